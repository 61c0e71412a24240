/*
 * Exposes the layout's mViewModel through a writable property reference, and sends each read to
 * getViewModel and each write to setViewModel on the ItemDetailBottomLayout given to the
 * constructor.
 */
package app.itemdetail

import app.item.detail.ItemDetailViewModel
import com.zaltefen.jalratec.widget.ItemDetailBottomLayout
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

class ViewModelProperty2(layout: ItemDetailBottomLayout) : MutablePropertyReference0(layout) {
    override val name: String
        get() = "mViewModel"
    override fun getSignature(): String {
        return "getMViewModel()Lapp/item/detail/ItemDetailViewModel;"
    }
    override fun getOwner(): KDeclarationContainer {
        return ItemDetailBottomLayout::class
    }
    override fun get(): Any? {
        // This class has the same owner, name and signature as ViewModelProperty, so the two
        // compare equal when bound to the same layout.
        return ItemDetailBottomLayout.getViewModel(receiver as ItemDetailBottomLayout)
    }
    override fun set(value: Any?) {
        ItemDetailBottomLayout.setViewModel(receiver as ItemDetailBottomLayout, value as ItemDetailViewModel)
    }
}
