package app.account.bankcard

import androidx.lifecycle.MutableLiveData
import app.framework.ServiceRegistry
import com.obrorio.android.core.arch.common.api.ApiResponseFalseModel
import com.obrorio.android.core.arch.common.api.CommonApiValidateCallback
import com.obrorio.android.core.arch.common.api.CommonApiValidateErrorModel
import com.obrorio.android.core.arch.viewmodel.HttpViewModel
import com.obrorio.android.lib.account.ui.bankcard.bean.BranchList
import com.zaltefen.jalratec.service.api.account.interf.AccountServiceLiveData
import com.zaltefen.jalratec.service.api.account.interf.IAccountService
import com.zaltefen.jalratec.service.api.account.interf.request.BankSubBranchQueryRequestModel

class BranchListViewModel : HttpViewModel(), CommonApiValidateCallback {
    private val branchListLiveData: MutableLiveData<List<BranchList.BankBranchBean>> = MutableLiveData()

    private val branchAllList = ArrayList<BranchList.BankBranchBean>()

    /**
     * The result reports back to this object through its CommonApiValidateCallback methods.
     */
    fun getBranchList(model: BankSubBranchQueryRequestModel) {
        bankService.withBankSubBranchQueryRequest(model)
            .asService().request(this)
    }

    fun getBranchListLiveData(): MutableLiveData<List<BranchList.BankBranchBean>> {
        return branchListLiveData
    }

    override fun onApiRequestFinish(stateCode: Int) {

    }

    override fun onValidateError(model: CommonApiValidateErrorModel?) {

    }


    fun getLiveData(): AccountServiceLiveData {
        return bankService.liveData
    }

    /**
     * A null model throws here, because the code, message and extra passed to onFailed are all
     * read from it.
     */
    override fun onApiResponseFalse(model: ApiResponseFalseModel?) {
        onFailed(model!!.code, model.message, model.extra)
    }

    /**
     * Created on first use and kept for this view model, so every request and getLiveData share
     * one service instance and its liveData.
     */
    val bankService: IAccountService by lazy {
        (ServiceRegistry.getInstance()
            .getService(IAccountService::class.java.name) as IAccountService).create()
    }

}
