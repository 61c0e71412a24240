/*
 * Builds a share payload from loaded item detail and album data and shows the share dialog,
 * provided both parts are present and the login check passes.
 */
package com.zaltefen.jalratec.ui.item

import app.address.toMoney
import app.order.model.ProductItem
import com.zaltefen.jalratec.util.AppUtils
import widget.dialog.share.ShareDialog

class ShareDialogAction(private val initializer: AdapterInitializer) : () -> Unit {
    override fun invoke() {
        initializer.activity.viewModel.let {
            it.detailLiveData.value?.let { data ->
                if (data.album != null && data.detail != null && AppUtils.checkLogin(true)) {
                    val shareItem = ProductItem()
                    shareItem.itemId = initializer.activity.itemId
                    shareItem.minSkuMoney = toMoney(data.detail.itemDetail.price)
                    shareItem.virtualMoney = toMoney(data.detail.itemDetail.virtualPrice)
                    // First album entry whose data type is a picture
                    val picture = data.album.albums.firstOrNull { album -> album.dataType.name == "PICTURE" }
                    shareItem.picUrl = picture?.dataUrl
                    shareItem.subTitle = data.detail.itemDetail.subTitle
                    shareItem.name = data.detail.itemDetail.name

                    ShareDialog(initializer.activity, shareItem).show()
                }
            }
        }
    }
}
