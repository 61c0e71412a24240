/*
 * Predicate that matches only cart SKUs whose itemId equals targetId.
 */
package app.cart.filter

import d.t.a.g.a.shopcart.model.data.ShopCartListResult.ShopGroup.ShopCartItem.ShopCartSku
import com.chad.library.adapter.base.entity.MultiItemEntity

class ItemIdMatcher(private val targetId: String) : Function1<MultiItemEntity, Boolean> {
    override fun invoke(it: MultiItemEntity): Boolean {
        // Shop entries and other entity types never match, whatever their ids.
        return it is ShopCartSku && it.itemId == targetId
    }
}
