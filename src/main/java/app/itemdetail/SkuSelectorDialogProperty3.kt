/*
 * Presents the layout's mSkuSelectorDialog as a bound, writable property reference, and routes
 * each get and set through static ItemDetailBottomLayout methods with the stored layout as
 * receiver.
 */
package app.itemdetail

import com.zaltefen.jalratec.ui.item.SkuSelectorDialog
import com.zaltefen.jalratec.widget.ItemDetailBottomLayout
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

class SkuSelectorDialogProperty3(layout: ItemDetailBottomLayout) : MutablePropertyReference0(layout) {
    override val name: String
        get() = "mSkuSelectorDialog"
    override fun getSignature(): String {
        return "getMSkuSelectorDialog()Lcom/zaltefen/jalratec/ui/item/SkuSelectorDialog;"
    }
    override fun getOwner(): KDeclarationContainer {
        // The owner is the layout's class itself, so reflection reports the property as declared
        // on ItemDetailBottomLayout and not on this package.
        return ItemDetailBottomLayout::class
    }
    override fun get(): Any? {
        return ItemDetailBottomLayout.requireSkuSelectorDialog(receiver as ItemDetailBottomLayout)
    }
    override fun set(value: Any?) {
        ItemDetailBottomLayout.setSkuSelectorDialogForwarded(receiver as ItemDetailBottomLayout, value as SkuSelectorDialog)
    }
}
