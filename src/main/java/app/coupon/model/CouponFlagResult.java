package app.coupon.model;

import app.net.model.Model;

/**
 * 修改递交拼券标志
 */
public class CouponFlagResult implements Model {

}
