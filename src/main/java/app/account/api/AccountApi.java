/*
 * Lists the account endpoints on the server as enum constants. They cover withdrawal
 * authorization, withdrawal bank cards, withdrawal applications, deposits, balance, ledger and
 * freeze records. Each constant holds a short name and a relative path, and it implements
 * ServiceInfo, so any caller that takes a ServiceInfo reads both strings through getName and
 * getUrl.
 */
package app.account.api;

import app.http.model.ServiceInfo;

public enum AccountApi implements ServiceInfo {

    /**
     * 用户提现授权
     */
    USER_WITHDRAW_INDIVIDUAL_SIGN("userWithdrawIndividualSign","account/userWithdrawIndividualSign"),
    /**
     * 支持提现的银行列表
     */
    BANK_SUPPORT_WITHDRAW_QUERY("bankSupportWithdrawQuery","account/bankSupportWithdrawQuery"),
    /**
     * 开户行查询
     */
    BANK_SUB_BRANCH_QUERY("bankSubBranchQuery","account/bankSubBranchQuery"),
    /**
     * 提现银行列表
     */
    WITHDRAW_BANK_LIST_QUERY("withdrawBankListQuery","account/withdrawBankListQuery"),
    /**
     * 提现银行单个查询
     */
    WITHDRAW_BANK_SINGLE_QUERY("withdrawBankSingleQuery","account/withdrawBankSingleQuery"),
    /**
     * 提现银行创建
     */
    WITHDRAW_BANK_CREATE("withdrawBankCreate","account/withdrawBankCreate"),
    /**
     * 提现银行删除
     */
    WITHDRAW_BANK_DELETE("withdrawBankDelete","account/withdrawBankDelete"),
    /**
     * 提现银行默认设置
     */
    SET_WITHDRAW_BANK_DEFAULT("setWithdrawBankDefault","account/setWithdrawBankDefault"),
    /**
     * 提现银行修改
     */
    ACCOUNT_WITHDRAW_BANK_MODIFY("accountWithdrawBankModify","account/accountWithdrawBankModify"),
    /**
     * 提现申请预估
     */
    WITHDRAW_APPLY_CONSULT_QUERY("withdrawApplyConsultQuery","account/withdrawApplyConsultQuery"),
    /**
     * 提现申请
     */
    WITHDRAW_APPLY("withdrawApply","account/withdrawApply"),
    /**
     * 提现列表
     */
    WITHDRAW_LIST_QUERY("withdrawListQuery","account/withdrawListQuery"),
    /**
     * 冻结明细列表
     */
    USER_FREEZE_QUERY("userFreezeQuery","account/userFreezeQuery"),
    /**
     * 充值预估
     */
    DEPOSIT_BEFORE_CONSULT("depositBeforeConsult","account/depositBeforeConsult"),
    /**
     * 充值申请
     */
    DEPOSIT_APPLY("depositApply","account/depositApply"),
    /**
     * 充值订单号查询
     */
    DEPOSIT_QUERY_BY_DEPOSIT_NO("depositQueryByDepositNo","account/depositQueryByDepositNo"),
    /**
     * 用户现金账户信息
     */
    USER_ACCOUNT_AMOUNT_QUERY("userAccountAmountQuery","account/userAccountAmountQuery"),
    /**
     * 流水记录查询
     */
    USER_ACCOUNT_LOG_QUERY("userAccountLogQuery","account/userAccountLogQuery"),
    /**
     * 冻结明细日志查询
     */
    USER_FREEZE_LOG_QUERY("userFreezeLogQuery","account/userFreezeLogQuery"),
    /**
     * 提交新支行
     */
    BANK_SUB_BRANCH_SUBMIT("bankSubBranchSubmit","account/bankSubBranchSubmit"),
    /**
     * This lone semicolon ends the constant list, and it is required because fields and a
     * constructor follow. New endpoints go above it.
     */
    ;

    /**
     * The field is public and not final. Each constant is a single shared instance, so a write
     * here changes that endpoint's name for every user in the process.
     */
    public String name;
    /**
     * A relative path with no leading slash, such as account/withdrawApply.
     */
    public String url;

    AccountApi(String name, String url) {
        this.name=name;
        this.url=url;
    }

    /**
     * Returns the field passed to the constructor, not Enum's built-in name(). For WITHDRAW_APPLY
     * this gives withdrawApply, while name() would give WITHDRAW_APPLY.
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
