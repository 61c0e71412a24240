/*
 * Shows the success page after an order's receipt is confirmed by reusing the evaluate-result
 * layout and overwriting its status text and right button. The order detail arrives as a
 * serializable intent extra, is kept in item, and is passed unchanged to the publish-evaluate
 * route when the right button is tapped. onCreate reads item before initListeners attaches the
 * click handlers, and those handlers read item only when clicked.
 */
package com.zaltefen.jalratec.ui.order

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zaltefen.jalratec.R
import app.order.api.model.OrderDetail
import app.core.base.framework.ui.page.BaseActivity

/**
 * 确认收货成功页面
 */
@Route(path = "/app/ConfirmReceiveSuccessActivity")
class ConfirmReceiveSuccessActivity : BaseActivity() {
    override fun isNeedTopPadding(): Boolean {
        return false
    }

    override fun isLightColor(): Boolean {
        return false
    }

    /**
     * Null when the extra is missing; it is still forwarded as-is to the evaluation page.
     */
    var item: OrderDetail?=null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is shared with the evaluation result page, so the texts and button style
        // below replace its defaults.
        setContentView(R.layout.activity_evaluate_result)
        val resultStatus = findViewById<TextView>(R.id.result_status_tv)!!
        resultStatus.text = "交易成功"
        val rightOptionTv = findViewById<TextView>(R.id.right_option_tv)!!
        rightOptionTv.text = "立即评价"
        // These repeated lookups return the same view as rightOptionTv, so all three changes apply
        // to one button.
        findViewById<TextView>(R.id.right_option_tv)!!
            .setBackgroundResource(R.drawable.shape_pay_status_goto_benefit)
        findViewById<TextView>(R.id.right_option_tv)!!.setTextColor(ContextCompat.getColor(this,R.color.main_red))
        // This key must match the one used when forwarding item in the right button's handler.
        item = intent.getSerializableExtra("orderDetailClientResponseBean") as OrderDetail?
        initListeners()
    }

    private fun initListeners() {
        findViewById<ImageView>(R.id.back_iv)!!.setOnClickListener {
            finish()
        }
        // Opens the main route with tabIndex "main". This screen does not call finish here.
        findViewById<TextView>(R.id.left_option_tv)!!.setOnClickListener {
            ARouter
                .getInstance()
                .build("/app/MainActivity")
                .withString("tabIndex", "main")
                .navigation(this@ConfirmReceiveSuccessActivity)
        }
        findViewById<TextView>(R.id.right_option_tv)!!.setOnClickListener {
            // Called without a context, unlike the left button's navigation call.
            ARouter.getInstance()
                .build("/app/PublishEvaluateActivity")
                .withSerializable("orderDetailClientResponseBean", item)
                .navigation()
        }
    }
}
