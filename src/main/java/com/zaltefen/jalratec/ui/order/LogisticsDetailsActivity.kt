/*
 * Shows the tracking header and the step list for either an order or an after-sale return, chosen
 * by the intent's type extra. onCreate builds the views and the adapter, then registers observers
 * on the view model, and only after that starts a query. The query is by orderNo for type 0 and by
 * returnsNo for any other type. Two observers, one per result type, fill the same header, copy
 * button and list, and a third observer on showEmpty switches the list, the empty view and the
 * header as a group. Whichever emission comes last decides what is visible.
 */
package com.zaltefen.jalratec.ui.order

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.service.api.order.interf.IOrderService
import com.zaltefen.jalratec.service.api.order.interf.request.OrderLogisticsQueryRequestModel
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsLogisticsQueryRequestModel
import app.order.api.model.LogisticsDetailResult
import app.order.api.model.LogisticsDetailResult2
import app.order.logistics.LogisticsDetailAdapter
import com.zaltefen.jalratec.ui.order.viewmodel.LogisticsDetailsViewModel
import app.core.base.framework.ui.page.BaseActivity
import com.obrorio.android.core.app.toast.ToastUtil
import app.framework.service.ActivityRequestTask

/**
 *
 * 物流详情
 */
@Route(path = "/app/LogisticsDetailsActivity")
class LogisticsDetailsActivity : BaseActivity() {
    /**
     * Created on first access, which is in initViewModel, and scoped to this activity.
     */
    private val mLogisticsDetailsViewModel: LogisticsDetailsViewModel by lazy {
        ViewModelProviders.of(this).get(LogisticsDetailsViewModel::class.java)
    }

    /**
     * Assigned in initView. The observers dereference it with !!, so initView must run before any
     * result arrives.
     */
    var adapter: LogisticsDetailAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logistics_details)
        initView()
        initViewModel()
        // A missing extra defaults to 0, so an intent without type performs the order query.
        val type = intent.getIntExtra("type", 0)
        if (type == 0) {
            queryOrderLogistics()
        } else {
            queryAfterSaleLogistics()
        }
    }

    override fun getToolbarTitle(): String {
        return "物流详情"
    }

    /**
     * 初始化相关view
     */
    private fun initView() {
        // The step list scrolls vertically, one entry per row.
        findViewById<RecyclerView>(R.id.logisticRecyclerView)!!.layoutManager =
            LinearLayoutManager(this)
        adapter = LogisticsDetailAdapter()
        findViewById<RecyclerView>(R.id.logisticRecyclerView)!!.adapter = adapter
        // The empty view is its own layout. Its inner imageView is given the empty-content icon
        // once here, and its visibility is switched later.
        val emptyView = findViewById<View>(R.id.emptyView)!!
        val ivEmpty = emptyView.findViewById<ImageView>(com.zaltefen.jalratec.R.id.imageView)
        ivEmpty!!.setImageResource(com.zaltefen.jalratec.R.drawable.ic_content_empty)
    }

    /**
     * 初始化相关viewModel
     */
    private fun initViewModel() {
        // Renders an order logistics result. task.data is used directly, without a null check.
        mLogisticsDetailsViewModel.service.liveData.logisticsDetailResult.observe(this,
            Observer<ActivityRequestTask<LogisticsDetailResult>> { task ->
                val result = task.data
                // The header with company name and tracking number is shown only when a detail
                // object is present, otherwise it is hidden.
                if (result.logisticsDetailClient != null) {
                    findViewById<RelativeLayout>(R.id.deliveryLayout)!!.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.logisticsNameTv)!!.text =
                        result.logisticsDetailClient.channelLogisticsCompanyName
                    findViewById<TextView>(R.id.logisticsNoTv)!!.text =
                        result.logisticsDetailClient.logisticsNo
                } else {
                    findViewById<RelativeLayout>(R.id.deliveryLayout)!!.visibility = View.GONE
                }
                // The listener is replaced on every emission, so tapping copy puts the latest
                // result's tracking number on the clipboard and shows a toast.
                findViewById<TextView>(R.id.copyTv)!!.setOnClickListener { v: View? ->
                    (getSystemService(CLIPBOARD_SERVICE) as android.content.ClipboardManager).setText(
                        result.logisticsDetailClient.logisticsNo
                    )
                    ToastUtil.show("复制成功")
                }
                // The list appears only with at least one item. A null detail, a null list or zero
                // items all show the empty view instead. A detail with zero items therefore shows
                // the header above the empty view.
                if (result.logisticsDetailClient?.logisticsItemClientList != null && result.logisticsDetailClient.logisticsItemClientList.size > 0) {
                    adapter!!.setNewData(result.logisticsDetailClient.logisticsItemClientList)
                    findViewById<RecyclerView>(R.id.logisticRecyclerView)!!.visibility =
                        View.VISIBLE
                    findViewById<View>(R.id.emptyView)!!.visibility = View.GONE
                } else {
                    findViewById<RecyclerView>(R.id.logisticRecyclerView)!!.visibility = View.GONE
                    findViewById<View>(R.id.emptyView)!!.visibility = View.VISIBLE
                }
            })
        // A true value hides the list and the header and shows the empty view. A false value shows
        // the list and the header, even if a result observer had just hidden them.
        mLogisticsDetailsViewModel.showEmpty.observe(this,
            Observer<Boolean> {
                if (it) {
                    findViewById<RecyclerView>(R.id.logisticRecyclerView)!!.visibility = View.GONE
                    findViewById<View>(R.id.emptyView)!!.visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.deliveryLayout)!!.visibility = View.GONE
                } else {
                    findViewById<RecyclerView>(R.id.logisticRecyclerView)!!.visibility = View.VISIBLE
                    findViewById<View>(R.id.emptyView)!!.visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.deliveryLayout)!!.visibility = View.VISIBLE
                }
            })
        // Same rendering as the order observer, but for the return result type.
        mLogisticsDetailsViewModel.service.liveData.returnsInfo.observe(this,
            Observer<ActivityRequestTask<LogisticsDetailResult2>> { task ->
                val result = task.data
                if (result.logisticsDetailClient != null) {
                    findViewById<RelativeLayout>(R.id.deliveryLayout)!!.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.logisticsNameTv)!!.text =
                        result.logisticsDetailClient.channelLogisticsCompanyName
                    findViewById<TextView>(R.id.logisticsNoTv)!!.text =
                        result.logisticsDetailClient.logisticsNo
                } else {
                    findViewById<RelativeLayout>(R.id.deliveryLayout)!!.visibility = View.GONE
                }
                findViewById<TextView>(R.id.copyTv)!!.setOnClickListener { v: View? ->
                    (getSystemService(CLIPBOARD_SERVICE) as android.content.ClipboardManager).setText(
                        result.logisticsDetailClient.logisticsNo
                    )
                    ToastUtil.show("复制成功")
                }
                if (result.logisticsDetailClient?.logisticsItemClientList != null && result.logisticsDetailClient.logisticsItemClientList.size > 0) {
                    adapter!!.setNewData(result.logisticsDetailClient.logisticsItemClientList)
                    findViewById<RecyclerView>(R.id.logisticRecyclerView)!!.visibility =
                        View.VISIBLE
                    findViewById<View>(R.id.emptyView)!!.visibility = View.GONE
                } else {
                    findViewById<RecyclerView>(R.id.logisticRecyclerView)!!.visibility = View.GONE
                    findViewById<View>(R.id.emptyView)!!.visibility = View.VISIBLE
                }
            })
        // Called after all three observers are registered and before onCreate starts either query.
        bindViewModel(this, mLogisticsDetailsViewModel)
    }

    /**
     * 查询订单物流
     */
    private fun queryOrderLogistics() {
        // orderNo stays null if the intent lacks that extra.
        val req = OrderLogisticsQueryRequestModel()
        req.orderNo = intent.getStringExtra("orderNo")
        mLogisticsDetailsViewModel.service.orderLogisticsQuery(req).execute(
            mLogisticsDetailsViewModel
        )
    }

    /**
     * 查询售后物流
     */
    private fun queryAfterSaleLogistics() {
        val service = mLogisticsDetailsViewModel.service
        val req = OrderReturnsLogisticsQueryRequestModel()
        // returnsNo stays null if the intent lacks that extra. This path runs for any non-zero
        // type.
        req.returnsNo = intent.getStringExtra("returnsNo")
        service.orderReturnsLogisticsQuery(req).execute(
            mLogisticsDetailsViewModel
        )
    }
}
