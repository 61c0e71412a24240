/*
 * Groups the LiveData channels for fund-account requests: deposits, bank and branch lookups,
 * balance and its logs, frozen funds and withdrawals. Each field wraps its result model in
 * ActivityRequestTask. The constructor creates all nineteen channels up front, so observers can
 * subscribe before any request runs. No other state is kept, and posting and observing code must
 * share one instance.
 */
package app.fund.account;

import androidx.lifecycle.MutableLiveData;

import app.fund.account.model.AccountBalance;
import app.fund.account.model.AccountLogList;
import app.fund.account.model.BankList;
import app.fund.account.model.BankSubbranchList;
import app.fund.account.model.DepositAmountList;
import app.fund.account.model.DepositPayment;
import app.fund.account.model.DepositStatus;
import app.fund.account.model.FreezeInfoList;
import app.fund.account.model.FreezeLogList;
import app.fund.account.model.WithdrawBankDetail;
import app.fund.account.model.WithdrawBankList;
import app.fund.account.model.WithdrawInfo;
import app.fund.account.model.WithdrawRecordList;
import app.framework.service.ActivityRequestTask;
import app.framework.service.PayExtensionCouponResponse;

/**
 * 资金账户相关请求结果的数据持有类
 */

public class FundQueries {
    // 充值配置信息
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> depositConfig;
    // 分行模型列表
    public MutableLiveData<ActivityRequestTask<BankSubbranchList>> bankSubbranchList;
    // 银行列表
    public MutableLiveData<ActivityRequestTask<BankList>> bankList;
    // 充值结果
    public MutableLiveData<ActivityRequestTask<DepositPayment>> depositPayment;
    // 充值列表信息
    public MutableLiveData<ActivityRequestTask<DepositAmountList>> depositAmountList;
    /**
     * Carries a DepositStatus, which holds only a status string and a total amount.
     */
    public MutableLiveData<ActivityRequestTask<DepositStatus>> depositStatus;
    /**
     * accountInfo, depositConfig, withdrawConfig, withdrawLimit, withdrawStatus and withdrawFee
     * all use PayExtensionCouponResponse instead of a model from app.fund.account.model. Their
     * observers therefore receive the same type, and only the field that fired shows which request
     * answered.
     */
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> accountInfo;
    public MutableLiveData<ActivityRequestTask<AccountBalance>> accountBalance;
    public MutableLiveData<ActivityRequestTask<AccountLogList>> accountLogList;
    public MutableLiveData<ActivityRequestTask<FreezeLogList>> freezeLogList;
    public MutableLiveData<ActivityRequestTask<FreezeInfoList>> freezeInfoList;
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> withdrawConfig;
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> withdrawLimit;

    /**
     * WithdrawInfo brings its own list of withdrawal banks together with the amount limits and
     * fees, separately from withdrawBankList.
     */
    public MutableLiveData<ActivityRequestTask<WithdrawInfo>> withdrawInfo;
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> withdrawStatus;
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> withdrawFee;
    /**
     * withdrawBankList and withdrawBankDetail carry separate model classes whose card fields share
     * names. A value from one cannot be posted to the other.
     */
    public MutableLiveData<ActivityRequestTask<WithdrawBankList>> withdrawBankList;
    public MutableLiveData<ActivityRequestTask<WithdrawBankDetail>> withdrawBankDetail;
    public MutableLiveData<ActivityRequestTask<WithdrawRecordList>> withdrawRecordList;

    /**
     * Assigns each field once. Each new MutableLiveData starts empty, so getValue() returns null
     * until the first post.
     */
    public FundQueries() {
        depositConfig = new MutableLiveData<>();
        bankSubbranchList = new MutableLiveData<>();
        bankList = new MutableLiveData<>();
        depositPayment = new MutableLiveData<>();
        depositAmountList = new MutableLiveData<>();
        depositStatus = new MutableLiveData<>();
        accountInfo = new MutableLiveData<>();
        accountBalance = new MutableLiveData<>();
        accountLogList = new MutableLiveData<>();
        freezeLogList = new MutableLiveData<>();
        freezeInfoList = new MutableLiveData<>();
        withdrawConfig = new MutableLiveData<>();
        withdrawLimit = new MutableLiveData<>();
        withdrawInfo = new MutableLiveData<>();
        withdrawStatus = new MutableLiveData<>();
        withdrawFee = new MutableLiveData<>();
        withdrawBankList = new MutableLiveData<>();
        withdrawBankDetail = new MutableLiveData<>();
        withdrawRecordList = new MutableLiveData<>();
    }
}
