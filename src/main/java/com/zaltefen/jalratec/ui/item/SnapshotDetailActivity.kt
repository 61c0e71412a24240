/*
 * Shows a trade snapshot of one order item. The link id carried in the launch intent is passed to
 * ItemDetailViewModel.loadSnapshot. Each page the view model publishes through getPage().liveData
 * is flattened into three rows for ItemDetailAdapter. The observer is registered before the load
 * request.
 */
package com.zaltefen.jalratec.ui.item

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.base.framework.ui.page.BaseActivity
import app.framework.AppManager as ApplicationContext
import app.item.detail.ItemDetailAdapter
import app.item.detail.ItemDetailViewModel
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zaltefen.jalratec.R
import app.item.model.ItemDetailPage
import app.order.api.model.GoodsSnapshotHolder

class SnapshotDetailActivity : BaseActivity() {

    /**
     * Created lazily on first use in onCreate, so each activity instance has one adapter.
     */
    private val mAdapter by lazy {
        ItemDetailAdapter()
    }

    private val mViewModel by viewModels<ItemDetailViewModel>()

    override fun getToolbarTitle(): String {
        return "交易快照"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_snapshot_detail)
        bindViewModel(this, mViewModel)

        findViewById<RecyclerView>(R.id.rv_snapshot_detail)
            .layoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.rv_snapshot_detail)
            .adapter = mAdapter

        // The rows are added in a fixed order that sets the display order: the snapshot detail
        // itself, then a sku row built from its specs, then a DetailContent built from its content
        // and properties.
        mViewModel.getPage().liveData.observe(this) {
            val list = ArrayList<MultiItemEntity>()
            list.add(it.data.orderGoodsSnapshotDetail)
            val b1 = GoodsSnapshotHolder.GoodsSnapshotSku()
            b1.sku = it.data.orderGoodsSnapshotDetail.specs
            list.add(b1)
            val b3 = ItemDetailPage.DetailContent()
            b3.content = it.data.orderGoodsSnapshotDetail.detailContent
            b3.properties = it.data.orderGoodsSnapshotDetail.itemPorperties
            b3.maxShowPropertyCount = -1
            list.add(b3)

            // setNewData replaces the rows instead of appending, so a repeated emission shows one
            // copy.
            mAdapter.setNewData(list)
        }
        // If the activity was started without this extra, getStringExtra yields null and that null
        // is passed straight to loadSnapshot.
        mViewModel.loadSnapshot(intent.getStringExtra(ORDER_GOODS_LINK_ID))
    }

    companion object {

        /**
         * This is the extra key shared by createIntent and onCreate. Both must use this constant
         * so the id round-trips.
         */
        const val ORDER_GOODS_LINK_ID = "ORDER_GOODS_LINK_ID"

        fun createIntent(orderGoodsLinkId: String): Intent {
            return Intent().apply {
                putExtra(ORDER_GOODS_LINK_ID, orderGoodsLinkId)
                setClass(ApplicationContext.getInstance().application, SnapshotDetailActivity::class.java)
            }
        }
    }
}
