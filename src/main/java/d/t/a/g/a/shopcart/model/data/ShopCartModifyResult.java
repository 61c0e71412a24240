package d.t.a.g.a.shopcart.model.data;

import app.framework.service.PayExtensionCouponResponse;

/**
 * 改购物车 接口的返回格式
 */

public class ShopCartModifyResult extends PayExtensionCouponResponse {
}
