/*
 * Describes a withdrawal: the amount that can be withdrawn, minimum and maximum amounts, and the
 * fee as a flat amount, rate, minimum, maximum and type string. It also holds the canApply,
 * hasBindCell, hasIdentityComplete and hasSign flags, memos, sign content, and the banks that can
 * be chosen.
 */
package app.fund.account.model;

import java.util.List;

import app.net.model.AreaType;
import app.net.model.Model;

/**
 * 提现信息
 */
public class WithdrawInfo implements Model {

    public String applyDateMemo;
    public double avaiableWithdrawAmount;
    public boolean canApply;
    public double chargeFee;
    public double chargeFeeRate;
    public String chargeFeeType;
    public boolean hasBindCell;
    public boolean hasIdentityComplete;
    public boolean hasSign;
    public double maxAmount;
    public double maxFee;
    public double minAmount;
    public double minFee;
    public String signContent;
    public List<WithdrawBank> withdrawBankSimples;
    public String withdrawMemo;

    /**
     * WithdrawBank repeats the card fields of the other bank models. It uses long for both bankId
     * and bankSubBranchId, and it leaves province and city as plain Object.
     */
    public class WithdrawBank implements Model {
        public String id;
        public String bankName;
        public String logoUrl;
        public String cardNo;
        public boolean defaultSelect;
        public long bankId;
        public String bankSubBranchName;
        public long bankSubBranchId;
        public String bankCode;
        public AreaType bankCardType;
        public String openAccountBankName;
        public String accountNo;
        public Object provinceClientSimple;
        public Object cityClientSimple;

    }
}
