/*
 * One day's group-coupon figures: the coupon code, the counted date as a string, that day's total
 * amount and a scene status.
 */
package app.coupon.model;

import app.net.model.AreaType;
import app.net.model.Model;

/**
 * 拼券每日数据查询
 */
public class CouponDailyStat implements Model {
    public String id;
    public String couponNo;
    public String countDate;
    public double totalAmount;
    /**
     * 场景
     */
    public AreaType status;
}
