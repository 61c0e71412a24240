/*
 * Backs a form that adds or edits a withdrawal bank card. It holds the chosen card and branch,
 * fetches area levels and the banks that support withdrawal, and submits create or modify
 * requests. Each request runs with this view model as its callback. Results reach observers
 * through the home and account services' live data, not through return values. Completion and
 * failure callbacks are handed on to the RequestViewModel base.
 */
package app.account.bankcard

import androidx.lifecycle.MutableLiveData
import app.fund.account.FundQueries
import app.fund.account.model.WithdrawBankList
import app.framework.ServiceRegistry
import app.request.model.RequestViewModel
import app.fund.account.model.BankSubbranchList
import com.zaltefen.jalratec.service.api.account.interf.IAccountService
import com.zaltefen.jalratec.service.api.account.interf.request.AccountWithdrawBankModifyRequestModel
import com.zaltefen.jalratec.service.api.account.interf.request.BankSupportWithdrawQueryRequestModel
import com.zaltefen.jalratec.service.api.account.interf.request.WithdrawBankCreateRequestModel
import com.zaltefen.jalratec.service.api.home.interf.IHomeService
import com.zaltefen.jalratec.service.api.home.interf.request.AreaQueryRequestModel
import com.obrorio.android.core.app.toast.ToastUtil
import app.request.api.ApiCallback
import app.request.api.ApiResponseFalseModel
import app.request.api.ApiValidateErrorModel
import org.apache.commons.lang3.StringUtils

class BankCardViewModel : RequestViewModel(), ApiCallback {

    /**
     * Null means no existing card is chosen, which checkBankInput treats as entering a new card
     * number.
     */
    val selectedBankCardLiveData = MutableLiveData<WithdrawBankList.WithdrawBankEntry?>()
    /**
     * The branch picked for the card. Both validators show a toast and fail while this is null.
     */
    val selectedBranchLiveData = MutableLiveData<BankSubbranchList.BankSubbranch?>()

    private val areaService: IHomeService by lazy {
        (ServiceRegistry.getInstance()
            .getService(IHomeService::class.java.name) as IHomeService).createService()
    }
    private val drawApplyService: IAccountService by lazy {
        (ServiceRegistry.getInstance()
            .getService(IAccountService::class.java.name) as IAccountService).create()
    }

    /**
     * The checks run in order and stop at the first failure, showing one toast: blank, then any
     * non-digit, then a length below 16 or above 19, then no branch selected. For example, a
     * 15-digit number fails the length check, while 16 to 19 digits pass it.
     */
    private fun checkCardNo(cardNo: String): Boolean {
        if (StringUtils.isBlank(cardNo)) {
            ToastUtil.show("请输入你的账号")
            return false
        }
        if (!StringUtils.isNumeric(cardNo)) {
            ToastUtil.show("银行账号只能是数字")
            return false
        }
        if (cardNo.length < 16) {
            ToastUtil.show("银行卡账号必须大于15位")
            return false
        }
        if (cardNo.length > 19) {
            ToastUtil.show("银行卡账号必须小于20位")
            return false
        }
        if (selectedBranchLiveData.value == null) {
            ToastUtil.show("请选择开户支行")
            return false
        }

        return true
    }

    private fun checkBranchSelected(): Boolean {
        if (selectedBranchLiveData.value == null) {
            ToastUtil.show("请选择开户支行")
            return false
        }
        return true
    }

    /**
     * parentId is sent in areaId as its decimal string. The reply lands in the home service's live
     * data, which getAreaLiveData() returns.
     */
    fun queryArea(areaType: String, parentId: Long) {
        val request = AreaQueryRequestModel()
        request.areaType = areaType
        request.areaId = parentId.toString()
        areaService.queryArea(request).execute(this)
    }

    fun getAreaLiveData() = areaService.liveData

    fun queryBankList() {
        drawApplyService.withBankSupportWithdrawQueryRequest(BankSupportWithdrawQueryRequestModel())
            .execute(this)
    }

    fun getLiveData(): FundQueries {
        return drawApplyService.liveData
    }

    override fun onApiRequestFinish(stateCode: Int) {
        onFinishRequest(stateCode)
    }

    override fun onApiResponseFalse(model: ApiResponseFalseModel) {
        onFailed(model.request, model.response, model.netFailed)
    }

    /**
     * No input checks run here, and the model is sent as given.
     */
    fun addBankCard(model: WithdrawBankCreateRequestModel) {
        drawApplyService.withWithdrawBankCreateRequest(model).execute(this)
    }

    fun modifyBankCard(model: AccountWithdrawBankModifyRequestModel) {
        drawApplyService.withAccountWithdrawBankModifyRequest(model).execute(this)
    }

    /**
     * With no selected card, cardNo goes through checkCardNo, which also requires a branch. With a
     * selected card, only the branch is checked and cardNo is ignored. ackCode is not read.
     */
    private fun checkBankInput(ackCode: String, cardNo: String): Boolean {
        if (selectedBankCardLiveData.value == null) {
            if (!checkCardNo(cardNo)) {
                return false
            }
        }
        return if (selectedBankCardLiveData.value != null) {
            checkBranchSelected()
        } else {
            true
        }
    }

    override fun onValidateError(model: ApiValidateErrorModel?) {

    }
}
