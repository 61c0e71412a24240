/*
 * Bottom action bar for an item detail page with a cart shortcut, customer service, add-to-cart
 * and buy-now buttons. The host calls one of the two init overloads. The item-id overload asks the
 * activity-scoped ItemDetailViewModel to load details and observes zipLiveData, which feeds each
 * result into the data overload. The data overload records ids, builds the SKU selector dialog
 * once and refreshes the cart badge. Add-to-cart and buy-now open that dialog, whose confirm
 * callbacks go to addToShopcart or gotoConfirmOrder; lateinit fields are checked with
 * isInitialized before click handlers use them.
 */
package com.zaltefen.jalratec.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.core.base.framework.ui.page.BaseActivity
import com.obrorio.android.core.app.toast.ToastUtil
import app.framework.service.ActivityRequestTask
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.server.CustomerSystemActivity
import app.item.model.SkuList as ItemAttributeQueryResponseBean
import app.item.model.SkuList.SkuLink as AttrValIdsSkuLinksResponseBean
import d.t.a.g.a.shopcart.model.data.ShopCartAddResult
import app.jalratec.user.bean.AddressListResult.AddressListItem as AddressInfoListResponseBean
import app.item.detail.ItemDetailViewModel
import com.zaltefen.jalratec.ui.item.ShopcartActivity
import com.zaltefen.jalratec.ui.item.SkuSelectorDialog
import com.zaltefen.jalratec.ui.order.ConfirmOrderActivity
import com.zaltefen.jalratec.util.AppUtils

class ItemDetailBottomLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var mViewModel: ItemDetailViewModel

    private lateinit var mShopId: String
    private lateinit var mItemId: String

    private lateinit var mSkuSelectorDialog: SkuSelectorDialog

    private lateinit var mActivity: BaseActivity

    private var mObservedViewModel: ItemDetailViewModel? = null

    init {
        inflate(context, R.layout.view_item_detail_bottom_layout, this)

        findViewById<TextView>(R.id.tv_shopcart).setOnClickListener {
            context.startActivity(ShopcartActivity.createIntent())
        }

        //客服
        findViewById<Button>(R.id.btn_service).setOnClickListener {
            // Ignored until the data overload of init has run, because mItemId is only set when
            // the received detail is non-null.
            if (!::mShopId.isInitialized || !::mItemId.isInitialized) {
                return@setOnClickListener
            }

            // Stops the click whenever AppUtils.checkLogin returns false.
            if (!AppUtils.checkLogin(true)) {
                return@setOnClickListener
            }

            val intent = Intent(context, CustomerSystemActivity::class.java)
            intent.putExtra("shopId", mShopId)
            intent.putExtra("itemId", mItemId)
            context.startActivity(intent)
        }

        //加入购物车
        findViewById<Button>(R.id.tv_add_to_shopcart).setOnClickListener {
            // Does nothing until the dialog exists, which needs detail, album and SKU list to have
            // arrived in the same data.
            if (::mSkuSelectorDialog.isInitialized) {
                mSkuSelectorDialog.showConfirm { sku, count ->
                    addToShopcart(sku, count)
                }
            }
        }

        //立即购买
        findViewById<Button>(R.id.tv_buy).setOnClickListener {
            if (::mSkuSelectorDialog.isInitialized) {
                mSkuSelectorDialog.showConfirm { sku, count ->
                    gotoConfirmOrder(sku, count)
                }
            }
        }
    }

    /**
     * Returns null instead of throwing while the dialog has not been built yet.
     */
    fun getSkuSelectorDialog(): SkuSelectorDialog? {
        return if (::mSkuSelectorDialog.isInitialized) mSkuSelectorDialog else null
    }

    /**
     * Registers the zipLiveData observer only on the first call, guarded by mViewModel, but
     * requests fresh details on every call.
     */
    fun init(activity: BaseActivity, shopId: String, itemId: String) {
        mActivity = activity
        if (!::mViewModel.isInitialized) {
            mViewModel = activity.viewModels<ItemDetailViewModel>().value

            //详情数据每次更新后刷新底部栏
            mViewModel.zipLiveData.observe(activity, Observer<ItemDetailViewModel.ItemAlbumDetailCommentContent> {
                // The activity and shopId captured by the first call are reused for every later
                // emission.
                init(activity, shopId, it)
            })
        }

        //从后台拉取最新的数据
        mViewModel.loadItemDetail(itemId, loadComment = false, loadAddress = false)

        observeHttpLiveData()
    }

    fun updateShopcartCount(count: Int) {
        findViewById<BadgeView>(R.id.tv_shopcart_count).text = count.toString()
    }

    /**
     * Later calls only replace the dialog's address. For example, if the first emission has a null
     * skuList, no dialog is built, and a later emission with all three parts builds it.
     */
    fun init(activity: BaseActivity, shopId: String, data: ItemDetailViewModel.ItemAlbumDetailCommentContent, address: AddressInfoListResponseBean? = null) {
        mShopId = shopId
        mActivity = activity

        if (!::mViewModel.isInitialized) {
            mViewModel = activity.viewModels<ItemDetailViewModel>().value
        }

        if (data.detail != null) {
            mItemId = data.detail.itemDetail.id
        }

        if (::mSkuSelectorDialog.isInitialized) {
            mSkuSelectorDialog.address = address
        } else if (data.detail != null && data.album != null && data.skuList != null) {
            // The image is the first album entry whose dataType name is "PICTURE", or null when
            // none matches.
            initSkuSelectorDialog(activity,
                    data.album.albums.firstOrNull { it.dataType.name == "PICTURE" }?.dataUrl,
                    data.detail.itemDetail.id,
                    data.skuList,
                    address)
        }

        data.detail?.let {
            updateShopcartCount(it.itemDetail.shopCartItemCount)
        }

        // Calling this again with the same view model returns early, so no second result observer
        // is added.
        observeHttpLiveData()
    }

    /**
     * No-op before the dialog is built; the address is read later by gotoConfirmOrder.
     */
    fun updateAddress(address: AddressInfoListResponseBean? = null) {
        if (::mSkuSelectorDialog.isInitialized) {
            mSkuSelectorDialog.address = address
        }
    }

    private fun initSkuSelectorDialog(activity: BaseActivity, imageUrl: String?, itemId: String, skuList: ItemAttributeQueryResponseBean, address: AddressInfoListResponseBean? = null) {
        mSkuSelectorDialog = SkuSelectorDialog(
                activity,
                imageUrl,
                itemId,
                skuList,
                address).apply {
            // The dialog's own buttons go to the same handlers as the bar's confirm callbacks.
            onAddToShopcartClickListener = { sku, count ->
                addToShopcart(sku, count)
            }

            onBuyClickListener = { sku, count ->
                gotoConfirmOrder(sku, count)
            }
        }
    }

    /**
     * Fired as soon as the request is sent, before its result arrives.
     */
    var onAddToShopcartListener: ((AttrValIdsSkuLinksResponseBean, count: Int) -> Unit)? = null

    private fun addToShopcart(sku: AttrValIdsSkuLinksResponseBean, count: Int) {
        // Shows the activity's progress dialog, then passes only the SKU id and count to the view
        // model.
        mActivity.showProgressDialog(null)
        val id = sku.sku.id
        mViewModel.addToShopcart(id, count)

        //通知外部监听
        onAddToShopcartListener?.invoke(sku, count)
    }

    private fun observeHttpLiveData() {
        // Identity check, so each view model instance gets exactly one result observer.
        if (mObservedViewModel === mViewModel) {
            return
        }
        mObservedViewModel = mViewModel
        // The view model itself is passed as the lifecycle owner. Each result sets the badge to
        // the returned count, shows a toast and dismisses the SKU dialog.
        mViewModel.addShopcartResult.liveData.observe(mViewModel, Observer<ActivityRequestTask<ShopCartAddResult>> { task ->
            updateShopcartCount(task.data.count)
            ToastUtil.show("加入购物车成功")
            mSkuSelectorDialog.dismiss()
        })
    }

    private fun gotoConfirmOrder(sku: AttrValIdsSkuLinksResponseBean, count: Int) {
        // Uses the latest cached detail and returns without action if nothing has loaded or if
        // detail, skuList or album is null.
        val zipData = mViewModel.zipLiveData.value ?: return
        if (zipData.detail != null && zipData.skuList != null && zipData.album != null) {
            context.startActivity(ConfirmOrderActivity.createShopDetailIntent(
                    zipData.detail.itemDetail.shop,
                    zipData.album,
                    zipData.detail.itemDetail,
                    zipData.skuList,
                    sku,
                    count,
                    mSkuSelectorDialog.address))
        }
    }

    /** Accessors of the property references in app.itemdetail (ItemIdProperty and its siblings). */
    companion object {
        /**
         * Reading through these getters before the matching field is assigned throws
         * UninitializedPropertyAccessException. requireSkuSelectorDialog does the same, unlike
         * getSkuSelectorDialog.
         */
        @JvmStatic fun getItemId(layout: ItemDetailBottomLayout) = layout.mItemId
        @JvmStatic fun setItemIdForwarded(layout: ItemDetailBottomLayout, value: String) { layout.mItemId = value }
        @JvmStatic fun getShopId(layout: ItemDetailBottomLayout) = layout.mShopId
        @JvmStatic fun setShopIdForwarded(layout: ItemDetailBottomLayout, value: String) { layout.mShopId = value }
        @JvmStatic fun requireSkuSelectorDialog(layout: ItemDetailBottomLayout) = layout.mSkuSelectorDialog
        @JvmStatic fun setSkuSelectorDialogForwarded(layout: ItemDetailBottomLayout, value: SkuSelectorDialog) { layout.mSkuSelectorDialog = value }
        @JvmStatic fun getViewModel(layout: ItemDetailBottomLayout) = layout.mViewModel
        @JvmStatic fun setViewModel(layout: ItemDetailBottomLayout, value: ItemDetailViewModel) { layout.mViewModel = value }
    }
}
