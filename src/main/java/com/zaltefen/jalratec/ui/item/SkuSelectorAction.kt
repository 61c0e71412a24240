/*
 * Shows the bottom bar's SKU selector dialog, and if the bar returns no dialog, the click does
 * nothing.
 */
package com.zaltefen.jalratec.ui.item

import app.config.AppIds
import com.zaltefen.jalratec.widget.ItemDetailBottomLayout

class SkuSelectorAction(private val initializer: AdapterInitializer) : () -> Unit {
    override fun invoke() {
        initializer.activity.findViewById<ItemDetailBottomLayout>(AppIds.ViewIds.layout_bottom).getSkuSelectorDialog()
                ?.show(3)
    }
}
