/*
 * Shows one product order in a pull-to-refresh list, with goods snapshot rows between a header
 * (receiver, address, status, shop) and a footer (amounts, timestamps, order number). onResume
 * sends the order-detail and logistics queries through OrderInfoViewModel's service. LiveData
 * observers registered in initViewModel store the result in orderDetailClient and redraw the
 * header, footer, bottom buttons and rows. The bottom buttons start cancel, pay, delay,
 * confirm-receipt, address-change and evaluation flows, and most of their responses trigger
 * another detail query so the screen shows the new state. A main-thread Handler ticks a one-second
 * countdown for orders waiting for payment until stopCountDown clears it.
 */
package com.zaltefen.jalratec.ui.order

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.core.base.framework.ui.page.ActivityResultRouter
import app.core.base.framework.ui.page.BaseActivity
import ui.dialog.DialogBuilder
import com.obrorio.android.core.app.toast.ToastUtil
import app.core.android.base.money.Money
import app.framework.service.ActivityRequestTask
import app.framework.service.PayExtensionCouponResponse
import com.obrorio.android.core.util.StatusBarUtil
import app.ui.recycler.ItemTypeMapper
import app.ui.recycler.OnRefreshListener
import com.obrorio.android.core.view.recyclerview.PullRecyclerView
import app.ui.recycler.SpacingItemDecoration
import com.zaltefen.jalratec.R
import app.order.model.OrderStatus2
import com.zaltefen.jalratec.service.api.order.interf.request.OrderDetailQueryRequestModel
import com.zaltefen.jalratec.service.api.order.interf.request.OrderLogisticsQueryRequestModel
import app.order.api.model.AvailableAmountInfo
import app.order.api.model.FeeInfo
import app.order.api.model.LogisticsDetailResult
import app.order.api.model.OrderDetail
import app.order.api.model.OrderDetailResult
import app.order.api.model.OrderGoodsItem
import app.jalratec.user.bean.AddressListResult
import com.zaltefen.jalratec.ui.item.ItemDetailActivity
import app.order.productlist.SpreadProductAdapter
import app.order.viewmodel.OrderInfoViewModel
import com.zaltefen.jalratec.ui.setting.address.SelectAddressActivity
import app.address.PaySuccessResult
import app.address.PayViewModel
import app.address.toMoney
import app.ui.dialog2.PayDialog

/**
 * 商品订单详情
 */
@Route(path = "/app/ProductOrderDetailsActivity")
class ProductOrderDetailsActivity : BaseActivity() {

    /**
     * Inflated once during onCreate and added to the adapter as a header row, so setHeaderViewData
     * must look up its children through this view rather than the activity.
     */
    private lateinit var headerView: View

    /**
     * Holds the amount and timeline rows filled by setFooterViewData; its copy button reads
     * orderDetailClient at click time, not at inflation time.
     */
    private lateinit var footerView: View

    /**
     * Created in onCreate before initViewModel runs, which the detail observer relies on when it
     * dereferences it with !!.
     */
    var adapter: SpreadProductAdapter? = null

    /**
     * Assigned only in the orderDetailResult observer; every click handler, the pay dialog and the
     * fee observer read it, so they must run after the first detail response has arrived.
     */
    private lateinit var orderDetailClient: OrderDetail

    /**
     * Within this class only startCountDown posts to this handler, so stopCountDown can clear
     * everything on it with a null token.
     */
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Scoped to this activity; its service both sends the order requests and exposes the LiveData
     * that initViewModel observes.
     */
    private val mProductOrderDetailsViewModel: OrderInfoViewModel by lazy {
        ViewModelProviders.of(this).get(OrderInfoViewModel::class.java)
    }

    /**
     * Drives the balance lookup, payOrder, pay and the pay-result listener used below.
     */
    private val mPayViewModel: PayViewModel by lazy {
        ViewModelProviders.of(this).get(PayViewModel::class.java)
    }

    /**
     * Supplies the mapper that picks a row layout for each goods item.
     */
    private fun getAdapterMultiTypeLayout(): ItemTypeMapper<OrderGoodsItem> {
        return OrderSnapshotLayoutProvider()
    }

    private fun getFooterView(): View {
        // Inflated without a parent because the adapter, not the activity layout, becomes its
        // container.
        footerView = layoutInflater.inflate(R.layout.layout_order_details_footer, null)
        footerView.findViewById<TextView>(R.id.copyOrderNoTv)!!.setOnClickListener {
            val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Reads the order number at click time, so it copies whatever the most recent detail
            // response set.
            clipboardManager.text = orderDetailClient.orderNo
            ToastUtil.show("复制成功")
        }
        return footerView
    }

    private fun getHeaderView(): View {
        headerView = layoutInflater.inflate(R.layout.layout_order_details_header, null)
        return headerView
    }

    /**
     * 刷新订单详情接口
     */
    private fun getOrderDetailsInfo() {
        // The dialog opens on every call, including pull-to-refresh, resume and the reload after
        // each successful action.
        showProgressDialog("")
        val orderLogisticsQueryRequestModel = OrderLogisticsQueryRequestModel()
        // The logistics query is keyed by orderNo and the detail query by orderId, so the
        // launching intent has to carry both extras.
        orderLogisticsQueryRequestModel.orderNo = intent.getStringExtra("orderNo")

        val queryRequestModel = OrderDetailQueryRequestModel()
        queryRequestModel.orderId = intent.getStringExtra("orderId")
        // Both queries are chained on one service call and executed together; their results come
        // back separately through the orderDetailResult and logisticsDetailResult observers.
        mProductOrderDetailsViewModel.service.orderDetailQuery(queryRequestModel)
            .orderLogisticsQuery(orderLogisticsQueryRequestModel).execute(mProductOrderDetailsViewModel)
    }

    private fun initAdapterListener() {
        // The row's goodsId comes from the adapter's data list at the clicked position and opens
        // the item detail page.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val goodsId = (adapter.data[position] as OrderGoodsItem).goodsId
            startActivity(ItemDetailActivity.newIntent(goodsId))
        }
        // Child clicks are dispatched on the refund button's visible text, not on a status field,
        // so the label the adapter writes decides which page opens.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as OrderGoodsItem
            when (view.id) {
                R.id.drawbackTv -> {
                    // Labels other than the four handled below do nothing.
                    val tvContent = (view as TextView).text
                    when (tvContent) {
                        "退款" -> {
                            // An empty delivery time means the goods were not shipped, so the
                            // refund page that needs no return logistics opens; otherwise the
                            // after-sale page that requires logistics opens.
                            if (TextUtils.isEmpty(orderDetailClient.gmtDelivery)) {
                                //指定页面，路由地址为无需物流的退款申请页面
                                ARouter.getInstance()
                                    .build("/app/RefundNotReturnCommodityActivity")
                                    .withString("orderNo", orderDetailClient.orderNo)
                                    .withString("orderGoodsLinkId", item.orderGoodsLinkId)
                                    .navigation()
                            } else {
                                //指定页面，路由地址为发起维权页面(需要物流)
                                ARouter.getInstance()
                                    .build("/app/LaunchAftersaleActivity")
                                    .withString("orderNo", orderDetailClient.orderNo)
                                    .withString("orderGoodsLinkId", item.orderGoodsLinkId)
                                    .navigation()
                            }
                        }
                        "退款中", "退款成功" -> {
                            //指定页面，路由地址为售后详情页面
                            ARouter.getInstance()
                                .build("/app/AftersaleDetailActivity")
                                .withString("orderNo", orderDetailClient.orderNo)
                                .withString("orderGoodsLinkId", item.orderGoodsLinkId)
                                .navigation()
                        }
                        "申请维权" -> {
                            //指定页面，路由地址为发起维权页面
                            ARouter.getInstance()
                                .build("/app/LaunchAftersaleActivity")
                                .withString("orderNo", orderDetailClient.orderNo)
                                .withString("orderGoodsLinkId", item.orderGoodsLinkId)
                                .navigation()
                        }
                    }
                }
            }
        }
        // The back icon is bound before the API-level guard so it works on every version.
        findViewById<ImageView>(R.id.backIv)!!.setOnClickListener { finish() }
        // View.setOnScrollChangeListener exists from API 23, but this guard skips it on 23 and
        // below as well; there the title bar keeps its initial background. The early return also
        // skips any code placed after it.
        if (Build.VERSION.SDK_INT<=23){
            return
        }
        findViewById<PullRecyclerView>(R.id.orderInfoRecyclerView)!!.setOnScrollChangeListener(object : View.OnScrollChangeListener {
            override fun onScrollChange(
                view: View,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Any vertical offset above zero gives the title bar its solid colour; scrolling
                // back to the top restores the alpha colour.
                if (scrollY > 0) {
                    findViewById<FrameLayout>(R.id.titleLayout)!!.setBackgroundColor(resources.getColor(R.color.income_title_bg))
                } else {
                    findViewById<FrameLayout>(R.id.titleLayout)!!.setBackgroundColor(resources.getColor(R.color.alpha))
                }
            }
        })
    }

    private fun initViewModel() {
        // Registers every observer against this activity's lifecycle and then binds both
        // ViewModels; it reads adapter, so it has to run after onCreate creates it.
        mProductOrderDetailsViewModel.service.getLiveData().orderDetailResult.observe(
            this,
            object : Observer<ActivityRequestTask<OrderDetailResult>> {
                override fun onChanged(task: ActivityRequestTask<OrderDetailResult>) {
                    // The token is handled before the data is touched.
                    task.callback.handle(task.token)
                    // Stored before the header and footer are refreshed because both read only
                    // this field.
                    orderDetailClient = task.data.orderDetailClient
                    setHeaderViewData()
                    setFooterViewData()
                    val orderGoodsSnapshotSimpleClients =
                        task.data.orderDetailClient.orderGoodsSnapshotSimpleClients
                    // The ViewModel gets the new order before the rows are replaced with its goods
                    // snapshots.
                    mProductOrderDetailsViewModel.handleData(orderDetailClient)
                    //填充数据
                    adapter!!.setNewData(orderGoodsSnapshotSimpleClients)
                }
            }
        )
        mProductOrderDetailsViewModel.service.getLiveData().logisticsDetailResult.observe(
            this,
            object : Observer<ActivityRequestTask<LogisticsDetailResult>> {
                override fun onChanged(task: ActivityRequestTask<LogisticsDetailResult>) {
                    task.callback.handle(task.token)
                    // Only the first logistics entry is shown. A null result or an empty list
                    // leaves the previous text in place and the time view hidden.
                    if (task.data.logisticsDetailClient != null && task.data.logisticsDetailClient.logisticsItemClientList.size > 0) {
                        findViewById<TextView>(R.id.logisticsInfoTv)!!.text =
                            task.data.logisticsDetailClient.logisticsItemClientList[0].acceptStation
                        findViewById<TextView>(R.id.logisticsInfoTimeTv)!!.text =
                            task.data.logisticsDetailClient.logisticsItemClientList[0].gmtAccept
                        findViewById<TextView>(R.id.logisticsInfoTimeTv)!!.visibility = View.VISIBLE
                    }
                }
            }
        )

        // A successful stock response reloads the detail; a failed one changes nothing on screen.
        mProductOrderDetailsViewModel.service.getLiveData().stockInfo.observe(
            this,
            object : Observer<ActivityRequestTask<PayExtensionCouponResponse>> {
                override fun onChanged(task: ActivityRequestTask<PayExtensionCouponResponse>) {
                    if (task.data.success) {
                        getOrderDetailsInfo()
                    }
                }
            }
        )

        // On success, the whole order is passed as a serializable extra to the confirm-receipt
        // success page.
        mProductOrderDetailsViewModel.service.getLiveData().refundInfo.observe(
            this,
            object : Observer<ActivityRequestTask<PayExtensionCouponResponse>> {
                override fun onChanged(task: ActivityRequestTask<PayExtensionCouponResponse>) {
                    if (task.data.success) {
                        ARouter.getInstance()
                            .build("/app/ConfirmReceiveSuccessActivity")
                            .withSerializable("orderDetailClientResponseBean", orderDetailClient)
                            .navigation(this@ProductOrderDetailsActivity)
                    }
                }
            }
        )

        // Reloads after any pay response, whether or not it reports success.
        mProductOrderDetailsViewModel.service.getLiveData().payInfo.observe(
            this,
            object : Observer<ActivityRequestTask<PayExtensionCouponResponse>> {
                override fun onChanged(task: ActivityRequestTask<PayExtensionCouponResponse>) {
                    getOrderDetailsInfo()
                }
            }
        )
        // The available balance opens PayDialog for the current order; the amount the user picks
        // there flows into toPayApply.
        mPayViewModel.availableAmount.observe(
            this,
            object : Observer<ActivityRequestTask<AvailableAmountInfo>> {
                override fun onChanged(task: ActivityRequestTask<AvailableAmountInfo>) {
                    PayDialog(
                        this@ProductOrderDetailsActivity,
                        orderDetailClient,
                        task.data,
                        object : PayDialog.BalanceCallback {
                            override fun onBalanceSelected(balance: Double) {
                                toPayApply(balance)
                            }
                        })
                }
            }
        )
        // Third step of the address change: setBottomView picks the address and queries freight,
        // this observer submits the new address with the returned total fee, and promptInfo then
        // confirms. mNewAddress is set before the freight query, which the !! depends on.
        mProductOrderDetailsViewModel.service.getLiveData().feeInfo.observe(
            this,
            object : Observer<ActivityRequestTask<FeeInfo>> {
                override fun onChanged(task: ActivityRequestTask<FeeInfo>) {
                    mProductOrderDetailsViewModel.modifyOrderDeliveryAddress(
                        "${task.data.totalFee}",
                        mNewAddress!!,
                        orderDetailClient.orderId
                    )
                }
            }
        )

        // Last step of the address change: toast, then reload so the header shows the new address.
        mProductOrderDetailsViewModel.service.getLiveData().promptInfo.observe(
            this,
            object : Observer<ActivityRequestTask<PayExtensionCouponResponse>> {
                override fun onChanged(task: ActivityRequestTask<PayExtensionCouponResponse>) {
                    ToastUtil.show("地址修改成功")
                    getOrderDetailsInfo()
                }
            }
        )

        // When the ViewModel reports the countdown finished, ticking stops and a reload follows
        // 2000 ms later.
        mProductOrderDetailsViewModel.detailCountDownEnd.observe(
            this,
            object : Observer<Boolean> {
                override fun onChanged(isEnd: Boolean) {
                    if (isEnd) {
                        stopCountDown()
                        // Posted on the list view rather than mainHandler, so stopCountDown does
                        // not cancel this delayed reload.
                        findViewById<PullRecyclerView>(R.id.orderInfoRecyclerView)!!.postDelayed(object :
                            Runnable {
                            override fun run() {
                                getOrderDetailsInfo()
                            }
                        }, 2000)
                    }
                }
            }
        )
        // Only a PaySuccessResult reloads the detail; every other pay event is ignored here.
        mPayViewModel.addPayResultListener { event ->
            when (event) {
                is PaySuccessResult -> {
                    getOrderDetailsInfo()
                }
                else -> {}
            }
            false
        }
        bindViewModel(this, mProductOrderDetailsViewModel)
        bindViewModel(this, mPayViewModel)
    }


    /**
     * 重置底部按钮状态并设置点击事件
     */
    private fun setBottomView() {
        // Shows the bar and hides all seven buttons so that setHeaderViewData only has to reveal
        // the ones for the current status; listeners are set again on every call.
        findViewById<LinearLayout>(R.id.bottomItemLayout)!!.visibility = View.VISIBLE
        findViewById<TextView>(R.id.updateAddressTv)!!.visibility = View.GONE
        findViewById<TextView>(R.id.cancelTv)!!.visibility = View.GONE
        findViewById<TextView>(R.id.waitPayTv)!!.visibility = View.GONE
        findViewById<TextView>(R.id.toDelayTv)!!.visibility = View.GONE
        findViewById<TextView>(R.id.confirmFinishTv)!!.visibility = View.GONE
        findViewById<TextView>(R.id.lookLogisticsTv)!!.visibility = View.GONE
        findViewById<TextView>(R.id.evaluateTv)!!.visibility = View.GONE
        findViewById<TextView>(R.id.updateAddressTv)!!.setOnClickListener {
            // Opens address selection and waits for its result; anything but RESULT_OK is ignored.
            ActivityResultRouter.startForResult(
                this@ProductOrderDetailsActivity,
                SelectAddressActivity.createIntent(),
                object : ActivityResultRouter.ResultCallback {
                    override fun onResult(resultCode: Int, data: Intent?) {
                        if (resultCode == Activity.RESULT_OK) {
                            // Kept in a field because the feeInfo observer needs the address after
                            // the freight query returns.
                            mNewAddress = SelectAddressActivity.getAddressFromIntent(data)
                            mNewAddress?.run {
                                //请求邮费
                                val list =
                                    orderDetailClient.orderGoodsSnapshotSimpleClients.map {
                                        Triple<String, Int, String>(
                                            it.logisticsTemplateId,
                                            it.goodsCount,
                                            it.skuId
                                        )
                                    }
                                // provinceName resolves against the selected address inside the
                                // run block; the city is read from the same object.
                                mProductOrderDetailsViewModel.queryFreightFee(
                                    provinceName,
                                    mNewAddress!!.cityName,
                                    list
                                )
                            }
                        }
                    }
                }
            )
        }
        findViewById<TextView>(R.id.cancelTv)!!.setOnClickListener {
            // Only the confirm button cancels the order; the continue-paying button has no
            // listener and just closes the dialog.
            DialogBuilder.showTitledTwoButtonDialog(this,
                null,
                "放弃",
                object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // The cancel request uses the intent's orderId rather than the loaded
                        // order's id.
                        val orderId: String = intent.getStringExtra("orderId")!!
                        mProductOrderDetailsViewModel.cancelOrderRequest(orderId)
                    }
                },
                "继续付款",
                null,
                " 确定放弃付款？？"
            )
        }
        findViewById<TextView>(R.id.waitPayTv)!!.setOnClickListener {
            // Pays with the order number, the number of goods rows and the order total.
            mPayViewModel.payOrder(
                orderDetailClient.orderNo,
                orderDetailClient.orderGoodsSnapshotSimpleClients.size,
                Money(orderDetailClient.orderAmountTotal)
            )
        }
        findViewById<TextView>(R.id.toDelayTv)!!.setOnClickListener {
            // A single-button confirmation sends the delay request; the button itself is shown
            // only while the order has not yet been extended.
            DialogBuilder.showOneButtonDialog(this, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    val orderId: String = intent.getStringExtra("orderId")!!
                    mProductOrderDetailsViewModel.delayOrderRequest(orderId)
                }
            }, " 确认延长收货时间？每笔订单只能延长一次哦!")
        }
        // Confirming receipt sends the request; the refundInfo observer handles a successful
        // response.
        findViewById<TextView>(R.id.confirmFinishTv)!!.setOnClickListener {
            DialogBuilder.showOneButtonDialog(this, object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    val orderId: String = intent.getStringExtra("orderId")!!
                    mProductOrderDetailsViewModel.receiveOrderRequest(orderId)
                }
            }, "确认收货？")
        }
        // Opens the logistics page for the loaded order number.
        findViewById<TextView>(R.id.lookLogisticsTv)!!.setOnClickListener {
            ARouter.getInstance().build("/app/LogisticsDetailsActivity")
                .withString("orderNo", orderDetailClient.orderNo)
                .navigation()
        }
        findViewById<TextView>(R.id.evaluateTv)!!.setOnClickListener {
            // Statuses are compared by enum name: a pending evaluation opens the publish page with
            // the whole order; any other state opens the existing evaluation by evaluateId.
            if (orderDetailClient.evaluateStatus.name == OrderStatus2.WAIT_EVALUATION.name) {
                ARouter.getInstance().build("/app/PublishEvaluateActivity")
                    .withSerializable("orderDetailClientResponseBean", orderDetailClient)
                    .navigation()
            } else {
                ARouter.getInstance().build("/app/EvaluateDetailActivity")
                    .withString("evaluateId", orderDetailClient.evaluateId)
                    .navigation()
            }
        }
    }

    /**
     * Sections are only ever made visible here, never hidden again, so a row shown for one
     * response stays visible after later reloads.
     */
    private fun setFooterViewData() {
        //设置金额展示
        footerView.findViewById<LinearLayout>(R.id.bottomLayout1)!!.visibility = View.VISIBLE
        footerView.findViewById<LinearLayout>(R.id.bottomLayout2)!!.visibility = View.VISIBLE

        // Each amount is wrapped in Money and prefixed with the yuan sign and a space.
        footerView.findViewById<TextView>(R.id.goodAmountTotalTv)!!.text =
            "¥ " + Money(orderDetailClient.goodAmountTotal).toString()
        footerView.findViewById<TextView>(R.id.logisticsFeeTv)!!.text =
            "¥ " + Money(orderDetailClient.logisticsFee).toString()
        footerView.findViewById<TextView>(R.id.orderAmountTotalTv)!!.text =
            "¥ " + Money(orderDetailClient.orderAmountTotal).toString()
        footerView.findViewById<TextView>(R.id.actualAmountTv)!!.text =
            "¥ " + Money(orderDetailClient.actualAmount).toString()
        //订单信息展示
        footerView.findViewById<TextView>(R.id.gmtTimeTv)!!.text = orderDetailClient.gmtCreate
        footerView.findViewById<TextView>(R.id.orderNoTv)!!.text = orderDetailClient.orderNo
        // This layout belongs to the activity, not the footer; it becomes visible once a delivery
        // time exists.
        if (!TextUtils.isEmpty(orderDetailClient.gmtDelivery)) {
            findViewById<LinearLayout>(R.id.logisticsShowLayout)!!.visibility = View.VISIBLE
        }
        // A pay time unlocks both the transaction snapshot link and the pay-time row.
        if (!TextUtils.isEmpty(orderDetailClient.gmtPay)) {
            footerView.findViewById<LinearLayout>(R.id.snapshotLayout)!!.visibility = View.VISIBLE
            footerView.findViewById<LinearLayout>(R.id.snapshotLayout)!!.setOnClickListener {
                ARouter.getInstance().build("/app/TransactionSnapshotActivity")
                    .withString("orderId", intent.getStringExtra("orderId"))
                    .navigation()
            }
            footerView.findViewById<LinearLayout>(R.id.payTimeLayout)!!.visibility = View.VISIBLE
            footerView.findViewById<TextView>(R.id.payTimeTv)!!.text = orderDetailClient.gmtPay
        }
        // Delivery, receipt and memo rows each appear only when their field is non-empty.
        if (!TextUtils.isEmpty(orderDetailClient.gmtDelivery)) {
            footerView.findViewById<LinearLayout>(R.id.deliveryLayout)!!.visibility = View.VISIBLE
            footerView.findViewById<TextView>(R.id.deliveryTimeTv)!!.text =
                orderDetailClient.gmtDelivery
        }

        if (!TextUtils.isEmpty(orderDetailClient.gmtReceive)) {
            footerView.findViewById<LinearLayout>(R.id.receiveLayout)!!.visibility = View.VISIBLE
            footerView.findViewById<TextView>(R.id.receiveTimeTv)!!.text =
                orderDetailClient.gmtReceive
        }

        if (!TextUtils.isEmpty(orderDetailClient.memo)) {
            footerView.findViewById<LinearLayout>(R.id.memoLayout)!!.visibility = View.VISIBLE
            footerView.findViewById<TextView>(R.id.memoTv)!!.text = orderDetailClient.memo
        }
    }

    private fun setHeaderViewData() {
        // Receiver name and phone are separated by three spaces; the area and street address are
        // joined with no separator.
        headerView.findViewById<TextView>(R.id.receiverInfoTv)!!.text =
            orderDetailClient.deliveryAddress.receiver + "   " + orderDetailClient.deliveryAddress.cell
        headerView.findViewById<TextView>(R.id.deliveryAddressTv)!!.text =
            orderDetailClient.deliveryAddress.area + orderDetailClient.deliveryAddress.address
        // Hidden first; only the waiting-for-payment and waiting-for-receipt branches make it
        // visible again.
        findViewById<TextView>(R.id.timeDownTv)!!.visibility = View.GONE
        headerView.findViewById<TextView>(R.id.orderStatusTv)!!.text =
            OrderStatus2.fromName(orderDetailClient.orderStatus.name)
        headerView.findViewById<TextView>(R.id.shopNameTv)!!.text = orderDetailClient.supplierName
        // Resets the bottom bar before the status branch below reveals individual buttons.
        setBottomView()
        var tipMsg = ""
        // Order statuses without a branch here keep the reset state: bar visible, every button
        // hidden.
        when (orderDetailClient.orderStatus.name) {
            OrderStatus2.WAIT_PAY.name -> {
                findViewById<TextView>(R.id.timeDownTv)!!.visibility = View.VISIBLE
                // The parsed payment deadline is stored on the view's tag.
                findViewById<TextView>(R.id.timeDownTv)!!.tag =
                    mProductOrderDetailsViewModel.timeStrToLong(orderDetailClient.gmtPreparePay)
                findViewById<ImageView>(R.id.orderStatusLogoIv)!!.setImageResource(R.drawable.ic_order_status_wait)
                findViewById<TextView>(R.id.updateAddressTv)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.cancelTv)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.waitPayTv)!!.visibility = View.VISIBLE
                tipMsg = "自动关闭"
            }
            OrderStatus2.WAIT_DELIVERY.name -> {
                // Nothing can be done while waiting for shipment, so the whole bottom bar is
                // hidden.
                findViewById<LinearLayout>(R.id.bottomItemLayout)!!.visibility = View.GONE
                findViewById<ImageView>(R.id.orderStatusLogoIv)!!.setImageResource(R.drawable.ic_order_status_wait_deliver)
            }
            OrderStatus2.WAIT_RECEIVE.name -> {
                findViewById<TextView>(R.id.timeDownTv)!!.visibility = View.VISIBLE
                // Stores the automatic-receipt deadline on the tag, although the countdown below
                // starts only for unpaid orders.
                findViewById<TextView>(R.id.timeDownTv)!!.tag =
                    mProductOrderDetailsViewModel.timeStrToLong(orderDetailClient.gmtPrepareReceive)
                findViewById<ImageView>(R.id.orderStatusLogoIv)!!.setImageResource(R.drawable.ic_order_status_delivered)
                tipMsg = "自动确认"
                // The delay button appears only while the order has not been extended yet.
                if (!orderDetailClient.extend) {
                    findViewById<TextView>(R.id.toDelayTv)!!.visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.confirmFinishTv)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.lookLogisticsTv)!!.visibility = View.VISIBLE

            }
            OrderStatus2.TRADING_CLOSE.name -> {
                findViewById<ImageView>(R.id.orderStatusLogoIv)!!.setImageResource(R.drawable.ic_order_status_close)
                // Here a null check decides, while the other delivery-time checks in this class
                // treat an empty string as missing too.
                if (orderDetailClient.gmtDelivery != null) {
                    findViewById<TextView>(R.id.lookLogisticsTv)!!.visibility = View.VISIBLE
                }
            }
            OrderStatus2.END_ACTIVIST.name, OrderStatus2.TRADING_SUCCESS.name -> {
                findViewById<ImageView>(R.id.orderStatusLogoIv)!!.setImageResource(R.drawable.ic_order_status_success)
                findViewById<TextView>(R.id.lookLogisticsTv)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.evaluateTv)!!.visibility = View.VISIBLE
                // Success states label the evaluation button by evaluation status, matching the
                // routing in its click handler.
                when (orderDetailClient.evaluateStatus.name) {
                    OrderStatus2.WAIT_EVALUATION.name -> {
                        findViewById<TextView>(R.id.evaluateTv)!!.text = "评价"
                    }
                    else -> {
                        findViewById<TextView>(R.id.evaluateTv)!!.text = "查看评价"
                    }
                }
            }
        }

        //只有等待支付的订单才启动付款倒计时
        if (findViewById<TextView>(R.id.timeDownTv)!!.tag != -1) {
            // Even when the tag is set for waiting-for-receipt orders, only unpaid orders start
            // the ticking countdown.
            if (orderDetailClient.orderStatus.name == OrderStatus2.WAIT_PAY.name) {
                startCountDown(tipMsg)
            }
        }
        // The logistics row opens the same page as the view-logistics button.
        findViewById<LinearLayout>(R.id.logisticsShowLayout)!!.setOnClickListener {
            ARouter.getInstance().build("/app/LogisticsDetailsActivity")
                .withString("orderNo", orderDetailClient.orderNo)
                .navigation()
        }
    }


    /**
     * Names the container the base activity pads at the top.
     */
    override fun getTopPaddingViewId(): Int {
        return R.id.containerLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The header and footer are attached before the adapter goes on the list, and observers
        // are registered last. The first detail request comes from onResume, not from here.
        setContentView(R.layout.activity_product_order_details)
        findViewById<PullRecyclerView>(R.id.orderInfoRecyclerView)!!.layoutManager =
            LinearLayoutManager(this)
        adapter = SpreadProductAdapter(getAdapterMultiTypeLayout())
        findViewById<PullRecyclerView>(R.id.orderInfoRecyclerView)!!.addItemDecoration(
            SpacingItemDecoration(0)
        )
        adapter!!.addHeaderView(getHeaderView())
        adapter!!.addFooterView(getFooterView())
        (adapter as SpreadProductAdapter).drawback = true
        findViewById<PullRecyclerView>(R.id.orderInfoRecyclerView)!!.adapter = adapter
        findViewById<PullRecyclerView>(R.id.orderInfoRecyclerView)!!.setOnRefreshListener(
            object : OnRefreshListener {
                // The pull spinner is cleared right after the request is sent; the progress dialog
                // covers the wait.
                override fun onRefresh(reset: Boolean) {
                    getOrderDetailsInfo()
                    findViewById<PullRecyclerView>(R.id.orderInfoRecyclerView)!!.isRefreshing =
                        false
                }
            }
        )
        // The order fits on one page, so load-more is switched off.
        findViewById<PullRecyclerView>(R.id.orderInfoRecyclerView)!!.isLoadMoreEnable = false
        initViewModel()
        initAdapterListener()
        StatusBarUtil.fitTitleLayout(findViewById<FrameLayout>(R.id.titleLayout))
    }

    // 按是否多规格及退款文案选择商品条目布局
    private class OrderSnapshotLayoutProvider : ItemTypeMapper<OrderGoodsItem>() {

        /**
         * Bulk items use the sku snapshot layout when they carry refund text and the self-order
         * sku layout when they don't; other items use the normal snapshot layout.
         */
        override fun resolveType(item: OrderGoodsItem): Int {
            return if (item.bulk) {
                if (!TextUtils.isEmpty(item.drawbackTvStr)) {
                    R.layout.item_order_snapshot_sku
                } else {
                    R.layout.item_self_order_show_sku
                }
            } else {
                R.layout.item_order_snapshot_normal
            }
        }

    }

    /**
     * Clears the repeating tick so it does not keep posting after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopCountDown()
    }

    /**
     * Reloads on every resume, so returning from refund, pay or evaluation pages shows fresh data.
     */
    override fun onResume() {
        super.onResume()
        getOrderDetailsInfo()
    }


    /**
     * The first tick runs after 1000 ms; each tick updates the countdown text and posts itself
     * again 1000 ms later until stopCountDown runs.
     */
    private fun startCountDown(tip: String) {
        mainHandler.postDelayed(object : Runnable {
            override fun run() {
                mProductOrderDetailsViewModel.setDetailCountDownText(
                    findViewById<TextView>(R.id.timeDownTv)!!,
                    tip
                )
                mainHandler.postDelayed(this, 1000)
            }
        }, 1000)
    }

    /**
     * A null token removes every callback and message queued on this handler.
     */
    private fun stopCountDown() {
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Set when an address is picked and read by the feeInfo observer when it submits the change.
     */
    private var mNewAddress: AddressListResult.AddressListItem? = null

    /**
     * A positive balance becomes that amount and anything else becomes zero; the channel covers
     * the rest. For example, an order total of 100.00 with 30.00 of balance sends a request of
     * 70.00 with 30.00 of balance through WECHAT.
     */
    fun toPayApply(balancePayAmount: Double) {
        val balancePay: Money =
            if (balancePayAmount > 0) Money(balancePayAmount) else toMoney(0)
        mPayViewModel.pay(
            this, PayViewModel.PayRequest(
                orderDetailClient.orderNo,
                Money(orderDetailClient.orderAmountTotal).subtract(balancePay),
                balancePay
            ),
            PayViewModel.PayChannel.WECHAT
        )
    }

}
