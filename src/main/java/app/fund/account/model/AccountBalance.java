/*
 * Holds an account number with its amount and frozen amount as doubles.
 */
package app.fund.account.model;

import app.net.model.Model;

/**
 * 用户余额
 */
public class AccountBalance implements Model {

    public String accountNo;
    public double amount;
    public double freezeAmount;

}
