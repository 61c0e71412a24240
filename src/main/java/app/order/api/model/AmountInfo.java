/*
 * Response model holding a single order total as a double.
 */
package app.order.api.model;

import app.net.model.Model;

/**
 * 金额
 */
public class AmountInfo implements Model {
    public double totalAmount;
}
