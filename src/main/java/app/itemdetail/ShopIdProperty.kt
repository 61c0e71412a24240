/*
 * Wraps mShopId of a single ItemDetailBottomLayout as a mutable property reference whose get and
 * set go to the static getShopId and setShopIdForwarded, with the constructor's layout as
 * receiver.
 */
package app.itemdetail

import com.zaltefen.jalratec.widget.ItemDetailBottomLayout
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

class ShopIdProperty(layout: ItemDetailBottomLayout) : MutablePropertyReference0(layout) {
    override val name: String
        get() = "mShopId"
    override fun getSignature(): String {
        return "getMShopId()Ljava/lang/String;"
    }
    override fun getOwner(): KDeclarationContainer {
        return ItemDetailBottomLayout::class
    }
    override fun get(): Any? {
        return ItemDetailBottomLayout.getShopId(receiver as ItemDetailBottomLayout)
    }
    override fun set(value: Any?) {
        // Any value other than a String fails the cast here, so the setter is never reached.
        ItemDetailBottomLayout.setShopIdForwarded(receiver as ItemDetailBottomLayout, value as String)
    }
}
