/*
 * Opens the comment list route for the current item, passing the shop id and the item id, but only
 * once detail data has loaded and its detail part is present.
 */
package com.zaltefen.jalratec.ui.item

import com.alibaba.android.arouter.launcher.ARouter

class EvaluateListAction(private val initializer: AdapterInitializer) : () -> Unit {
    override fun invoke() {
        initializer.activity.viewModel.let {
            it.detailLiveData.value?.let { detail ->
                if (detail.detail != null)
                    ARouter.getInstance().build("/app/EvaluateListActivity")
                            .withString("shopId", detail.detail.itemDetail.shop.id)
                            .withString("itemId", initializer.activity.itemId)
                            .navigation(initializer.activity)
            }
        }
    }
}
