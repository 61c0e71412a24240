/*
 * Shows one after-sale return and the actions the buyer may take on it. onCreate registers
 * observers for detail, cancel result and return logistics on the order service's live data, then
 * requests the detail. Each observer first completes the task callback with its token. setView
 * fills in status, amount and reason, chooses the visible actions from the return status name and
 * canCancel, and for a delivered return fires the logistics query. A confirmed cancel and a
 * RESULT_OK from the express page both call requestDetail again, so the screen always redraws from
 * a fresh detail.
 */
package com.zaltefen.jalratec.ui.aftersale

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import ui.dialog.DialogBuilder
import app.framework.ServiceRegistry
import com.zaltefen.jalratec.service.api.order.interf.IOrderService
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsCancelRequestModel
import app.order.api.model.ReturnApplyResult
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.core.base.framework.ui.page.ActivityResultRouter
import app.task.image.loader.ImageLoader2
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsLogisticsInfoRequestModel
import ui.text.DensityUtils
import androidx.lifecycle.Observer
import app.core.android.base.money.Money
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsDetailRequestModel

class AftersaleDetailActivity : BaseAfterSaleActivity() {
    private val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Looked up by the interface's class name, then newOrder() is called on it. All requests and
     * all three observers in this activity use this one instance.
     */
    private val mOrderService: IOrderService by lazy {
        val service =
            ServiceRegistry.getInstance().getService(IOrderService::class.java.name) as IOrderService
        service.newOrder()
    }

    override fun getToolbarTitle(): String {
        return "售后详情"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aftersale_detail)
        // Each detail result rebuilds the whole view through setView, including the click
        // listeners.
        mOrderService.liveData.refundDetail.observe(this, Observer {
            it.callback.handle(it.token)
            setView(it.data)
        })
        // A cancelled request shows its new state.
        mOrderService.liveData.returnsCheckStatus.observe(this, Observer {
            it.callback.handle(it.token)
            requestDetail()
        })
        // The return shipping the buyer filled in: company, number and voucher photos.
        mOrderService.liveData.logisticsTrace.observe(this, Observer {
            it.callback.handle(it.token)
            val logistics = it.data.orderReturnsLogistics
            // Joins company name and tracking number with one space, e.g. company "A" and number
            // "123" become "A 123".
            findViewById<TextView>(R.id.tv_return_logistics)!!.text = "${logistics.logisticsCompany.logisticsCompanyName} ${logistics.logisticsNo}"
            val images = findViewById<LinearLayout>(R.id.ll_voucher_images)!!
            // The logistics query runs again on every setView for a delivered return. Clearing
            // first keeps the photos from piling up across reloads.
            images.removeAllViews()
            (logistics.voucherImgUrlList as? List<*>)?.forEach { url ->
                val image = ImageView(this)
                image.contentDescription = url.toString()
                images.addView(image, LinearLayout.LayoutParams(DensityUtils.dp2px(72f), DensityUtils.dp2px(72f)))
                ImageLoader2.getInstance().load(url.toString()).into(image)
            }
        })
        requestDetail()
    }

    /**
     * Reads orderNo and orderGoodsLinkId from the launching intent on every call; getStringExtra
     * gives null for a missing extra. This runs on create, after a cancel result and after a
     * successful express edit.
     */
    private fun requestDetail() {
        mOrderService.orderReturnsDetail(OrderReturnsDetailRequestModel().also {
            it.orderNo = intent.getStringExtra("orderNo")
            it.orderGoodsLinkId = intent.getStringExtra("orderGoodsLinkId")
        }).execute(this)
    }

    /**
     * The status name decides the actions. WAIT_BUYER_DELIVERY shows view-address and the
     * first-entry express label. BUYER_DELIVERIED shows view-logistics, the logistics row and the
     * edit label, and also queries the logistics. Any other status hides all of these. Listeners
     * are rebound with the current data, so a click uses the latest returnsNo.
     */
    private fun setView(data: ReturnApplyResult) {
        val info = data.orderReturnsInfo
        findViewById<TextView>(R.id.tv_aftersale_status)!!.text = info.returnsStatus.message
        findViewById<TextView>(R.id.tv_refund_amount)!!.text = "退款 ¥${Money(info.refundAmount)}"
        findViewById<TextView>(R.id.tv_refund_reason)!!.text = info.returnsReason
        val cancel = findViewById<View>(R.id.tv_cancel_apply)!!
        cancel.visibility = if (data.canCancel) View.VISIBLE else View.GONE
        // Visibility comes only from canCancel; the listener asks for confirmation before anything
        // is sent.
        cancel.setOnClickListener(CancelReturnDialogListener(this, data))
        val address = findViewById<View>(R.id.tv_view_address)!!
        address.visibility = if (info.returnsStatus.name == "WAIT_BUYER_DELIVERY") View.VISIBLE else View.GONE
        address.setOnClickListener(ViewAddressClickListener(data))
        val logistics = findViewById<View>(R.id.tv_view_logistics)!!
        logistics.visibility = if (info.returnsStatus.name == "BUYER_DELIVERIED") View.VISIBLE else View.GONE
        logistics.setOnClickListener(LogisticsDetailsClickListener(data))
        // The buyer fills in the return shipping once the seller waits for the goods, and may
        // change it until they arrive; the detail reloads when it is saved.
        val waiting = info.returnsStatus.name == "WAIT_BUYER_DELIVERY"
        val delivered = info.returnsStatus.name == "BUYER_DELIVERIED"
        val express = findViewById<TextView>(R.id.tv_write_express)!!
        express.visibility = if (waiting || delivered) View.VISIBLE else View.GONE
        express.text = if (waiting) "填写退货物流" else "修改物流"
        // isEdit mirrors delivered; for example, status BUYER_DELIVERIED passes isEdit true. Only
        // RESULT_OK reloads the detail, so backing out leaves the screen as it was.
        express.setOnClickListener {
            ActivityResultRouter.navigateForResult(this, ARouter.getInstance().build("/app/WriteExpressActivity")
                .withString("returnsNo", info.returnsNo).withBoolean("isEdit", delivered)) { resultCode, _ ->
                if (resultCode == Activity.RESULT_OK) requestDetail()
            }
        }
        findViewById<View>(R.id.ll_return_logistics)!!.visibility = if (delivered) View.VISIBLE else View.GONE
        // The returned data fills the row through the logisticsTrace observer in onCreate.
        if (delivered) {
            mOrderService.orderReturnsLogisticsInfo(OrderReturnsLogisticsInfoRequestModel().also { it.returnsNo = info.returnsNo }).execute(this)
        }
    }

    /**
     * Shows a progress dialog, then sends the cancel. The returnsCheckStatus observer reloads the
     * detail when the result arrives.
     */
    private fun requestCancelApply(returnsNo: String) {
        showProgressDialog("")
        mOrderService.orderReturnsCancel(OrderReturnsCancelRequestModel().also { it.returnsNo = returnsNo }).execute(this)
    }

    /**
     * Opens the address page for this return's returnsNo.
     */
    class ViewAddressClickListener(private val data: ReturnApplyResult) :
        android.view.View.OnClickListener {
        override fun onClick(view: android.view.View?) {
            ARouter.getInstance()
                .build("/app/ViewAddressActivity")
                .withString(
                    "returnsNo",
                    data.orderReturnsInfo.returnsNo
                )
                .navigation()
        }
    }

    /**
     * Shows the same confirmation as CancelReturnDialogListener. Being nested, its OK listener can
     * call the private requestCancelApply.
     */
    class CancelReturnPromptListener(
        private val activity: AftersaleDetailActivity,
        private val data: ReturnApplyResult
    ) : android.view.View.OnClickListener {
        override fun onClick(view: android.view.View?) {
            DialogBuilder.showTwoButtonDialog(activity, CancelReturnPromptOkListener(this), CancelReturnPromptNoOpListener, "您将撤销本次申请，如果问题未解决，您还可以再次发起。确定继续吗？")
        }

        /**
         * Has an empty handler, so choosing this button sends no request.
         */
        object CancelReturnPromptNoOpListener : android.view.View.OnClickListener {
            override fun onClick(view: android.view.View?) {}
        }

        /**
         * Reads data and activity from the prompt listener at click time, then sends the cancel
         * for that returnsNo.
         */
        class CancelReturnPromptOkListener(private val promptListener: CancelReturnPromptListener) : android.view.View.OnClickListener {
            override fun onClick(view: android.view.View?) {
                val returnsNo = promptListener.data.orderReturnsInfo.returnsNo
                promptListener.activity.requestCancelApply(returnsNo)
            }
        }
    }

    /**
     * Opens logistics details with type 1 and this return's returnsNo.
     */
    class LogisticsDetailsClickListener(private val data: ReturnApplyResult) :
        android.view.View.OnClickListener {
        override fun onClick(view: android.view.View?) {
            ARouter.getInstance()
                .build("/app/LogisticsDetailsActivity")
                .withInt(
                    "type",
                    1
                )
                .withString(
                    "returnsNo",
                    data.orderReturnsInfo.returnsNo
                )
                .navigation()
        }
    }


    /**
     * This is the listener setView binds to the cancel button.
     */
    class CancelReturnDialogListener(
        private val activity: AftersaleDetailActivity,
        private val data: ReturnApplyResult
    ) : android.view.View.OnClickListener {
        override fun onClick(view: android.view.View?) {
            DialogBuilder.showTwoButtonDialog(activity, CancelReturnDialogOkListener(this), CancelReturnDialogNoOpListener, "您将撤销本次申请，如果问题未解决，您还可以再次发起。确定继续吗？")
        }

        /**
         * Has an empty handler, so declining sends no cancel request.
         */
        object CancelReturnDialogNoOpListener : android.view.View.OnClickListener {
            override fun onClick(view: android.view.View?) {}
        }

        /**
         * Confirming passes the bound returnsNo to requestCancelApply, which starts the
         * progress-and-reload path.
         */
        class CancelReturnDialogOkListener(private val dialogListener: CancelReturnDialogListener) : android.view.View.OnClickListener {
            override fun onClick(view: android.view.View?) {
                val returnsNo = dialogListener.data.orderReturnsInfo.returnsNo
                dialogListener.activity.requestCancelApply(returnsNo)
            }
        }
    }

    /**
     * Opens the same address route with returnsNo as ViewAddressClickListener does.
     */
    class ViewAddressFallbackClickListener(private val data: ReturnApplyResult) :
        android.view.View.OnClickListener {
        override fun onClick(view: android.view.View?) {
            ARouter.getInstance()
                .build("/app/ViewAddressActivity")
                .withString(
                    "returnsNo",
                    data.orderReturnsInfo.returnsNo
                )
                .navigation()
        }
    }

    /**
     * Has an empty handler, so a click does nothing.
     */
    object NoOpClickListener : android.view.View.OnClickListener {
        override fun onClick(view: android.view.View?) {}
    }

    /**
     * Opens the same address route with returnsNo as ViewAddressClickListener does.
     */
    class ViewAddressTapClickListener(private val data: ReturnApplyResult) :
        android.view.View.OnClickListener {
        override fun onClick(view: android.view.View?) {
            ARouter.getInstance()
                .build("/app/ViewAddressActivity")
                .withString(
                    "returnsNo",
                    data.orderReturnsInfo.returnsNo
                )
                .navigation()
        }
    }
}
