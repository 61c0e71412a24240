/*
 * A user's group-order cost figures: a total purchase amount and a rate, both as doubles.
 */
package app.coupon.model;

import app.net.model.Model;

/**
 * 用户拼单成本查询
 */
public class PurchaseRate implements Model {
    public double totalPurchaseAmount;
    public double rate;
}
