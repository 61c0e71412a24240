/*
 * Lists the user's withdrawal bank cards and marks one as the default. Each request goes through
 * the account service from the registry, with this view model as its callback. Results come back
 * through the service's own FundQueries live data, and failed responses are passed to the base
 * class's onFailed.
 */
package app.account.bankcard

import androidx.lifecycle.MutableLiveData
import app.account.bankcard.bean.Transaction
import app.fund.account.FundQueries
import app.framework.ServiceRegistry
import app.request.model.RequestViewModel
import com.zaltefen.jalratec.service.api.account.interf.IAccountService
import com.zaltefen.jalratec.service.api.account.interf.request.SetWithdrawBankDefaultRequestModel
import com.zaltefen.jalratec.service.api.account.interf.request.WithdrawBankListQueryRequestModel
import app.request.api.ApiCallback
import app.request.api.ApiResponseFalseModel
import app.request.api.ApiValidateErrorModel

class BankCardListViewModel : RequestViewModel(), ApiCallback {

    /**
     * Looked up in ServiceRegistry by the interface's class name on first use. The cast throws if
     * the registered object is not an IAccountService, and create() supplies the one instance that
     * every request here shares.
     */
    val drawApplyService: IAccountService by lazy {
        (ServiceRegistry.getInstance()
                .getService(IAccountService::class.java.name) as IAccountService).create()
    }

    val withdrawBankListLiveData = MutableLiveData<List<Transaction>>()

    /**
     * Only the card id is sent. The outcome arrives through callbacks and the service live data,
     * so callers watch getLiveData() because there is no return value.
     */
    fun setDefault(id: String) {
        var request = SetWithdrawBankDefaultRequestModel()
        request.id = id
        drawApplyService.withSetWithdrawBankDefaultRequest(request).execute(this)

    }

    fun getList() {
        drawApplyService.withWithdrawBankListQueryRequest(WithdrawBankListQueryRequestModel()).execute(this)
    }

    fun getLiveData(): FundQueries {
        return drawApplyService.liveData
    }

    override fun onApiResponseFalse(model: ApiResponseFalseModel) {
        onFailed(model.request, model.response, model.netFailed)
    }

    /**
     * Left empty, so completion state codes are not passed to onFinishRequest here.
     */
    override fun onApiRequestFinish(stateCode: Int) {
    }

    override fun onValidateError(model: ApiValidateErrorModel?) {
    }

}
