/*
 * Response model carrying one total amount as a double.
 */
package app.order.api.model;

import app.net.model.Model;

public class TotalAmountInfo implements Model {
    public double totalAmount;
}
