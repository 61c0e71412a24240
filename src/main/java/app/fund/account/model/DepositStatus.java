/*
 * Holds a deposit's status as a plain string and its total amount as a double.
 */
package app.fund.account.model;

import app.net.model.Model;

/**
 * 充值状态
 */
public class DepositStatus implements Model {

    public String depositStatus;
    public double totalAmount;

}
