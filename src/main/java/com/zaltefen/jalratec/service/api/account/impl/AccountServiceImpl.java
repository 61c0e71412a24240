/*
 * Sends fund-account requests and publishes their parsed results to observable holders. Each
 * with...Request method configures a request model and hands it to sendRequest, then returns this
 * so calls can be chained. Results come back through handleResponse, which casts the payload to
 * JSONObject and passes it on to handleJsonResponse. dispatchRequest then switches on the
 * AccountApi service name, casts the data to that service's type, wraps it in an
 * ActivityRequestTask and sets it on one holder in the shared FundQueries. Callers reach those
 * holders through getLiveData. The lifecycle and login callbacks do nothing here.
 */
package com.zaltefen.jalratec.service.api.account.impl;

import android.app.Activity;

import com.alibaba.android.arouter.facade.annotation.ServiceImpl;
import com.zaltefen.jalratec.service.api.account.interf.IAccountService;
import com.zaltefen.jalratec.service.api.account.interf.request.AccountWithdrawBankModifyRequestModel;
import com.zaltefen.jalratec.service.api.account.interf.request.BankSubBranchQueryRequestModel;
import com.zaltefen.jalratec.service.api.account.interf.request.BankSupportWithdrawQueryRequestModel;
import com.zaltefen.jalratec.service.api.account.interf.request.DepositApplyRequestModel;
import com.zaltefen.jalratec.service.api.account.interf.request.DepositBeforeConsultRequestModel;
import com.zaltefen.jalratec.service.api.account.interf.request.DepositQueryByDepositNoRequestModel;
import com.zaltefen.jalratec.service.api.account.interf.request.SetWithdrawBankDefaultRequestModel;
import com.zaltefen.jalratec.service.api.account.interf.request.UserAccountAmountQueryRequestModel;
import com.zaltefen.jalratec.service.api.account.interf.request.UserAccountLogQueryRequestModel;
import com.zaltefen.jalratec.service.api.account.interf.request.UserFreezeLogQueryRequestModel;
import com.zaltefen.jalratec.service.api.account.interf.request.UserFreezeQueryRequestModel;
import com.zaltefen.jalratec.service.api.account.interf.request.UserWithdrawIndividualSignRequestModel;
import com.zaltefen.jalratec.service.api.account.interf.request.WithdrawApplyConsultQueryRequestModel;
import com.zaltefen.jalratec.service.api.account.interf.request.WithdrawApplyRequestModel;
import com.zaltefen.jalratec.service.api.account.interf.request.WithdrawBankCreateRequestModel;
import com.zaltefen.jalratec.service.api.account.interf.request.WithdrawBankDeleteRequestModel;
import com.zaltefen.jalratec.service.api.account.interf.request.WithdrawBankListQueryRequestModel;
import com.zaltefen.jalratec.service.api.account.interf.request.WithdrawBankSingleQueryRequestModel;
import com.zaltefen.jalratec.service.api.account.interf.request.WithdrawListQueryRequestModel;

import app.framework.service.ActivityServiceBase;
import app.framework.service.PayExtensionCouponResponse;
import app.framework.service.ActivityRequestTask;
import app.http.request.RequestContainer;
import app.fund.account.FundQueries;
import app.account.api.AccountApi;
import app.fund.account.model.BankSubbranchList;
import app.fund.account.model.BankList;
import app.fund.account.model.DepositPayment;
import app.fund.account.model.DepositAmountList;
import app.fund.account.model.DepositStatus;
import app.fund.account.model.AccountBalance;
import app.fund.account.model.AccountLogList;
import app.fund.account.model.FreezeLogList;
import app.fund.account.model.FreezeInfoList;
import app.fund.account.model.WithdrawInfo;
import app.fund.account.model.WithdrawBankList;
import app.fund.account.model.WithdrawBankDetail;
import app.fund.account.model.WithdrawRecordList;

import org.json.JSONObject;

/**
 * 账户管理
 */
@ServiceImpl
public class AccountServiceImpl extends ActivityServiceBase implements IAccountService
{

    /**
     * Holds the targets that dispatchRequest posts results to. getLiveData hands out this same
     * instance.
     */
    public FundQueries operations;

    /**
     * Each instance builds its own FundQueries, so results dispatched on one instance appear only
     * in that instance's holders.
     */
    public AccountServiceImpl()
    {
        operations = new FundQueries();
    }

    /**
     * The activity callbacks are empty, and this class keeps no state tied to any activity.
     */
    @Override
    public void onActivityCreate(Activity activity)
    {

    }

    @Override
    public void onActivityResume(Activity activity)
    {

    }

    @Override
    public void onActivityStop(Activity activity)
    {

    }

    @Override
    public void onActivityDestroy(Activity activity)
    {

    }

    /**
     * onInit adds nothing, so operations is ready as soon as the constructor finishes.
     */
    @Override
    public void onInit()
    {

    }

    /**
     * getName returns void and has no body, so it yields no name.
     */
    @Override
    public void getName()
    {

    }

    /**
     * Returns a fresh instance rather than this. That instance has its own FundQueries, so its
     * results are not posted to the holders this object's getLiveData returns.
     */
    @Override
    public IAccountService create()
    {
        return new AccountServiceImpl();
    }

    /**
     * Returns the field itself, so every caller observes the same holders that dispatchRequest
     * later writes to on this instance.
     */
    @Override
    public FundQueries getLiveData() {
        return operations;
    }

    /**
     * Foreground and background changes leave pending requests and posted values untouched.
     */
    @Override
    public void onAppInForeground()
    {

    }

    @Override
    public void onAppInBackground()
    {

    }

	@Override
	public IAccountService withAccountWithdrawBankModifyRequest(AccountWithdrawBankModifyRequestModel model) {
		// Every with...Request method follows this pattern. It sets the parse class, the JSON
		// request flag and the service name on the model, then passes the model to sendRequest.
		// The parse class must match the cast dispatchRequest makes for the same service name.
		model.setGsonClazz(PayExtensionCouponResponse.class);
		// Every with...Request method in this class sets this flag to true, so none of them sends
		// a model with it false.
		model.setUseJsonRequest(true);
		model.setRequestServiceName(AccountApi.ACCOUNT_WITHDRAW_BANK_MODIFY);
		// sendRequest runs only after the parse class, flag and service name are set, so the model
		// is fully configured before it is handed off. The returned this allows chaining. For
		// example, withA(a).withB(b) sends two separate requests, and their results reach their
		// own holders independently.
		sendRequest(model);
		return this;
	}

	@Override
	public IAccountService withBankSubBranchQueryRequest(BankSubBranchQueryRequestModel model) {
		// BankSubbranchList matches the cast in the BANK_SUB_BRANCH_QUERY case, whose result goes
		// to operations.bankSubbranchList.
		model.setGsonClazz(BankSubbranchList.class);
		model.setUseJsonRequest(true);
		model.setRequestServiceName(AccountApi.BANK_SUB_BRANCH_QUERY);
		sendRequest(model);
		return this;
	}

	@Override
	public IAccountService withBankSupportWithdrawQueryRequest(BankSupportWithdrawQueryRequestModel model) {
		// BankList pairs with the BANK_SUPPORT_WITHDRAW_QUERY case, which posts to
		// operations.bankList.
		model.setGsonClazz(BankList.class);
		model.setUseJsonRequest(true);
		model.setRequestServiceName(AccountApi.BANK_SUPPORT_WITHDRAW_QUERY);
		sendRequest(model);
		return this;
	}

	@Override
	public IAccountService withDepositApplyRequest(DepositApplyRequestModel model) {
		// Worked path: the model gets DepositPayment.class and the DEPOSIT_APPLY name. When its
		// response arrives with service info DEPOSIT_APPLY, dispatchRequest casts the data to
		// DepositPayment and sets operations.depositPayment.
		model.setGsonClazz(DepositPayment.class);
		model.setUseJsonRequest(true);
		model.setRequestServiceName(AccountApi.DEPOSIT_APPLY);
		sendRequest(model);
		return this;
	}

	@Override
	public IAccountService withDepositBeforeConsultRequest(DepositBeforeConsultRequestModel model) {
		// DepositAmountList pairs with the DEPOSIT_BEFORE_CONSULT case, which posts to
		// operations.depositAmountList.
		model.setGsonClazz(DepositAmountList.class);
		model.setUseJsonRequest(true);
		model.setRequestServiceName(AccountApi.DEPOSIT_BEFORE_CONSULT);
		sendRequest(model);
		return this;
	}

	@Override
	public IAccountService withDepositQueryByDepositNoRequest(DepositQueryByDepositNoRequestModel model) {
		// DepositStatus pairs with the DEPOSIT_QUERY_BY_DEPOSIT_NO case, which posts to
		// operations.depositStatus.
		model.setGsonClazz(DepositStatus.class);
		model.setUseJsonRequest(true);
		model.setRequestServiceName(AccountApi.DEPOSIT_QUERY_BY_DEPOSIT_NO);
		sendRequest(model);
		return this;
	}

	@Override
	public IAccountService withSetWithdrawBankDefaultRequest(SetWithdrawBankDefaultRequestModel model) {
		// Several write operations share PayExtensionCouponResponse as their parse class. Their
		// responses are told apart only by service name in dispatchRequest.
		model.setGsonClazz(PayExtensionCouponResponse.class);
		// The result of this request is posted to operations.accountInfo, not to a holder named
		// after bank defaults.
		model.setUseJsonRequest(true);
		model.setRequestServiceName(AccountApi.SET_WITHDRAW_BANK_DEFAULT);
		sendRequest(model);
		return this;
	}

	@Override
	public IAccountService withUserAccountAmountQueryRequest(UserAccountAmountQueryRequestModel model) {
		// AccountBalance pairs with the USER_ACCOUNT_AMOUNT_QUERY case, which posts to
		// operations.accountBalance.
		model.setGsonClazz(AccountBalance.class);
		model.setUseJsonRequest(true);
		model.setRequestServiceName(AccountApi.USER_ACCOUNT_AMOUNT_QUERY);
		sendRequest(model);
		return this;
	}

	@Override
	public IAccountService withUserAccountLogQueryRequest(UserAccountLogQueryRequestModel model) {
		model.setGsonClazz(AccountLogList.class);
		model.setUseJsonRequest(true);
		model.setRequestServiceName(AccountApi.USER_ACCOUNT_LOG_QUERY);
		sendRequest(model);
		return this;
	}

	@Override
	public IAccountService withUserFreezeLogQueryRequest(UserFreezeLogQueryRequestModel model) {
		// FreezeLogList and FreezeInfoList, set two methods apart, must stay distinct, because
		// their cases cast to different types.
		model.setGsonClazz(FreezeLogList.class);
		model.setUseJsonRequest(true);
		model.setRequestServiceName(AccountApi.USER_FREEZE_LOG_QUERY);
		sendRequest(model);
		return this;
	}

	@Override
	public IAccountService withUserFreezeQueryRequest(UserFreezeQueryRequestModel model) {
		model.setGsonClazz(FreezeInfoList.class);
		model.setUseJsonRequest(true);
		model.setRequestServiceName(AccountApi.USER_FREEZE_QUERY);
		sendRequest(model);
		return this;
	}

	@Override
	public IAccountService withUserWithdrawIndividualSignRequest(UserWithdrawIndividualSignRequestModel model) {
		// The shared response type is used here too. The dispatch for
		// USER_WITHDRAW_INDIVIDUAL_SIGN posts the result to operations.withdrawConfig.
		model.setGsonClazz(PayExtensionCouponResponse.class);
		model.setUseJsonRequest(true);
		model.setRequestServiceName(AccountApi.USER_WITHDRAW_INDIVIDUAL_SIGN);
		sendRequest(model);
		return this;
	}

	@Override
	public IAccountService withWithdrawApplyRequest(WithdrawApplyRequestModel model) {
		// The WITHDRAW_APPLY result is posted to operations.withdrawLimit, so observers of a
		// withdraw submission must watch that holder.
		model.setGsonClazz(PayExtensionCouponResponse.class);
		model.setUseJsonRequest(true);
		model.setRequestServiceName(AccountApi.WITHDRAW_APPLY);
		sendRequest(model);
		return this;
	}

	@Override
	public IAccountService withWithdrawApplyConsultQueryRequest(WithdrawApplyConsultQueryRequestModel model) {
		// WithdrawInfo pairs with the WITHDRAW_APPLY_CONSULT_QUERY case, which posts to
		// operations.withdrawInfo.
		model.setGsonClazz(WithdrawInfo.class);
		model.setUseJsonRequest(true);
		model.setRequestServiceName(AccountApi.WITHDRAW_APPLY_CONSULT_QUERY);
		sendRequest(model);
		return this;
	}

	@Override
	public IAccountService withWithdrawBankCreateRequest(WithdrawBankCreateRequestModel model) {
		// The WITHDRAW_BANK_CREATE result is posted to operations.withdrawStatus.
		model.setGsonClazz(PayExtensionCouponResponse.class);
		model.setUseJsonRequest(true);
		model.setRequestServiceName(AccountApi.WITHDRAW_BANK_CREATE);
		sendRequest(model);
		return this;
	}

	@Override
	public IAccountService withWithdrawBankDeleteRequest(WithdrawBankDeleteRequestModel model) {
		// The WITHDRAW_BANK_DELETE result is posted to operations.withdrawFee.
		model.setGsonClazz(PayExtensionCouponResponse.class);
		model.setUseJsonRequest(true);
		model.setRequestServiceName(AccountApi.WITHDRAW_BANK_DELETE);
		sendRequest(model);
		return this;
	}

	@Override
	public IAccountService withWithdrawBankListQueryRequest(WithdrawBankListQueryRequestModel model) {
		// WithdrawBankList and WithdrawBankDetail, set for the list and single queries, post to
		// withdrawBankList and withdrawBankDetail respectively.
		model.setGsonClazz(WithdrawBankList.class);
		model.setUseJsonRequest(true);
		model.setRequestServiceName(AccountApi.WITHDRAW_BANK_LIST_QUERY);
		sendRequest(model);
		return this;
	}

	@Override
	public IAccountService withWithdrawBankSingleQueryRequest(WithdrawBankSingleQueryRequestModel model) {
		model.setGsonClazz(WithdrawBankDetail.class);
		model.setUseJsonRequest(true);
		model.setRequestServiceName(AccountApi.WITHDRAW_BANK_SINGLE_QUERY);
		sendRequest(model);
		return this;
	}

	@Override
	public IAccountService withWithdrawListQueryRequest(WithdrawListQueryRequestModel model) {
		// WithdrawRecordList pairs with the WITHDRAW_LIST_QUERY case, which posts to
		// operations.withdrawRecordList.
		model.setGsonClazz(WithdrawRecordList.class);
		model.setUseJsonRequest(true);
		model.setRequestServiceName(AccountApi.WITHDRAW_LIST_QUERY);
		sendRequest(model);
		return this;
	}

    @Override
    public void handleResponse(RequestContainer requestContainer, Object dataObject, boolean needLogin)
    {
        // Assumes the framework passes a JSONObject. Any other type throws ClassCastException,
        // while null passes the cast and reaches handleJsonResponse.
        JSONObject responseJson = (JSONObject) dataObject;
        // The response is forwarded unchanged, along with the container and the needLogin flag.
        handleJsonResponse(requestContainer, responseJson, needLogin);
    }

    @Override
    public void dispatchRequest(RequestContainer requestContainer, Object dataObject)
    {
        // getServiceInfo must return an AccountApi value. Any other type throws
        // ClassCastException, and a null value makes the enum switch throw NullPointerException.
        switch ((AccountApi) requestContainer.getServiceInfo())
		{
			case ACCOUNT_WITHDRAW_BANK_MODIFY:
				// Each case wraps the payload together with this service and the container, so
				// observers get the data along with the request it answers. A null payload passes
				// the cast and is wrapped as null.
				operations.depositConfig.setValue(new ActivityRequestTask<PayExtensionCouponResponse>((
						PayExtensionCouponResponse) dataObject, this, requestContainer));
			break;
			case BANK_SUB_BRANCH_QUERY:
				operations.bankSubbranchList.setValue(new ActivityRequestTask<BankSubbranchList>((
						BankSubbranchList) dataObject, this, requestContainer));
			break;
			case BANK_SUPPORT_WITHDRAW_QUERY:
				operations.bankList.setValue(new ActivityRequestTask<BankList>((
						BankList) dataObject, this, requestContainer));
			break;
			case DEPOSIT_APPLY:
				operations.depositPayment.setValue(new ActivityRequestTask<DepositPayment>((
						DepositPayment) dataObject, this, requestContainer));
			break;
			case DEPOSIT_BEFORE_CONSULT:
				operations.depositAmountList.setValue(new ActivityRequestTask<DepositAmountList>((
						DepositAmountList) dataObject, this, requestContainer));
			break;
			case DEPOSIT_QUERY_BY_DEPOSIT_NO:
				operations.depositStatus.setValue(new ActivityRequestTask<DepositStatus>((
						DepositStatus) dataObject, this, requestContainer));
			break;
			case SET_WITHDRAW_BANK_DEFAULT:
				// SET_WITHDRAW_BANK_DEFAULT is posted to accountInfo, a different holder from the
				// other shared-type writes, so each of those results stays separate.
				operations.accountInfo.setValue(new ActivityRequestTask<PayExtensionCouponResponse>((
						PayExtensionCouponResponse) dataObject, this, requestContainer));
			break;
			case USER_ACCOUNT_AMOUNT_QUERY:
				operations.accountBalance.setValue(new ActivityRequestTask<AccountBalance>((
						AccountBalance) dataObject, this, requestContainer));
			break;
			case USER_ACCOUNT_LOG_QUERY:
				operations.accountLogList.setValue(new ActivityRequestTask<AccountLogList>((
						AccountLogList) dataObject, this, requestContainer));
			break;
			case USER_FREEZE_LOG_QUERY:
				operations.freezeLogList.setValue(new ActivityRequestTask<FreezeLogList>((
						FreezeLogList) dataObject, this, requestContainer));
			break;
			case USER_FREEZE_QUERY:
				operations.freezeInfoList.setValue(new ActivityRequestTask<FreezeInfoList>((
						FreezeInfoList) dataObject, this, requestContainer));
			break;
			case USER_WITHDRAW_INDIVIDUAL_SIGN:
				operations.withdrawConfig.setValue(new ActivityRequestTask<PayExtensionCouponResponse>((
						PayExtensionCouponResponse) dataObject, this, requestContainer));
			break;
			case WITHDRAW_APPLY:
				// Because several write cases share a cast type, a response routed under the wrong
				// service name would still cast without error and land in the wrong holder.
				operations.withdrawLimit.setValue(new ActivityRequestTask<PayExtensionCouponResponse>((
						PayExtensionCouponResponse) dataObject, this, requestContainer));
			break;
			case WITHDRAW_APPLY_CONSULT_QUERY:
				operations.withdrawInfo.setValue(new ActivityRequestTask<WithdrawInfo>((
						WithdrawInfo) dataObject, this, requestContainer));
			break;
			case WITHDRAW_BANK_CREATE:
				operations.withdrawStatus.setValue(new ActivityRequestTask<PayExtensionCouponResponse>((
						PayExtensionCouponResponse) dataObject, this, requestContainer));
			break;
			case WITHDRAW_BANK_DELETE:
				operations.withdrawFee.setValue(new ActivityRequestTask<PayExtensionCouponResponse>((
						PayExtensionCouponResponse) dataObject, this, requestContainer));
			break;
			case WITHDRAW_BANK_LIST_QUERY:
				operations.withdrawBankList.setValue(new ActivityRequestTask<WithdrawBankList>((
						WithdrawBankList) dataObject, this, requestContainer));
			break;
			case WITHDRAW_BANK_SINGLE_QUERY:
				operations.withdrawBankDetail.setValue(new ActivityRequestTask<WithdrawBankDetail>((
						WithdrawBankDetail) dataObject, this, requestContainer));
			break;
			case WITHDRAW_LIST_QUERY:
				operations.withdrawRecordList.setValue(new ActivityRequestTask<WithdrawRecordList>((
						WithdrawRecordList) dataObject, this, requestContainer));
			break;
			// Any AccountApi value not listed above is ignored, and no holder changes for it.
			default:
            break;
        }
    }

    /**
     * onDestroy clears nothing, so values already posted to operations remain readable through
     * getLiveData.
     */
    @Override
    public void onDestroy()
    {

    }

	/**
	 * The login and logout callbacks do not reset operations, so balances and bank lists posted
	 * before logout stay in the holders afterwards.
	 */
	@Override
	public void onUserLoginSuccess()
	{

	}

	@Override
	public void onUserLogoutSuccess()
	{

	}
}
