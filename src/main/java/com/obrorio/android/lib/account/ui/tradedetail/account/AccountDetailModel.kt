package com.obrorio.android.lib.account.ui.tradedetail.account

import app.framework.ServiceRegistry
import com.obrorio.android.core.arch.common.api.ApiResponseFalseModel
import com.obrorio.android.core.arch.common.api.CommonApiValidateCallback
import com.obrorio.android.core.arch.common.api.CommonApiValidateErrorModel
import com.obrorio.android.core.arch.viewmodel.HttpViewModel
import com.zaltefen.jalratec.service.api.account.interf.AccountServiceLiveData
import com.zaltefen.jalratec.service.api.account.interf.IAccountService
import com.zaltefen.jalratec.service.api.account.interf.request.UserAccountLogQueryRequestModel
import com.zaltefen.jalratec.service.api.account.interf.request.UserFreezeQueryRequestModel
import com.zaltefen.jalratec.service.api.account.interf.request.WithdrawListQueryRequestModel

/**
 * All three page queries go through one withdrawService, so their results arrive on the same
 * liveData returned by getLiveData.
 */
class AccountDetailModel : HttpViewModel(), CommonApiValidateCallback {

    fun accountPageQuery(model: UserAccountLogQueryRequestModel) {
        withdrawService.withUserAccountLogQueryRequest(model)
            .asService().request(this)
    }

    override fun onApiRequestFinish(stateCode: Int) {
        onFinishRequest(stateCode)
    }

    override fun onValidateError(model: CommonApiValidateErrorModel?) {

    }

    /**
     * The model's own callback handles the failure first, then onFailed receives its code, message
     * and extra.
     */
    override fun onApiResponseFalse(model: ApiResponseFalseModel) {
        model.callback.handle(model)
        onFailed(model.code, model.message, model.extra)
    }


    fun drawApplyPageQuery(model: WithdrawListQueryRequestModel) {
        withdrawService.withWithdrawListQueryRequest(model)
            .asService().request(this)
    }


    fun freezePageQuery(model: UserFreezeQueryRequestModel) {
        withdrawService.withUserFreezeQueryRequest(model)
            .asService().request(this)
    }

    fun getLiveData(): AccountServiceLiveData {
        return withdrawService.liveData
    }


    /**
     * Created once on first access. The registry entry must be an IAccountService, or the cast
     * throws ClassCastException.
     */
    val withdrawService: IAccountService by lazy {
        (ServiceRegistry.getInstance()
            .getService(IAccountService::class.java.name) as IAccountService).create()
    }

}
