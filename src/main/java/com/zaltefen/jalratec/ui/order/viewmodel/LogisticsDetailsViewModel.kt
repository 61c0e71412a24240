package com.zaltefen.jalratec.ui.order.viewmodel

import androidx.lifecycle.MutableLiveData
import app.framework.ServiceRegistry
import app.request.api.ApiCallback
import app.request.api.ApiResponseFalseModel
import app.request.api.ApiValidateErrorModel
import app.request.model.RequestViewModel
import com.zaltefen.jalratec.service.api.order.interf.IOrderService

/**
 * The logistics page's requests: an order's or a return's tracking. A shipment the server does not
 * know yet (ORDER_LOGISTICS_NOT_FOUND) shows the empty view instead of an error.
 */
class LogisticsDetailsViewModel : RequestViewModel(), ApiCallback {

    val service: IOrderService =
        (ServiceRegistry.getInstance().getService(IOrderService::class.java.name) as IOrderService).newOrder()

    val showEmpty = MutableLiveData<Boolean>()

    override fun onApiRequestFinish(stateCode: Int) {
        onFinishRequest(stateCode)
    }

    override fun onApiResponseFalse(model: ApiResponseFalseModel) {
        if (model.response?.optJSONObject("error")?.optString("name") == "ORDER_LOGISTICS_NOT_FOUND") {
            showEmpty.value = true
        } else {
            onFailed(model.request, model.response, model.netFailed)
        }
    }

    override fun onValidateError(model: ApiValidateErrorModel) {
    }
}
