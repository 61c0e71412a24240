/*
 * Declares a fluent account service. create() yields an IAccountService, each with...Request
 * method accepts one request model from the request package and again returns an IAccountService,
 * and getLiveData() hands back a FundQueries object. The request models cover deposits, balance
 * and log queries, freezes, withdrawals and the user's withdrawal bank cards. Implementers also
 * inherit the contracts of ExternalService and ICommonApi, so a class satisfying this interface
 * must provide those members too.
 */
package com.zaltefen.jalratec.service.api.account.interf;

import com.obrorio.android.core.framework.ExternalService;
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

import app.fund.account.FundQueries;
import app.framework.service.ICommonApi;

/**
 * Every builder method returns IAccountService rather than void, which lets a caller chain
 * create() with one or more with...Request calls in a single expression; whether the returned
 * object is the same instance is left to the implementation.
 */
public interface IAccountService extends ExternalService,ICommonApi {
    /**
     * Returns an IAccountService on which the with...Request methods can then be called.
     */
    IAccountService create();
    /**
     * Each with...Request method takes exactly one request model type, so passing the wrong model
     * for an operation fails at compile time rather than at run time.
     */
    IAccountService withDepositApplyRequest(DepositApplyRequestModel requestModel);
    IAccountService withDepositBeforeConsultRequest(DepositBeforeConsultRequestModel requestModel);
    IAccountService withDepositQueryByDepositNoRequest(DepositQueryByDepositNoRequestModel requestModel);
    IAccountService withUserAccountAmountQueryRequest(UserAccountAmountQueryRequestModel requestModel);
    IAccountService withUserAccountLogQueryRequest(UserAccountLogQueryRequestModel requestModel);
    IAccountService withUserFreezeLogQueryRequest(UserFreezeLogQueryRequestModel requestModel);
    IAccountService withUserFreezeQueryRequest(UserFreezeQueryRequestModel requestModel);
    IAccountService withUserWithdrawIndividualSignRequest(UserWithdrawIndividualSignRequestModel requestModel);
    IAccountService withWithdrawApplyConsultQueryRequest(WithdrawApplyConsultQueryRequestModel requestModel);
    IAccountService withWithdrawApplyRequest(WithdrawApplyRequestModel requestModel);
    IAccountService withWithdrawBankCreateRequest(WithdrawBankCreateRequestModel requestModel);
    IAccountService withBankSubBranchQueryRequest(BankSubBranchQueryRequestModel requestModel);
    IAccountService withBankSupportWithdrawQueryRequest(BankSupportWithdrawQueryRequestModel requestModel);
    IAccountService withAccountWithdrawBankModifyRequest(AccountWithdrawBankModifyRequestModel requestModel);
    IAccountService withWithdrawBankDeleteRequest(WithdrawBankDeleteRequestModel requestModel);
    IAccountService withWithdrawBankListQueryRequest(WithdrawBankListQueryRequestModel requestModel);
    IAccountService withWithdrawBankSingleQueryRequest(WithdrawBankSingleQueryRequestModel requestModel);
    IAccountService withWithdrawListQueryRequest(WithdrawListQueryRequestModel requestModel);
    /**
     * Setting the default card takes only an id and authUserId, whereas the modify request can
     * also change defaultSelect and bankSubbranchId.
     */
    IAccountService withSetWithdrawBankDefaultRequest(SetWithdrawBankDefaultRequestModel requestModel);
    /**
     * Returns a FundQueries from the app.fund.account package; it is the one member declared here
     * whose result type is not IAccountService.
     */
    FundQueries getLiveData();
}
