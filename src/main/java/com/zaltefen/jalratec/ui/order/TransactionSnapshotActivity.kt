package com.zaltefen.jalratec.ui.order

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.service.api.order.interf.IOrderService
import com.zaltefen.jalratec.service.api.order.interf.request.OrderTradeSnapshotListQueryRequestModel
import com.zaltefen.jalratec.ui.item.SnapshotDetailActivity

import app.core.base.framework.ui.page.BaseActivity
import com.obrorio.android.core.base.framework.task.ActivityRequestTask
import com.obrorio.android.core.view.recyclerview.MultiTypeLayout
import com.zaltefen.jalratec.service.api.order.interf.response.OrderGoodsSnapshotSimpleClientsBean
import app.order.api.model.OrderTradeSnapshotList
import com.zaltefen.jalratec.ui.order.fragment.ProductOrderInfoAdapter
import app.order.viewmodel.OrderInfoViewModel

@Route(path = "/app/TransactionSnapshotActivity")
class TransactionSnapshotActivity : BaseActivity() {

    override fun getToolbarTitle(): String {
        return "交易快照"
    }

    /**
     * Created on first use. ViewModelProviders ties it to this activity, so it outlives
     * configuration changes.
     */
    private val mTransactionSnapshotViewModel: OrderInfoViewModel by lazy {
        ViewModelProviders.of(this).get(OrderInfoViewModel::class.java)
    }

    var adapter: ProductOrderInfoAdapter? = null

    /**
     * Each read of this getter builds a new layout object. It is read once, when the adapter is
     * created.
     */
    private val adapterMultiTypeLayout: MultiTypeLayout<OrderGoodsSnapshotSimpleClientsBean>
        get() {
            return object : MultiTypeLayout<OrderGoodsSnapshotSimpleClientsBean>() {
                // Bulk items use the SKU layout
                override fun resolveType(t: OrderGoodsSnapshotSimpleClientsBean): Int {
                    return if (t.bulk) {
                        R.layout.item_order_snapshot_sku
                    } else R.layout.item_order_snapshot_normal
                }
            }
        }

    private fun initViewModel() {
        // A lifecycle-bound observer gets values only once the activity is at least STARTED. That
        // is after onCreate has assigned the adapter, so adapter!! below holds.
        mTransactionSnapshotViewModel.service.remoteConfig.orderTradeSnapshotLiveData.observe(this, object : Observer<ActivityRequestTask<OrderTradeSnapshotList>> {
            override fun onChanged(task: ActivityRequestTask<OrderTradeSnapshotList>) {
                val orderTradeSnapshotSimpleClients = task.result.orderTradeSnapshotSimpleClients
                // This is the same orderId extra sent with the query. Display flags are set on the
                // list before it reaches the adapter.
                val orderId = intent.getStringExtra("orderId")
                mTransactionSnapshotViewModel.setGoodsDisplayFlags(orderId, orderTradeSnapshotSimpleClients)

                adapter!!.a(orderTradeSnapshotSimpleClients)
            }
        })
        // Registered with the LiveData observer before the query is fired in onCreate.
        bindViewModel(this, mTransactionSnapshotViewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_transaction_snapshot)

        initViewModel()
        findViewById<RecyclerView>(R.id.snapshotRecyclerview).layoutManager = LinearLayoutManager(this)
        adapter = ProductOrderInfoAdapter(adapterMultiTypeLayout)
        // Snapshot mode is switched on before the adapter is attached, so the first bind already
        // uses it.
        adapter!!.setSnapshotVisible(true)
        findViewById<RecyclerView>(R.id.snapshotRecyclerview).adapter = adapter

        val model =
                OrderTradeSnapshotListQueryRequestModel()
        model.orderId = intent.getStringExtra("orderId")
        (mTransactionSnapshotViewModel.service.orderTradeSnapshotListQuery(model)
                .execute() as IOrderService).bind(mTransactionSnapshotViewModel)

        (adapter as ProductOrderInfoAdapter).a { baseQuickAdapter, view, i ->
            val orderGoodsItem = baseQuickAdapter.data[i] as OrderGoodsSnapshotSimpleClientsBean
            // The row position i indexes the adapter data. Only the goods link id is passed on to
            // the detail page.
            val orderGoodsLinkId = orderGoodsItem.orderGoodsLinkId
            val intent = SnapshotDetailActivity.createIntent(orderGoodsLinkId)
            startActivity(intent)
        }

    }
}
