/*
 * Shows one status tab of product orders as a paged list, with per-row actions (extend receipt,
 * view logistics, confirm receipt, evaluate, pay) and a live pay countdown. A refresh calls
 * requestOrderList, and the result comes back through the service's orderListResult LiveData into
 * loadCompleted, after which onBindViewHolder draws each row. Action clicks store the row's
 * adapter position in clickPosition before firing a request, and the observers later read it to
 * find the affected order. Payment goes from payOrder to the availableAmount observer, then to
 * PayDialog and pay, and a success result triggers autoRefresh. A main-thread handler ticks every
 * second, updating the pay buttons kept in countDownViewList.
 */
package app.order.productlist

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.service.api.order.interf.IOrderService
import com.zaltefen.jalratec.service.api.order.interf.request.OrderListQueryByStatusRequestModel
import app.core.android.base.money.Money
import app.ui.recycler.ItemTypeMapper
import com.chad.library.adapter.base.BaseViewHolder
import java.io.Serializable
import app.address.PaySuccessResult
import app.address.PayViewModel
import app.address.PayViewModel.PayChannel
import app.address.PayViewModel.PayRequest
import app.address.toMoney
import app.order.api.model.OrderDetail
import app.order.api.model.OrderGoodsItem
import app.order.model.OrderStatus2
import app.order.viewmodel.OrderInfoViewModel
import app.ui.dialog2.PayDialog
import app.ui.fragment.BaseListFragment
import ui.dialog.DialogBuilder

/**
 *  Desc：product order list
 */
class ProductOrderListFragment : BaseListFragment<OrderDetail>() {
    /**
     * Status key read from the "type" argument; requestOrderList compares it with OrderStatus2
     * names, treating ALL and WAIT_EVALUATION specially.
     */
    private var orderStatus: String = ""

    /**
     * Carries only the countdown runnable, so stopCountDown can clear every callback on it.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Pay buttons of bound rows that currently show a countdown; onBindViewHolder adds or removes
     * each recycled button as its row's status changes.
     */
    private val countDownViewList by lazy { arrayListOf<TextView>() }
    /**
     * Lazy, so the observers register only once, on first access in onCreateView, even if the view
     * is recreated.
     */
    private val mLazyObservers by lazy { observeHttpLiveData() }
    private val productOrderViewModel by lazy { ViewModelProviders.of(this).get(OrderInfoViewModel::class.java) }
    private val payViewModel by lazy { ViewModelProviders.of(this).get(PayViewModel::class.java) }
    /**
     * Adapter position of the row whose action was last clicked; -1 until any click.
     */
    private var clickPosition = -1
    /**
     * Lets onResume refresh only after a real pause, not on the first resume.
     */
    private var isPaused = false

    companion object {
        /**
         * Stores the status under "type"; onCreate reads it back with !!, so a fragment created
         * without that argument throws on create.
         */
        @JvmStatic
        fun newInstance(type: String) =
            ProductOrderListFragment().apply {
                val bundle = Bundle()
                bundle.putString("type", type)
                arguments = bundle
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            orderStatus = bundle.getString("type")!!
        }
    }

    override fun onCreateView() {
        super.onCreateView()
        // A tap on the whole row opens the order detail screen for that order.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            ARouter.getInstance().build("/app/ProductOrderDetailsActivity")
                .withString("orderNo", (adapter.data[position] as OrderDetail).orderNo)
                .withString("orderId", (adapter.data[position] as OrderDetail).orderId).navigation()
        }
        setEmptyView("暂无内容", R.drawable.ic_content_empty)
        // Reading the lazy property is what registers the observers.
        mLazyObservers
        // Each created view starts its own ticker; onDestroyView removes it.
        startCountDown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the pause flag so the next onResume does not call autoRefresh.
        isPaused = false
        stopCountDown()
        // Drops references to TextViews of the destroyed view.
        countDownViewList.clear()
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }


    override fun onRefresh(isDropDown: Boolean) {
        // Hides the refresh indicator at once; the page arrives later through the orderListResult
        // observer.
        mRecyclerView.setRefreshing(false)
        requestOrderList()
    }

    override fun onResume() {
        super.onResume()
        if (isPaused) mRecyclerView?.autoRefresh()
        isPaused = false
    }

    override fun onBindViewHolder(helper: BaseViewHolder?, item: OrderDetail?) {
        // Rows are recycled, so every action button is hidden and the bottom bar shown first, and
        // the when block below reveals only what the order's status needs.
        helper!!.setText(R.id.orderGmtTv, item!!.gmtCreate)
            .setText(R.id.orderAmountTotalTv, "¥ ${Money(item.orderAmountTotal)}")
            .setText(R.id.logisticsFeeTv, "(含运费 ¥ ${Money(item.logisticsFee)} )")
            .setText(R.id.transactionStatusTv, OrderStatus2.fromName(item.orderStatus.name))
            .setGone(R.id.toDelayTv, false)
            .setGone(R.id.bottomItemLayout, true)
            .setOnClickListener(R.id.toDelayTv, View.OnClickListener {
                DialogBuilder.showOneButtonDialog(mActivity, View.OnClickListener {
                    clickPosition = helper.adapterPosition
                    // The position is saved before the request so the payInfo observer can find
                    // and redraw this row.
                    productOrderViewModel.delayOrderRequest(item.orderId)
                }, " 确认延长收货时间？每笔订单只能延长一次哦!")
            })
            .setGone(R.id.lookLogisticsTv, false)
            .setOnClickListener(R.id.lookLogisticsTv, View.OnClickListener {
                ARouter.getInstance().build("/app/LogisticsDetailsActivity").withString("orderNo", item.orderNo).navigation()
            })
            .setGone(R.id.confirmFinishTv, false)
            .setOnClickListener(R.id.confirmFinishTv, View.OnClickListener {
                DialogBuilder.showOneButtonDialog(
                    mActivity,
                    View.OnClickListener {
                        clickPosition = helper.adapterPosition
                        productOrderViewModel.receiveOrderRequest(item.orderId)
                    }, "确认收货？"
                )
            })
            .setGone(R.id.evaluateTv, false)
            .setOnClickListener(R.id.evaluateTv, View.OnClickListener {
                // The evaluate screen opens only while the order still awaits evaluation.
                if (item.evaluateStatus.name == OrderStatus2.WAIT_EVALUATION.name)
                    ARouter.getInstance().build("/app/PublishEvaluateActivity")
                        .withSerializable("orderDetailClientResponseBean", item)
                        .navigation()
            })
            .setGone(R.id.waitPayTv, false)
            .setOnClickListener(R.id.waitPayTv, View.OnClickListener {
                // payOrder gets the goods count and total; the availableAmount observer then looks
                // the order up by clickPosition.
                clickPosition = helper.adapterPosition
                payViewModel.payOrder(
                    item.orderNo,
                    item.orderGoodsSnapshotSimpleClients.size,
                    Money(item.orderAmountTotal)
                )
            })
        val waitPayTv = helper.getView<View>(R.id.waitPayTv) as TextView
        // A tag of -1 marks a button with no countdown; only WAIT_PAY replaces it.
        waitPayTv.tag = -1
        // For example, WAIT_RECEIVE shows logistics and confirm, plus extend only if the order has
        // not been extended; WAIT_DELIVERY, END_ACTIVIST and TRADING_CLOSE hide the whole bottom
        // bar; unmatched statuses keep the bar with every button hidden.
        when (item.orderStatus.name) {
            OrderStatus2.WAIT_DELIVERY.name,
            OrderStatus2.END_ACTIVIST.name,
            OrderStatus2.TRADING_CLOSE.name -> helper.setGone(R.id.bottomItemLayout, false)
            OrderStatus2.WAIT_PAY.name -> {
                // The tag holds the value timeStrToLong derives from gmtPreparePay, which the
                // countdown methods read.
                waitPayTv.tag = productOrderViewModel.timeStrToLong(item.gmtPreparePay)
                helper.setGone(R.id.waitPayTv, true)
            }
            OrderStatus2.TRADING_SUCCESS.name -> {
                helper.setGone(R.id.lookLogisticsTv, true)
                if (item.evaluateStatus.name == OrderStatus2.WAIT_EVALUATION.name) {
                    helper.setGone(R.id.evaluateTv, true).setText(R.id.evaluateTv, "评价")
                }
            }
            OrderStatus2.WAIT_RECEIVE.name -> {
                if (!item.extend) {
                    helper.setGone(R.id.toDelayTv, true)
                }
                helper.setGone(R.id.lookLogisticsTv, true)
                    .setGone(R.id.confirmFinishTv, true)
            }
        }
        // A recycled button that showed a WAIT_PAY row and is now bound to, say, a TRADING_SUCCESS
        // row has tag -1 and leaves the list, so the ticker stops writing to it.
        if (waitPayTv.tag == -1) {
            countDownViewList.remove(waitPayTv)
        } else {
            if (!countDownViewList.contains(waitPayTv)) countDownViewList.add(waitPayTv)
            // Sets the text now instead of waiting up to a second for the next tick.
            productOrderViewModel.setCountDownText(waitPayTv)
        }

        // Each bind builds a fresh nested adapter for the order's goods.
        val shopProductAdapter = SpreadProductAdapter(createItemAdapter())
        val productInfoRecyclerView = helper.getView<View>(R.id.productInfoRecyclerView) as RecyclerView
        productInfoRecyclerView.layoutManager = LinearLayoutManager(mActivity)
        // Same view as productInfoRecyclerView above.
        val productInfoRv = helper.getView<View>(R.id.productInfoRecyclerView) as RecyclerView
        productInfoRv.adapter = shopProductAdapter
        shopProductAdapter.setNewData(item.orderGoodsSnapshotSimpleClients)
        // A tap on a goods line opens the detail screen using that goods item's orderNo and
        // orderId.
        shopProductAdapter.setOnItemClickListener { adapter, _, position ->
            ARouter.getInstance().build("/app/ProductOrderDetailsActivity")
                .withString("orderNo", (adapter.data[position] as OrderGoodsItem).orderNo)
                .withString("orderId", (adapter.data[position] as OrderGoodsItem).orderId).navigation()
        }
    }

    override fun getItemLayoutId() = R.layout.item_self_purchase_order

    private fun createItemAdapter(): ItemTypeMapper<OrderGoodsItem> {
        return object : ItemTypeMapper<OrderGoodsItem>() {
            /**
             * Bulk goods use the SKU layout; all others use the plain child layout.
             */
            override fun resolveType(data: OrderGoodsItem): Int {
                return if (data.bulk) {
                    R.layout.item_self_order_show_sku
                } else {
                    R.layout.item_self_purchase_order_child
                }
            }
        }
    }

    private fun requestOrderList() {
        val model = OrderListQueryByStatusRequestModel()
        // curPage comes from BaseListFragment and selects the page to fetch.
        model.currentPage = curPage.toString()
        when {
            // The "awaiting evaluation" tab has no order status of its own; it asks for
            // TRADING_SUCCESS orders filtered by evaluateStatus.
            OrderStatus2.WAIT_EVALUATION.name == orderStatus -> {
                model.orderStatus = OrderStatus2.TRADING_SUCCESS.name
                model.evaluateStatus = OrderStatus2.WAIT_EVALUATION.name
            }
            OrderStatus2.ALL.name == orderStatus -> {
                // all statuses: no status filter is set
            }
            else -> model.orderStatus = orderStatus
        }
        model.pageSize = "20"
        // The response is delivered through the service's liveData, not returned here.
        productOrderViewModel.service.orderListQueryByStatus(model).execute(productOrderViewModel)
    }

    private fun observeHttpLiveData() {
        productOrderViewModel.service.liveData.orderListResult.observe(this) {
            // handleData runs on every order before loadCompleted receives the list and paginator.
            it.data.orderSimpleClients.forEach { orderItem ->
                productOrderViewModel.handleData(orderItem)
            }
            loadCompleted(it.data.orderSimpleClients, it.data.paginator)
        }
        productOrderViewModel.service.liveData.refundInfo.observe(this) {
            if (it.data.success) {
                // Skips navigation when no row action was clicked.
                if (clickPosition < 0) return@observe
                ARouter.getInstance().build("/app/ConfirmReceiveSuccessActivity")
                    .withSerializable(
                        "orderDetailClientResponseBean",
                        mAdapter.data[clickPosition] as Serializable
                    ).navigation(mActivity)
            }
        }
        productOrderViewModel.service.liveData.payInfo.observe(this) {
            if (it.data.success) {
                if (clickPosition < 0) return@observe
                (mAdapter.data[clickPosition] as OrderDetail).extend = true
                mAdapter.notifyItemChanged(clickPosition)
            }
        }
        payViewModel.availableAmount.observe(this) {
            // The callback handles the token before the dialog opens.
            it.callback.handle(it.token)
            val orderBean = mAdapter.data[clickPosition] as OrderDetail
            PayDialog(mActivity, orderBean, it.data, object : PayDialog.BalanceCallback {
                override fun onBalanceSelected(balance: Double) {
                    // A total of 100 with balance 30 gives actualAmount 70 sent through WECHAT
                    // with balanceAmount 30; a balance of 0 or less gives balanceAmount zero and
                    // the full total.
                    val balanceAmount = if (balance > 0) Money(balance) else 0.toMoney()
                    val orderNo = (mAdapter.data[clickPosition] as OrderDetail).orderNo
                    val actualAmount =
                        Money((mAdapter.data[clickPosition] as OrderDetail).orderAmountTotal).subtract(balanceAmount)
                    val payRequest = PayRequest(orderNo, actualAmount, balanceAmount)
                    payViewModel.pay(mActivity, payRequest, PayChannel.WECHAT)
                }
            })
        }
        // A PaySuccessResult reloads the list so the paid order shows its new status; every result
        // returns false.
        payViewModel.addPayResultListener { result ->
            when (result) {
                is PaySuccessResult -> mRecyclerView.autoRefresh()
                else -> {}
            }
            return@addPayResultListener false
        }
        // Reloads the list when a row's pay countdown ends (countDownEndList), so the order statuses
        // shown are current.
        productOrderViewModel.countDownEndList.observe(this) {
            mRecyclerView.autoRefresh()
        }

        // Routes HTTP error and status events from both view models through the base fragment.
        setHttpErrorAndHttpStatusObservers(productOrderViewModel)
        setHttpErrorAndHttpStatusObservers(payViewModel)
    }

    private fun startCountDown() {
        // The runnable reposts itself after each update, so ticking continues until stopCountDown.
        val runnable = object : Runnable {
            override fun run() {
                productOrderViewModel.updateCountDown(countDownViewList)
                mainHandler.postDelayed(this, 1000L)
            }
        }
        mainHandler.postDelayed(runnable, 1000L)
    }

    private fun stopCountDown() {
        // A null token removes every callback and message on this handler.
        mainHandler.removeCallbacksAndMessages(null)
    }
}
