/*
 * Runs the user freeze log query through the account service and receives the API callbacks
 * itself. The service is looked up in ServiceRegistry by the IAccountService class name and
 * created on first use. requestData hands this model in as the callback. Failed responses go to
 * the shared onFailed handling, while validation errors and request completion are ignored here.
 */
package app.account.ui.freezelog

import androidx.lifecycle.MutableLiveData
import app.framework.ServiceRegistry
import app.fund.account.FundQueries
import app.request.api.ApiCallback
import app.request.api.ApiResponseFalseModel
import app.request.api.ApiValidateErrorModel
import app.request.model.RequestViewModel
import com.zaltefen.jalratec.service.api.account.interf.IAccountService
import com.zaltefen.jalratec.service.api.account.interf.request.UserFreezeLogQueryRequestModel

class FreezeLogModel : RequestViewModel(), ApiCallback {
    /**
     * Lazy, so the registry lookup and create() happen on first use. The cast throws if the
     * registered service is not an IAccountService.
     */
    private val freezeService by lazy {
        (ServiceRegistry.getInstance().getService(IAccountService::class.java.name) as IAccountService).create()
    }

    var mainLiveData = MutableLiveData<FreezeLogBean>()

    /**
     * 订阅数据
     */
    fun getFreezeLiveData(): FundQueries = freezeService.liveData

    override fun onValidateError(model: ApiValidateErrorModel?) {

    }

    override fun onApiRequestFinish(stateCode: Int) {
    }

    override fun onApiResponseFalse(model: ApiResponseFalseModel) {
        // Passes the failed request, the server's answer and whether none came unchanged to the
        // shared failure handling.
        onFailed(model.request, model.response, model.netFailed)
    }

    fun requestData(model: UserFreezeLogQueryRequestModel) {
        // Passing this as the callback routes the outcome back into the overrides above.
        freezeService.withUserFreezeLogQueryRequest(model).execute(this)
    }
}
