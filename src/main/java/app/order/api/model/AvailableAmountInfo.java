/*
 * Response model with account and usable amounts plus a prompt.
 */
package app.order.api.model;

import app.net.model.Model;

public class AvailableAmountInfo implements Model {
    public double accountAvailableAmount;
    public double availableAmount;
    public String prompt;
}
