/*
 * Maps a SKU attribute to its first value's text; an empty values list throws.
 */
package app.cart.filter

import d.t.a.g.a.shopcart.model.data.ShopCartListResult.ShopGroup.ShopCartItem.ShopCartSku.SkuAttribute

object FirstValueExtractor : Function1<SkuAttribute, String> {
    override fun invoke(it: SkuAttribute): String {
        return it.values.first().value
    }
}
