package app.order.api.model;

import app.framework.service.PayExtensionCouponResponse;

/**
 * The answer to an order pay application (order/orderPayApply).
 */
public class OrderPayApplyResult extends PayExtensionCouponResponse {
    /** WeChat's pay parameters for the orders, as JSON (appid, partnerid, prepayid, noncestr, timestamp, sign). */
    public String depositUrl;
}
