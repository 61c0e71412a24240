/*
 * Runs three paged queries (account log, withdrawal list and freeze list) through one account
 * service taken from the service registry, with this view model as the callback for each. The
 * service is built lazily and kept, so every query and getLiveData share one instance and its
 * liveData. Request completion is passed to onFinishRequest with its state code.
 */
package com.obrorio.android.lib.account.ui.tradedetail.account

import app.framework.ServiceRegistry
import app.fund.account.FundQueries
import app.request.api.ApiCallback
import app.request.api.ApiResponseFalseModel
import app.request.api.ApiValidateErrorModel
import app.request.model.RequestViewModel
import com.zaltefen.jalratec.service.api.account.interf.IAccountService
import com.zaltefen.jalratec.service.api.account.interf.request.UserAccountLogQueryRequestModel
import com.zaltefen.jalratec.service.api.account.interf.request.UserFreezeQueryRequestModel
import com.zaltefen.jalratec.service.api.account.interf.request.WithdrawListQueryRequestModel

class AccountDetailModel : RequestViewModel(), ApiCallback {

    /**
     * The request is built from the model and sent with this object as its callback, so results
     * arrive in the overrides below.
     */
    fun accountPageQuery(model: UserAccountLogQueryRequestModel) {
        withdrawService.withUserAccountLogQueryRequest(model)
            .execute(this)
    }

    override fun onApiRequestFinish(stateCode: Int) {
        // Forwards the state code unchanged.
        onFinishRequest(stateCode)
    }

    override fun onValidateError(model: ApiValidateErrorModel?) {

    }

    /**
     * The failed request is acknowledged first, then onFailed receives its request, answer and
     * whether no answer came.
     */
    override fun onApiResponseFalse(model: ApiResponseFalseModel) {
        model.callback.handle(model.request.token)
        onFailed(model.request, model.response, model.netFailed)
    }


    fun drawApplyPageQuery(model: WithdrawListQueryRequestModel) {
        withdrawService.withWithdrawListQueryRequest(model)
            .execute(this)
    }


    /**
     * Follows the same pattern as the other two queries, on the same service instance.
     */
    fun freezePageQuery(model: UserFreezeQueryRequestModel) {
        withdrawService.withUserFreezeQueryRequest(model)
            .execute(this)
    }

    fun getLiveData(): FundQueries {
        return withdrawService.liveData
    }


    /**
     * Looked up in the registry by the interface's class name and cast to IAccountService;
     * create() runs once, on first access, and the lazy delegate keeps its result.
     */
    val withdrawService: IAccountService by lazy {
        (ServiceRegistry.getInstance()
            .getService(IAccountService::class.java.name) as IAccountService).create()
    }

}
