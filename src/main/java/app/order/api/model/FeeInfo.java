/*
 * Response model carrying one freight total as a double.
 */
package app.order.api.model;

import app.net.model.Model;

/**
 * 运费
 */
public class FeeInfo implements Model {
    public double totalFee;
}
