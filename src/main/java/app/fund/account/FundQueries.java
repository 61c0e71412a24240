package app.fund.account;

import b.s.z;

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
import app.base.result.ActivityRequestTask;
import app.base.result.PayExtensionCouponResponse;

/**
 * 资金账户相关请求结果的数据持有类
 */

public class FundQueries {
    // 充值配置信息
    public z<ActivityRequestTask<PayExtensionCouponResponse>> depositConfig;
    // 分行模型列表
    public z<ActivityRequestTask<BankSubbranchList>> bankSubbranchList;
    // 银行列表
    public z<ActivityRequestTask<BankList>> bankList;
    // 充值结果
    public z<ActivityRequestTask<DepositPayment>> depositPayment;
    // 充值列表信息
    public z<ActivityRequestTask<DepositAmountList>> depositAmountList;
    /**
     * Like depositConfig, accountInfo, withdrawConfig, withdrawLimit, withdrawStatus and
     * withdrawFee, this holds a PayExtensionCouponResponse task. Those six cannot be told apart by
     * type, so pick the field by name.
     */
    public z<ActivityRequestTask<DepositStatus>> depositStatus;
    public z<ActivityRequestTask<PayExtensionCouponResponse>> accountInfo;
    public z<ActivityRequestTask<AccountBalance>> accountBalance;
    public z<ActivityRequestTask<AccountLogList>> accountLogList;
    public z<ActivityRequestTask<FreezeLogList>> freezeLogList;
    public z<ActivityRequestTask<FreezeInfoList>> freezeInfoList;
    public z<ActivityRequestTask<PayExtensionCouponResponse>> withdrawConfig;
    public z<ActivityRequestTask<PayExtensionCouponResponse>> withdrawLimit;

    public z<ActivityRequestTask<WithdrawInfo>> withdrawInfo;
    public z<ActivityRequestTask<PayExtensionCouponResponse>> withdrawStatus;
    public z<ActivityRequestTask<PayExtensionCouponResponse>> withdrawFee;
    public z<ActivityRequestTask<WithdrawBankList>> withdrawBankList;
    public z<ActivityRequestTask<WithdrawBankDetail>> withdrawBankDetail;
    public z<ActivityRequestTask<WithdrawRecordList>> withdrawRecordList;

    /**
     * Each field gets its holder here, once, so none is null after construction. A field added
     * above needs its own line here, or reading it throws NullPointerException.
     */
    public FundQueries() {
        // Order here carries no meaning. Each assignment stands alone.
        depositConfig = new z<>();
        bankSubbranchList = new z<>();
        bankList = new z<>();
        depositPayment = new z<>();
        depositAmountList = new z<>();
        depositStatus = new z<>();
        accountInfo = new z<>();
        accountBalance = new z<>();
        accountLogList = new z<>();
        freezeLogList = new z<>();
        freezeInfoList = new z<>();
        withdrawConfig = new z<>();
        withdrawLimit = new z<>();
        withdrawInfo = new z<>();
        withdrawStatus = new z<>();
        withdrawFee = new z<>();
        withdrawBankList = new z<>();
        withdrawBankDetail = new z<>();
        withdrawRecordList = new z<>();
    }
}
