package app.coupon.model;

import app.net.model.Model;

/**
 * 查询前一日扫码入群的金额
 */
public class AmountInfo implements Model {
    /**
     * 入群总额
     */
    public double amount;
}
