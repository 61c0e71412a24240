/*
 * Predicate that matches shop headers or SKUs whose shopId equals targetId.
 */
package app.cart.filter

import d.t.a.g.a.shopcart.model.data.ShopCartListResult.ShopGroup.ShopCartItem
import d.t.a.g.a.shopcart.model.data.ShopCartListResult.ShopGroup.ShopCartItem.ShopCartSku
import com.chad.library.adapter.base.entity.MultiItemEntity

class ShopIdMatcher(private val targetId: String) : Function1<MultiItemEntity, Boolean> {
    override fun invoke(it: MultiItemEntity): Boolean {
        // && binds tighter than ||, so each type check guards its own shopId read; other entities
        // never match.
        return it is ShopCartItem && it.shopId == targetId || it is ShopCartSku && it.shopId == targetId
    }
}
