package d.t.a.g.a.shopcart.model.data;

import com.base.lib.core.data.model.bean.PayExtensionCouponResponse;

/**
 * 改购物车 接口的返回格式
 */

public class ShopCartModifyResult extends PayExtensionCouponResponse {
}
