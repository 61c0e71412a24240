package app.cart.filter

import d.t.a.g.a.shopcart.model.data.ShopCartListResult.CartData.ShopCartItem.ShopCartSku
import d.f.a.c.a.j.c_2

class ItemIdMatcher(private val targetId: String) : Function1<c_2, Boolean> {
    override fun invoke(it: c_2): Boolean {
        // Only SKU rows can match. Shop headers and other rows never do.
        return it is ShopCartSku && it.itemId == targetId
    }
}
