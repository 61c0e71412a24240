/*
 * Builds an item-detail adapter and wires its address, SKU selector, all-comments and share clicks
 * to action objects that reach the owning activity through this initializer.
 */
package com.zaltefen.jalratec.ui.item

import app.item.detail.ItemDetailAdapter

class AdapterInitializer(val activity: ItemDetailActivity) : () -> ItemDetailAdapter {
    override fun invoke(): ItemDetailAdapter {
        val adapter = ItemDetailAdapter()
        adapter.onAddressClickListener = AddressSelectionAction(adapter, this)
        adapter.onSkuSelectorClickListener = SkuSelectorAction(this)
        adapter.onAllCommentClickListener = EvaluateListAction(this)
        adapter.onShareClickListener = ShareDialogAction(this)

        return adapter
    }
}
