/*
 * Lets the user pick an after-sale service type, refund without return or refund with return, for
 * one ordered item. onCreate reads the order number and goods-link id from the intent and
 * subscribes to the order service's snapshot LiveData. It then sends a snapshot query keyed by the
 * goods-link id, and the observer fills in the item's picture, title and specs. Either choice
 * forwards both ids to the matching route and closes this screen.
 */
package com.zaltefen.jalratec.ui.aftersale

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.framework.service.ActivityRequestTask
import app.order.api.model.GoodsSnapshotHolder
import app.task.image.loader.ImageLoader2
import app.framework.ServiceRegistry
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obrorio.android.core.net.imageloader.base.SimpleImageView
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.service.api.order.interf.IOrderService
import com.zaltefen.jalratec.service.api.order.interf.request.OrderGoodsSnapshotDetailQueryRequestModel

@Route(path = "/app/LaunchAftersaleActivity")
class LaunchAftersaleActivity : BaseAfterSaleActivity() {
    /**
     * Looked up on first access, which happens in initViewModel during onCreate.
     */
    private val orderService by lazy {
        (ServiceRegistry.getInstance().getService(IOrderService::class.java.name) as IOrderService).newOrder()
    }

    private var orderNo: String? = null
    /**
     * Stays empty until onCreate reads the intent. It is the query key and is forwarded to the
     * next screen.
     */
    private var orderGoodsLinkId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_launch_aftersale)

        // The listeners read the fields only when clicked, so registering them before the ids are
        // read still forwards the values read from the intent.
        findViewById<RelativeLayout>(R.id.rl_refund_not_return_commodity).setOnClickListener {
            ARouter.getInstance().build("/app/RefundNotReturnCommodityActivity")
                .withString("orderNo", orderNo)
                .withString("orderGoodsLinkId", orderGoodsLinkId)
                .navigation()
            // Closing here keeps the chooser out of the back stack once a type is picked.
            finish()
        }

        findViewById<RelativeLayout>(R.id.rl_refund_with_return_commodity).setOnClickListener {
            ARouter.getInstance().build("/app/RefundWithReturnCommodityActivity")
                .withString("orderNo", orderNo)
                .withString("orderGoodsLinkId", orderGoodsLinkId)
                .navigation()
            finish()
        }

        orderGoodsLinkId = intent.getStringExtra("orderGoodsLinkId")
        orderNo = intent.getStringExtra("orderNo")
        // The observer is registered before setData sends the query, so the answer to this request
        // reaches setView.
        initViewModel()
        setData()

    }

    private fun initViewModel() {
        // Passes the request state back to the service and shows the loaded snapshot
        orderService.liveData.goodsSnapshotHolder.observe(this, object : Observer<ActivityRequestTask<GoodsSnapshotHolder>> {
            override fun onChanged(task: ActivityRequestTask<GoodsSnapshotHolder>) {
                // The service is told that the result was taken.
                task.callback.handle(task.token)
                setView(task.data)
            }

        })

    }

    private fun setData() {
        val orderGoodsSnapshotDetailQueryRequestModel = OrderGoodsSnapshotDetailQueryRequestModel()
        orderGoodsSnapshotDetailQueryRequestModel.orderGoodsLinkId = orderGoodsLinkId
        showProgressDialog("")
        orderService.orderGoodsSnapshotDetailQuery(orderGoodsSnapshotDetailQueryRequestModel).execute(this)
    }

    private fun setView(data: GoodsSnapshotHolder) {
        // The picture is loaded with a corner radius of 6 into the item logo view.
        ImageLoader2.getInstance().load(data.orderGoodsSnapshotDetail.mainPicUrl).radius(6)
            .into(findViewById<SimpleImageView>(R.id.iv_commodity_logo))
        findViewById<TextView>(R.id.tv_commodity_title).text = data.orderGoodsSnapshotDetail.goodsTitle
        findViewById<TextView>(R.id.tv_commodity_sku).text = data.orderGoodsSnapshotDetail.specs
    }

    override fun getToolbarTitle(): String {
        return "选择服务类型"
    }

    companion object {
        /**
         * Starts this screen from the given activity without adding any extras.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, LaunchAftersaleActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
