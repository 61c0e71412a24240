/*
 * Queries a bank's sub-branches through an account service taken from the service registry, with
 * this view model as the callback for the request's outcome. The service is built lazily on first
 * use, so the first query or getLiveData call creates it. Responses marked false go to onFailed
 * with their request, response and netFailed flag.
 */
package app.account.bankcard

import androidx.lifecycle.MutableLiveData
import app.framework.ServiceRegistry
import app.fund.account.FundQueries
import app.fund.account.model.BankSubbranchList
import app.request.api.ApiCallback
import app.request.api.ApiResponseFalseModel
import app.request.api.ApiValidateErrorModel
import app.request.model.RequestViewModel
import com.zaltefen.jalratec.service.api.account.interf.IAccountService
import com.zaltefen.jalratec.service.api.account.interf.request.BankSubBranchQueryRequestModel

class BranchListViewModel : RequestViewModel(), ApiCallback {
    private val branchListLiveData: MutableLiveData<List<BankSubbranchList.BankSubbranch>> = MutableLiveData()

    private val branchAllList = ArrayList<BankSubbranchList.BankSubbranch>()

    /**
     * The request is built from the given model and sent with this object as its callback, so its
     * outcome arrives in the override methods below.
     */
    fun getBranchList(model: BankSubBranchQueryRequestModel) {
        bankService.withBankSubBranchQueryRequest(model)
            .execute(this)
    }

    fun getBranchListLiveData(): MutableLiveData<List<BankSubbranchList.BankSubbranch>> {
        return branchListLiveData
    }

    override fun onApiRequestFinish(stateCode: Int) {

    }

    override fun onValidateError(model: ApiValidateErrorModel?) {

    }


    /**
     * Returns the liveData of the same service instance that runs the queries.
     */
    fun getLiveData(): FundQueries {
        return bankService.liveData
    }

    override fun onApiResponseFalse(model: ApiResponseFalseModel) {
        onFailed(model.request, model.response, model.netFailed)
    }

    /**
     * Looked up in the registry by the interface's class name, cast to IAccountService, then
     * create() is called; the lazy delegate keeps the result, so later calls reuse that instance.
     */
    val bankService: IAccountService by lazy {
        (ServiceRegistry.getInstance()
            .getService(IAccountService::class.java.name) as IAccountService).create()
    }

}
