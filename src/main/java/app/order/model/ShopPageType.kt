/*
 * Names two shop pages, cart and product detail, with their labels.
 */
package app.order.model

enum class ShopPageType(val text: String) {
    SHOP_CART("购物车"),                 // 购物车
    SHOP_DETAIL("商品详情")              // 商品详情
}
