package app.order.api.model;

import app.framework.service.PayExtensionCouponResponse;

/**
 * The answer to an order pay application (order/orderPayApply).
 */
public class OrderPayApplyResult extends PayExtensionCouponResponse {
}
