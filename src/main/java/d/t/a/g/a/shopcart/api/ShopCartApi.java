/*
 * Lists the shopping-cart service endpoints. Each constant pairs a short name with a relative URL
 * path under shopcart/, and the ServiceInfo getters hand both values to the HTTP layer.
 */
package d.t.a.g.a.shopcart.api;

import app.http.model.ServiceInfo;

public enum  ShopCartApi implements ServiceInfo{
    SHOP_CART_ADD("shopCartAdd", "shopcart/shopCartAdd"),
    SHOP_CART_CLEAN("shopCartClean", "shopcart/shopCartClean"),
    SHOP_CART_COUNT_QUERY("shopCartCountQuery", "shopcart/shopCartCountQuery"),
    SHOP_CART_DELETE("shopCartDelete", "shopcart/shopCartDelete"),
    SHOP_CART_INVALID_ITEM_PAGE_QUERY("shopCartInvalidItemPageQuery", "shopcart/shopCartInvalidItemPageQuery"),
    SHOP_CART_MODIFY("shopCartModify", "shopcart/shopCartModify"),
    SHOP_CART_VALID_ITEM_QUERY("shopCartValidItemQuery", "shopcart/shopCartValidItemQuery"),
    ;
    /**
     * getName returns this field, not Enum.name(). For SHOP_CART_ADD it gives shopCartAdd, while
     * name() gives SHOP_CART_ADD.
     */
    public String name;
    public String url;

    ShopCartApi(String name, String url) {
        this.name = name;
        this.url = url;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
