/*
 * Shows an order's goods as transaction snapshots and opens the detail screen for a chosen item.
 * onCreate registers the result observer first, then builds the list and adapter, and then sends
 * the query with the orderId extra. When the result arrives, the observer passes the list with the
 * order id to handleData and then hands the same list to the adapter.
 */
package com.zaltefen.jalratec.ui.order

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.service.api.order.interf.request.OrderTradeSnapshotListQueryRequestModel
import com.zaltefen.jalratec.ui.item.SnapshotDetailActivity

import app.core.base.framework.ui.page.BaseActivity
import app.framework.service.ActivityRequestTask
import app.ui.recycler.ItemTypeMapper
import app.order.api.model.OrderGoodsItem
import app.order.api.model.OrderTradeSnapshotList
import app.order.productlist.SpreadProductAdapter
import app.order.viewmodel.OrderInfoViewModel

@Route(path = "/app/TransactionSnapshotActivity")
class TransactionSnapshotActivity : BaseActivity() {

    override fun getToolbarTitle(): String {
        return "交易快照"
    }

    /**
     * The lookup is lazy and first happens in initViewModel, after the activity exists.
     */
    private val mTransactionSnapshotViewModel: OrderInfoViewModel by lazy {
        ViewModelProviders.of(this).get(OrderInfoViewModel::class.java)
    }

    /**
     * The observer dereferences this with !!. LiveData only delivers to an observer once the
     * lifecycle is at least started, which is after onCreate has assigned it.
     */
    var adapter: SpreadProductAdapter? = null

    /**
     * Each read builds a new mapper, and onCreate reads it once.
     */
    private val adapterMultiTypeLayout: ItemTypeMapper<OrderGoodsItem>
        get() {
            return object : ItemTypeMapper<OrderGoodsItem>() {
                // Bulk items use the SKU layout
                override fun resolveType(t: OrderGoodsItem): Int {
                    // A bulk item gets the SKU row layout, and any other item gets the normal
                    // layout.
                    return if (t.bulk) {
                        R.layout.item_order_snapshot_sku
                    } else R.layout.item_order_snapshot_normal
                }
            }
        }

    private fun initViewModel() {
        mTransactionSnapshotViewModel.service.liveData.returnsLogistics.observe(this, object : Observer<ActivityRequestTask<OrderTradeSnapshotList>> {
            override fun onChanged(task: ActivityRequestTask<OrderTradeSnapshotList>) {
                val orderTradeSnapshotSimpleClients = task.data.orderTradeSnapshotSimpleClients
                val orderId = intent.getStringExtra("orderId")
                // The !! throws if the activity was started without an orderId extra.
                mTransactionSnapshotViewModel.handleData(orderId!!, orderTradeSnapshotSimpleClients)

                adapter!!.setNewData(orderTradeSnapshotSimpleClients)
            }
        })
        bindViewModel(this, mTransactionSnapshotViewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_transaction_snapshot)

        initViewModel()
        // The !! fails fast if the layout has no view with this id.
        findViewById<RecyclerView>(R.id.snapshotRecyclerview)!!.layoutManager = LinearLayoutManager(this)
        adapter = SpreadProductAdapter(adapterMultiTypeLayout)
        adapter!!.snapshotVisible = true
        findViewById<RecyclerView>(R.id.snapshotRecyclerview)!!.adapter = adapter

        val model =
                OrderTradeSnapshotListQueryRequestModel()
        model.orderId = intent.getStringExtra("orderId")
        // The query is sent only after the observer is registered and the adapter is attached, so
        // its result has somewhere to go.
        mTransactionSnapshotViewModel.service.orderTradeSnapshotListQuery(model).execute(mTransactionSnapshotViewModel)

        (adapter as SpreadProductAdapter).setOnItemClickListener { baseQuickAdapter, view, i ->
            val orderGoodsItem = baseQuickAdapter.data[i] as OrderGoodsItem
            // The detail screen is keyed by the item's orderGoodsLinkId, not by the order id.
            val orderGoodsLinkId = orderGoodsItem.orderGoodsLinkId
            val intent = SnapshotDetailActivity.createIntent(orderGoodsLinkId)
            startActivity(intent)
        }
        // 查看快照 opens the same snapshot as a tap on its row.
        (adapter as SpreadProductAdapter).setOnItemChildClickListener { baseQuickAdapter, _, i ->
            startActivity(SnapshotDetailActivity.createIntent((baseQuickAdapter.data[i] as OrderGoodsItem).orderGoodsLinkId))
        }

    }
}
