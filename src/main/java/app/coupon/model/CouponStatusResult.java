package app.coupon.model;

import app.net.model.Model;

/**
 * 生成拼券状态
 */
public class CouponStatusResult implements Model {

}
