/*
 * Shows a paged list of after-sale return records, with a live countdown on records that are
 * waiting on a deadline. Pages are requested through the order service with the fragment itself as
 * callback, and the results arrive through the service's live data observers set up in
 * initViewModel, which update the paging index and hand the rows to the base list. Binding decides
 * each row's status text, and for countdown rows it stores the deadline in the status view's tag
 * and adds the view to countDownViewList. A main-thread ticker started in onCreateView and cleared
 * in onDestroyView rewrites those views every second and reloads the list once a deadline passes.
 * Deleting a record sends a disable request, and its observer shows a toast and refreshes.
 */
package com.zaltefen.jalratec.ui.aftersale

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import app.framework.ServiceRegistry
import app.framework.service.ActivityRequestTask
import app.framework.service.PayExtensionCouponResponse
import app.order.api.model.OrderReturnsPage
import app.order.api.model.OrderReturnsPage.OrderReturnItem as OrderReturnsListBean
import app.request.api.ApiCallback as CommonApiValidateCallback
import app.request.api.ApiResponseFalseModel
import app.request.api.ApiValidateErrorModel as CommonApiValidateErrorModel
import app.ui.fragment.BaseListFragment
import app.task.image.loader.ImageLoader2
import app.core.android.base.money.Money
import com.chad.library.adapter.base.BaseViewHolder
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.service.api.order.interf.IOrderService
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsEnabledModifyRequestModel
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsListQueryRequestModel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Handles both the list paging hooks of BaseListFragment and the API error callbacks for the
 * requests it executes with itself as callback.
 */
@Keep
class AftersaleListFragment: BaseListFragment<OrderReturnsListBean>(), CommonApiValidateCallback {
    /**
     * Page number last reported by the server's paginator; stays 0 until the first result arrives,
     * so a load-more before then asks for page 1.
     */
    private var loadedPageIndex = 0

    /**
     * Gap in pixels above every row but the first, set in onCreateView from 7dp (for example 21 px
     * at a density of 3).
     */
    private var itemTopOffset: Int = 0

    /**
     * True while a deadline-triggered reload is queued, so several views expiring in the same tick
     * cause one reload.
     */
    private var willRefresh = false

    /**
     * Bound to the main looper so the ticks and the delayed reload run on the UI thread and may
     * touch views.
     */
    private val mainHandler by lazy { Handler(android.os.Looper.getMainLooper()) }

    /**
     * Status views currently bound to a row with a live deadline; binding adds or removes each
     * recycled view to match its new row.
     */
    private val countDownViewList by lazy { ArrayList<TextView>() }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // The layout position is read from the view's layout params, so the first row gets
                // no top gap and the rest get itemTopOffset.
                val itemPosition = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
                if (itemPosition != 0) {
                    outRect.top = itemTopOffset
                }
            }

        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_aftersale
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViewModel()
        // Nothing else starts the first page; it loads once the observers are in place.
        refreshPage()
    }

    /**
     * Empty on purpose for this screen; nothing is done when a request finishes.
     */
    override fun onApiRequestFinish(stateCode: Int) {

    }

    override fun onApiResponseFalse(model: ApiResponseFalseModel?) {
        // Reads error.message from the failed response JSON; the safe calls yield null if the
        // response or error object is absent.
        showToast(model?.response?.optJSONObject("error")?.optString("message"))
    }

    override fun onCreateView() {
        // Computed before super.onCreateView, and the decoration reads the field each time offsets
        // are measured.
        itemTopOffset = TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f, activity?.resources?.displayMetrics)
            .toInt()
        super.onCreateView()
        // Starts the one-second ticker; it keeps rescheduling itself until stopCountDown clears
        // the handler.
        startCountDown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the ticker and any queued reload so neither runs against a destroyed view.
        stopCountDown()
    }

    override fun onRefresh(isRefresh: Boolean) {
        // A pull-to-refresh restarts at page 1; a load-more asks for the page after the last one
        // loaded, for example 3 after page 2.
        if (isRefresh) {
            loadPage(1)
        } else {
            loadPage(loadedPageIndex+1)
        }
    }

    override fun onValidateError(error: CommonApiValidateErrorModel?) {

    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder, item: OrderReturnsListBean) {
        with(viewHolder) {
            val shopInfo = item.shopInfo
            setText(R.id.tv_shop_name, shopInfo.shopName)
            ImageLoader2.getInstance().load(item.orderGoodsSnapshot.goodsMainPicUrl)
                .scaleType(4).rounded(true)
                .into(getView(R.id.iv_shop_avatar))
            val orderGoodsSnapshot = item.orderGoodsSnapshot
            setText(R.id.tv_commodity_name, orderGoodsSnapshot.goodsTitle)
            val returnsType = item.returnsType
            // Any type other than REFUND gets the second label.
            val returnsTypeText = if (returnsType.name.equals("REFUND")) "退款" else "退货退款"
            setText(R.id.tv_refund_type, returnsTypeText)
            setText(R.id.tv_commodity_sku, "规格：${orderGoodsSnapshot.specs} X${orderGoodsSnapshot.goodsCount}")
            setText(R.id.tv_refund_amount, "退款 ¥${Money(item.refundAmount)}")
            val aftersaleStatusView = getView<View>(R.id.tv_aftersale_info) as TextView
            // The tag holds the deadline in milliseconds, or -1 when no countdown is shown
            aftersaleStatusView.tag = -1

            // Only finished records (success or closed) get a visible delete button.
            var needDelete = false
            val aftersaleStatus = item.returnsStatus
            val statusText: String
            var infoText = ""
            // Only WAIT_SELLER_CONFIRM always gets a countdown; the two delivery states get one
            // only for REFUND_AND_RETURN, otherwise the tag stays -1 and the info text stays
            // empty. An unknown status gets an empty status label.
            when (aftersaleStatus.name) {
                "WAIT_SELLER_CONFIRM" -> {
                    // Parsed as local time with the yyyy-MM-dd HH:mm:ss pattern; the resulting
                    // Long replaces the -1 tag.
                    val targetMilliseconds = timeStrToLong(item.gmtAuditTimeout)
                    aftersaleStatusView.tag = targetMilliseconds
                    statusText = "待商家确认"
                }
                "WAIT_BUYER_DELIVERY" -> {
                    statusText = "待买家退货"
                    if (returnsType.name == "REFUND_AND_RETURN") {
                        val targetMilliseconds = timeStrToLong(item.gmtBuyerDeliveryTimeout)
                        aftersaleStatusView.tag = targetMilliseconds
                    }
                }
                "BUYER_DELIVERIED" -> {
                    statusText = "待卖家收货"
                    if (returnsType.name == "REFUND_AND_RETURN") {
                        val targetMilliseconds = timeStrToLong(item.gmtSellerHandleTimeout)
                        aftersaleStatusView.tag = targetMilliseconds
                    }
                }
                "LOGISTICS_ERROR" -> {
                    statusText = "物流填写错误"
                }
                "RETURNS_SUCCESS" -> {
                    statusText = "退款成功"
                    infoText = "退款成功 ￥${Money(item.refundAmount)}元"
                    needDelete = true
                }
                "RETURNS_CLOSED" -> {
                    statusText = "退款关闭"
                    infoText = item.closedReason
                    needDelete = true
                }
                else -> {
                    statusText = ""
                }
            }

            // The tag is the Int -1 only when no deadline was set, so a Long deadline never equals
            // it here.
            if (aftersaleStatusView.tag == -1) {
                countDownViewList.remove(aftersaleStatusView)
                aftersaleStatusView.text = infoText
            } else {
                countDownViewList.add(aftersaleStatusView)
                // Draws the remaining time at once instead of waiting up to a second for the next
                // tick.
                setCountDownText(aftersaleStatusView)
            }
            setText(R.id.tv_aftersale_status, statusText)
            getView<View>(R.id.btn_delete_record).visibility = if (needDelete) View.VISIBLE else View.GONE
            // The listener is reset on every bind so a recycled view always deletes the row it now
            // shows.
            getView<View>(R.id.btn_delete_record).setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    MaterialDialog(mActivity).show {
                        title(text = "删除维权")
                        message(text = "是否删除维权，删除后将同步删除相关列表？")
                        positiveButton {
                            // The request is sent before the dialog closes; the refundStatus
                            // observer reports the result.
                            requestDeleteAftersale(item.returnsNo)
                            it.dismiss()
                        }
                    }
                }

            })
            getView<View>(R.id.btn_view_info).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val intent = Intent(v.context, AftersaleDetailActivity::class.java)
                    intent.putExtra("returnsNo", item.returnsNo)
                    // The detail is looked up by the order and its goods line.
                    intent.putExtra("orderNo", item.orderNo)
                    intent.putExtra("orderGoodsLinkId", item.orderGoodsLinkId)
                    v.context.startActivity(intent)
                }
            })
        }
    }


    private fun initViewModel() {
        // Page results (OrderReturnsPage) arrive here: the token is handled, the paging index is
        // taken from the server, and the rows and paginator go to loadCompleted.
        orderService.liveData.logisticsInfo.observe(
            viewLifecycleOwner,
            object: Observer<ActivityRequestTask<OrderReturnsPage>> {
                override fun onChanged(value: ActivityRequestTask<OrderReturnsPage>) {
                    value.callback.handle(value.token)
                    loadedPageIndex = value.data.paginator.page
                    val datasource = value.data.orderReturnsList
                    loadCompleted(datasource, value.data.paginator)
                }
            }
        )
        // Result of the delete request: after handling the token it shows a toast and reloads from
        // page 1.
        orderService.liveData.refundStatus.observe(
            viewLifecycleOwner,
            object: Observer<ActivityRequestTask<PayExtensionCouponResponse>> {
                override fun onChanged(value: ActivityRequestTask<PayExtensionCouponResponse>) {
                    value.callback.handle(value.token)
                    showToast("删除成功")
                    refreshPage()
                }
            }
        )
    }

    private fun loadPage(page: Int) {
        // The response is not returned; it comes back through the logisticsInfo observer, and
        // failures through this fragment's callback methods.
        orderService.orderReturnsListQuery(
            OrderReturnsListQueryRequestModel().apply {
                currentPage = page
            }
        ).execute(this)
    }

    /**
     * Looked up lazily from the registry by the interface's class name, then newOrder() supplies
     * the object whose requests and live data this fragment uses.
     */
    private val orderService by lazy { (ServiceRegistry.getInstance().getService(IOrderService::class.java.name) as IOrderService).newOrder() }

    private fun longToTimeStr(timeLong: Long): String {
        // Splits milliseconds into days, hours, minutes and seconds; only seconds are zero-padded.
        // Example: 90061000 ms is 90061 s, giving 1 day, 1 hour, 1 minute and "01" seconds. With
        // no days the day part is dropped, and with no hours too only minutes and seconds remain.
        val seconds = timeLong / 1000
        val days = seconds / (24*60*60)
        val hours = (seconds - days * 24 * 60 * 60) / (60 * 60)
        val minutes = (seconds - days * 24 * 60 * 60 - hours * 60 * 60) / 60
        val second = (seconds - days * 24 * 60 * 60 - hours * 60 * 60 - minutes*60).toString()
        val sec = if (second.length == 1) {"0$second"} else {second}
        var result: String
        if (days > 0) {
            result = "剩余${days}天${hours}小时${minutes}分${sec}秒"
        } else if (hours > 0) {
            result = "剩余${hours}小时${minutes}分${sec}秒"
        } else {
            result = "剩余${minutes}分${sec}秒"
        }
        return result
    }

    private fun timeStrToLong(timeStr: String): Long {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        // SimpleDateFormat.parse throws ParseException if the text does not match the pattern.
        val targetDate = dateFormat.parse(timeStr)
        return targetDate.time
    }

    private fun refreshPage() {
        // Goes through the list's refresh, which ends in onRefresh(true) and so reloads page 1.
        mRecyclerView.autoRefresh()
    }

    fun requestDeleteAftersale(id: String) {
        orderService.orderReturnsEnabledModify(
            OrderReturnsEnabledModifyRequestModel().apply {
                // Deletion is done by disabling the record rather than by a delete call.
                enabled = false
                returnsNo = id
            }
        ).execute(this)
    }

    private fun startCountDown() {
        // The first tick comes one second after start, and each tick reposts itself with the same
        // Runnable.
        mainHandler.postDelayed(object: Runnable {
            override fun run() {
                updateCountDown()
                mainHandler.postDelayed(this, 1000)
            }
        }, 1000)
    }

    private fun updateCountDown() {
        // Each tick rewrites every tracked view from its own tag deadline, so views never count
        // down from a stale value.
        countDownViewList.forEach {
            setCountDownText(it)
        }
    }

    private fun setCountDownText(aftersaleStatusView: TextView) {
        // Views without a deadline are left untouched.
        if  (aftersaleStatusView.tag == null || aftersaleStatusView.tag == -1) {

        } else {
            // Remaining time from the stored deadline; for example a deadline 5000 ms ahead shows
            // 0 minutes and "05" seconds.
            val leftLong: Long = aftersaleStatusView.tag as Long - System.currentTimeMillis()
            if (leftLong > 0) {
                aftersaleStatusView.text = longToTimeStr(leftLong)
            } else {
                // Once the deadline passes, the tag is reset to -1 so later ticks skip this view,
                // and its text keeps the last value shown. The willRefresh flag lets only one
                // reload, one second later, be pending at a time.
                aftersaleStatusView.tag = -1
                if (!willRefresh) {
                    willRefresh = true
                    mainHandler.postDelayed(object: Runnable {
                        override fun run() {
                            willRefresh = false
                            refreshPage()
                        }
                    }, 1000)
                }
            }
        }
    }

    private fun stopCountDown() {
        // Passing null removes every pending Runnable on this handler, both the ticker and a
        // queued reload.
        mainHandler.removeCallbacksAndMessages(null)
        // Cleared so the next view's first expired deadline can queue a reload again.
        willRefresh = false
    }

}
