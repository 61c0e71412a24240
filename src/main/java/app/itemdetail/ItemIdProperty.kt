/*
 * Exposes the mItemId property of one ItemDetailBottomLayout as a bound, mutable Kotlin property
 * reference, and passes each read and write to static accessors on ItemDetailBottomLayout, using
 * the layout given to the constructor as receiver.
 */
package app.itemdetail

import com.zaltefen.jalratec.widget.ItemDetailBottomLayout
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

class ItemIdProperty(layout: ItemDetailBottomLayout) : MutablePropertyReference0(layout) {
    override val name: String
        get() = "mItemId"
    override fun getSignature(): String {
        return "getMItemId()Ljava/lang/String;"
    }
    override fun getOwner(): KDeclarationContainer {
        return ItemDetailBottomLayout::class
    }
    override fun get(): Any? {
        return ItemDetailBottomLayout.getItemId(receiver as ItemDetailBottomLayout)
    }
    override fun set(value: Any?) {
        // A value that is not a String fails the cast before the forwarded setter is called.
        ItemDetailBottomLayout.setItemIdForwarded(receiver as ItemDetailBottomLayout, value as String)
    }
}
