/*
 * Queries the seller's return address for the "returnsNo" extra and fills two text views, one with
 * the receiver and cell and one with the area and street address. The answer comes through the
 * order service's returnsLogisticsDetail live data. This activity is the request's callback and so
 * drives the progress dialog and the error message.
 */
package com.zaltefen.jalratec.ui.aftersale

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import app.framework.ServiceRegistry
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.service.api.order.interf.IOrderService
import com.zaltefen.jalratec.service.api.order.interf.request.SellerReturnAddressQueryRequestModel

/**
 * 退货地址: the seller's address that the goods of a return go back to, for the return the
 * "returnsNo" string extra names (AftersaleDetailActivity's 查看退货地址).
 */
@Route(path = "/app/ViewAddressActivity")
class ViewAddressActivity : BaseAfterSaleActivity() {
    private val orderService by lazy {
        (ServiceRegistry.getInstance().getService(IOrderService::class.java.name) as IOrderService).newOrder()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_address)
        orderService.liveData.returnsLogisticsDetail.observe(this, Observer {
            it.callback.handle(it.token)
            val address = it.data.returnAddress
            findViewById<TextView>(R.id.tv_receiver)!!.text = "${address.receiver}  ${address.cell}"
            findViewById<TextView>(R.id.tv_address)!!.text = "${address.area} ${address.address}"
        })
        // This dialog is hidden by the base class when the request finishes or the server answers
        // false.
        showProgressDialog("")
        orderService.sellerReturnAddressQuery(SellerReturnAddressQueryRequestModel().also {
            it.returnsNo = intent.getStringExtra("returnsNo")
        }).execute(this)
    }

    override fun getToolbarTitle(): String {
        return "退货地址"
    }
}
