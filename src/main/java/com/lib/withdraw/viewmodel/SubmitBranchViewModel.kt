/*
 * Holds the user's choices of bank, province and city while the screen loads those choices through
 * two services. The bank list comes from the account service and the areas from the home service,
 * each reported on its service's live data. submit checks the form and then sends the branch
 * through requestHelper as a JSON request. Only success is posted here, as true on submitResult.
 */
package com.lib.withdraw.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.api.AccountApi
import app.framework.ServiceRegistry
import app.fund.account.FundQueries
import app.fund.account.model.BankList
import app.home.model.AreaList
import app.http.request.RequestContainer
import app.request.api.ApiCallback
import app.request.api.ApiResponseFalseModel
import app.request.api.ApiValidateErrorModel
import app.request.model.RequestViewModel
import com.obrorio.android.core.app.toast.ToastUtil
import com.zaltefen.jalratec.service.api.account.interf.IAccountService
import com.zaltefen.jalratec.service.api.account.interf.request.BankSubBranchSubmitRequestModel
import com.zaltefen.jalratec.service.api.account.interf.request.BankSupportWithdrawQueryRequestModel
import com.zaltefen.jalratec.service.api.home.interf.IHomeService
import com.zaltefen.jalratec.service.api.home.interf.request.AreaQueryRequestModel

/**
 * The new branch a user submits: the bank (from the banks that take withdrawals), the province and
 * city it lies in, its name. The submission goes to the server; its success arrives on
 * getSubmitResult.
 */
class SubmitBranchViewModel : RequestViewModel(), ApiCallback {

    var bank: BankList.Bank? = null
    var province: AreaList.AreaItem? = null
    var city: AreaList.AreaItem? = null
    /**
     * Private and mutable; getSubmitResult hands it out as read-only LiveData.
     */
    private val submitResult = MutableLiveData<Boolean>()

    private val accountService: IAccountService by lazy {
        (ServiceRegistry.getInstance().getService(IAccountService::class.java.name) as IAccountService).create()
    }
    private val areaService: IHomeService by lazy {
        (ServiceRegistry.getInstance().getService(IHomeService::class.java.name) as IHomeService).createService()
    }

    /** Starts an empty form and loads the banks to choose from (getLiveData().bankList). */
    fun initData() {
        // Because the choices are cleared, a reopened form must be filled again before submit
        // passes.
        bank = null
        province = null
        city = null
        accountService.withBankSupportWithdrawQueryRequest(BankSupportWithdrawQueryRequestModel()).execute(this)
    }

    fun getLiveData(): FundQueries = accountService.liveData

    fun getAreaLiveData() = areaService.liveData

    fun queryArea(areaType: String, parentId: String) {
        val request = AreaQueryRequestModel()
        request.areaType = areaType
        // The parentId argument is sent as the request's areaId.
        request.areaId = parentId
        areaService.queryArea(request).execute(this)
    }

    fun getSubmitResult(): LiveData<Boolean> = submitResult

    fun submit(branchName: String) {
        // The checks run in order and the first gap wins. With a bank chosen but no city, the
        // toast asks for province and city and no request is made, whatever the name.
        val message = when {
            bank == null -> "请选择银行"
            province == null || city == null -> "请选择支行所在省市"
            branchName.isBlank() -> "请输入支行名称"
            else -> null
        }
        if (message != null) {
            ToastUtil.show(message)
            return
        }
        val model = BankSubBranchSubmitRequestModel()
        // The checks above have ruled out null for all three choices.
        model.bankCode = bank!!.code
        model.provinceId = province!!.id
        model.cityId = city!!.id
        // A name with spaces around it passes the blank check and is sent trimmed.
        model.bankSubbranchName = branchName.trim()
        model.setUseJsonRequest(true)
        model.setRequestServiceName(AccountApi.BANK_SUB_BRANCH_SUBMIT)
        // This request goes through requestHelper rather than through the account service.
        requestHelper.execute(model.toRequestContainer())
    }

    override fun onSuccess(view: RequestContainer?, payload: Any?) {
        // Only ever posts true; failures go to onFailed instead.
        submitResult.value = true
    }

    override fun onApiRequestFinish(stateCode: Int) {
        onFinishRequest(stateCode)
    }

    override fun onApiResponseFalse(model: ApiResponseFalseModel) {
        onFailed(model.request, model.response, model.netFailed)
    }

    override fun onValidateError(model: ApiValidateErrorModel?) {
    }
}
