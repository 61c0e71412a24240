/*
 * Drives the withdrawal screen's requests. It obtains an account service from the service registry
 * once, then issues income-amount, bank-list and withdraw-apply calls with itself as the callback.
 * Results come back through the ApiCallback methods, which pass completion and failure on to the
 * RequestViewModel hooks. Response data is read from the service's live data through
 * getConsultModel.
 */
package app.withdraw;

import com.zaltefen.jalratec.service.api.account.interf.IAccountService;
import com.zaltefen.jalratec.service.api.account.interf.request.UserAccountAmountQueryRequestModel;
import com.zaltefen.jalratec.service.api.account.interf.request.WithdrawApplyConsultQueryRequestModel;
import com.zaltefen.jalratec.service.api.account.interf.request.WithdrawApplyRequestModel;
import com.zaltefen.jalratec.service.api.account.interf.request.WithdrawBankListQueryRequestModel;

import app.fund.account.FundQueries;
import app.framework.ServiceRegistry;
import app.request.model.RequestViewModel;

import app.request.api.ApiCallback;
import app.request.api.ApiResponseFalseModel;
import app.request.api.ApiValidateErrorModel;

public class WithdrawPresenter extends RequestViewModel implements ApiCallback {
	public IAccountService mAccountService;

	public WithdrawPresenter() {
		// The registry entry is looked up by the interface's name, and create() yields the service
		// instance that all three requests below go through.
		mAccountService = ((IAccountService) ServiceRegistry.getInstance().getService(IAccountService.class.getName())).create();
	}

	@Override
	public void onApiRequestFinish(int what) {
		onFinishRequest(what);
	}

	@Override
	public void onValidateError(ApiValidateErrorModel callback) {

	}

	/**
	 * A response marked false is first acknowledged through its callback with the request token,
	 * then reported through onFailed together with the request, the response and the netFailed
	 * flag.
	 */
	@Override
	public void onApiResponseFalse(ApiResponseFalseModel response) {
		try {
			// The request is acknowledged before onFailed; if either throws, the exception is
			// only printed and onFailed may not be reached.
			response.callback.handle(response.request.token);
			onFailed(response.request, response.response, response.netFailed);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public FundQueries getConsultModel() {
		return mAccountService.getLiveData();
	}

	public void queryIncomeAmount() {
		UserAccountAmountQueryRequestModel req = new UserAccountAmountQueryRequestModel();
		// The account type selects which balance is queried; the amount request is attached to a
		// fresh consult request through request() before it executes.
		req.userAccountType = "USER_INCOME_ACCOUNT";
		mAccountService.withWithdrawApplyConsultQueryRequest(new WithdrawApplyConsultQueryRequestModel()).request(req).execute(this);
	}

	public void loadBankList() {
		WithdrawBankListQueryRequestModel req = new WithdrawBankListQueryRequestModel();
		mAccountService.withWithdrawBankListQueryRequest(req).execute(this);
	}

	public void applyWithdraw(WithdrawApplyRequestModel req) {
		mAccountService.withWithdrawApplyRequest(req).execute(this);
	}
}
