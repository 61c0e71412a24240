package app.account.ui.freezelog

import androidx.lifecycle.MutableLiveData
import app.framework.ServiceRegistry
import app.request.common.api.ApiResponseFalseModel
import app.request.common.api.CommonApiValidateCallback
import app.request.common.api.CommonApiValidateErrorModel
import app.request.viewmodel.HttpViewModel
import com.zaltefen.jalratec.service.api.account.interf.AccountServiceLiveData
import com.zaltefen.jalratec.service.api.account.interf.IAccountService
import com.zaltefen.jalratec.service.api.account.interf.request.UserFreezeLogQueryRequestModel

class FreezeLogModel : HttpViewModel(), CommonApiValidateCallback {
    /**
     * Resolved on first use, so the registry lookup and cast run once per model; a null or wrongly
     * typed service throws at that point.
     */
    private val freezeService by lazy {
        (ServiceRegistry.getInstance().getService(IAccountService::class.java.name) as IAccountService).create()
    }

    var mainLiveData = MutableLiveData<FreezeLogBean>()

    /**
     * 订阅数据
     */
    fun getFreezeLiveData(): AccountServiceLiveData = freezeService.liveData

    override fun onValidateError(model: CommonApiValidateErrorModel?) {

    }

    override fun onApiRequestFinish(stateCode: Int) {
    }

    override fun onApiResponseFalse(model: ApiResponseFalseModel) {
        // Passes the server's code, message and data unchanged to the shared failure handling.
        onFailed(model.code,model.message,model.data)
    }

    fun requestData(model: UserFreezeLogQueryRequestModel) {
        // This model is the callback, so a false response reaches onApiResponseFalse, while
        // validation errors and request finish are ignored.
        freezeService.withUserFreezeLogQueryRequest(model).build().request(this)
    }
}
