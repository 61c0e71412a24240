/*
 * When the address row is clicked and the login check passes, opens the address picker for a
 * result. On success it stores the chosen address on the activity and pushes that same value to
 * both the bottom bar and the adapter.
 */
package com.zaltefen.jalratec.ui.item

import android.app.Activity
import android.content.Intent
import app.core.base.framework.ui.page.ActivityResultRouter
import app.config.AppIds
import app.item.detail.ItemDetailAdapter
import com.zaltefen.jalratec.ui.setting.address.SelectAddressActivity
import com.zaltefen.jalratec.util.AppUtils
import com.zaltefen.jalratec.widget.ItemDetailBottomLayout

class AddressSelectionAction(
        private val adapter: ItemDetailAdapter,
        private val initializer: AdapterInitializer
) : () -> Unit {
    override fun invoke() {
        if (AppUtils.checkLogin(true))
            // The callback runs after the picker returns, so it goes through the initializer's
            // activity for the address and views instead of capturing them now.
            ActivityResultRouter.startForResult(initializer.activity, SelectAddressActivity.createIntent(), object : ActivityResultRouter.ResultCallback {
                public override fun onResult(resultCode: Int, intent: Intent?) {
                    // Any other result code, such as a cancel, leaves the current address
                    // untouched everywhere.
                    if (resultCode == Activity.RESULT_OK) {
                        initializer.activity.address = SelectAddressActivity.getAddressFromIntent(intent)
                        initializer.activity.findViewById<ItemDetailBottomLayout>(AppIds.ViewIds.layout_bottom)
                                .updateAddress(initializer.activity.address)
                        adapter.updateAddress(initializer.activity.address)
                    }
                }
            })
    }
}
