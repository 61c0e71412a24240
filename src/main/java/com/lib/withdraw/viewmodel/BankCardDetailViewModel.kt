/*
 * Builds the query and delete requests for one card id and runs them through the account service,
 * with itself as the callback. The service's liveData carries the results, and failures go to
 * RequestViewModel.onFailed.
 */
package com.lib.withdraw.viewmodel

import app.framework.ServiceRegistry
import app.fund.account.FundQueries
import app.request.api.ApiCallback
import app.request.api.ApiResponseFalseModel
import app.request.api.ApiValidateErrorModel
import app.request.model.RequestViewModel
import com.zaltefen.jalratec.service.api.account.interf.IAccountService
import com.zaltefen.jalratec.service.api.account.interf.request.WithdrawBankDeleteRequestModel
import com.zaltefen.jalratec.service.api.account.interf.request.WithdrawBankSingleQueryRequestModel

/** Queries and deletes one withdraw bank card; results arrive in the service's FundQueries. */
class BankCardDetailViewModel : RequestViewModel(), ApiCallback {

    /**
     * Looked up in the ServiceRegistry by the interface's class name on first use, and create() is
     * called on what it returns.
     */
    private val accountService: IAccountService by lazy {
        (ServiceRegistry.getInstance()
                .getService(IAccountService::class.java.name) as IAccountService).create()
    }

    fun liveData(): FundQueries = accountService.liveData

    fun queryBankCard(id: String?) {
        val request = WithdrawBankSingleQueryRequestModel()
        // The id goes in as given, null included.
        request.id = id
        accountService.withWithdrawBankSingleQueryRequest(request).execute(this)
    }

    fun deleteBankCard(id: String?) {
        val request = WithdrawBankDeleteRequestModel()
        request.id = id
        accountService.withWithdrawBankDeleteRequest(request).execute(this)
    }

    override fun onApiResponseFalse(model: ApiResponseFalseModel) {
        onFailed(model.request, model.response, model.netFailed)
    }

    /**
     * The end of a request triggers nothing in this class.
     */
    override fun onApiRequestFinish(stateCode: Int) {
    }

    override fun onValidateError(model: ApiValidateErrorModel?) {
    }
}
