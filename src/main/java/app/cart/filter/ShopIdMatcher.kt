package app.cart.filter

import d.t.a.g.a.shopcart.model.data.ShopCartListResult.CartData.ShopCartItem
import d.t.a.g.a.shopcart.model.data.ShopCartListResult.CartData.ShopCartItem.ShopCartSku
import d.f.a.c.a.j.c_2

class ShopIdMatcher(private val targetId: String) : Function1<c_2, Boolean> {
    override fun invoke(it: c_2): Boolean {
        // && binds before ||, so a shop's header row and its SKU rows both match.
        return it is ShopCartItem && it.shopId == targetId || it is ShopCartSku && it.shopId == targetId
    }
}
