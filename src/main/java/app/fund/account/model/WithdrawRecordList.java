/*
 * One page of withdrawal records plus its PageInfo. Each WithdrawRecord holds bank and card data,
 * the amount and charge fee, apply, batch and withdraw numbers, the fund channel provider,
 * creation and finish time strings, a result string, an AreaType status and a failure reason.
 */
package app.fund.account.model;

import java.util.List;

import app.net.model.AreaType;
import app.net.model.Model;
import app.net.model.PageInfo;

/**
 * 提现记录列表
 */
public class WithdrawRecordList implements Model {

    public PageInfo paginator;
    public List<WithdrawRecord> withdrawClientSimples;

    public class WithdrawRecord implements Model {
        public String accountNo;
        public double amount;
        public String applyNo;
        public String bankCode;
        public String bankName;
        public String batchNo;
        public double chargeFee;
        public String failedReason;
        public String fundChannelProviderCode;
        public String fundChannelProviderName;
        public String gmtCreate;
        public String gmtFinish;
        public String cardNo;
        public String result;
        public AreaType status;
        /**
         * withdrawBankId is a double here, unlike the String id used by the withdrawal bank
         * models.
         */
        public double withdrawBankId;
        public String withdrawNo;
    }

}
