/*
 * Lists withdrawal bank cards. Each WithdrawBankEntry carries the same card fields as the card in
 * WithdrawBankDetail, including a default-selection flag and nested province and city entries.
 */
package app.fund.account.model;

import java.util.List;

import app.net.model.AreaType;
import app.net.model.Model;

/**
 * 提现银行列表
 */
public class WithdrawBankList implements Model {

    public List<WithdrawBankEntry> withdrawBankSimples;

    /**
     * WithdrawBankEntry is static, so it can be created without an enclosing WithdrawBankList. Its
     * ProvinceInfo and CityInfo are inner classes, though, so each needs an enclosing entry
     * instance, and their ids are long.
     */
    public static class WithdrawBankEntry implements Model {

        public String id;
        public String bankName;
        public String logoUrl;
        public String cardNo;
        public boolean defaultSelect;
        public int bankId;
        public String bankSubBranchName;
        public double bankSubBranchId;
        public String bankCode;
        public AreaType bankCardType;
        public String openAccountBankName;
        public String accountNo;
        public ProvinceInfo provinceClientSimple;
        public CityInfo cityClientSimple;

        public class ProvinceInfo implements Model {
            public long id;
            public String name;
            public AreaType areaType;
        }

        public class CityInfo implements Model {
            public long id;
            public String name;
            public AreaType areaType;
        }

    }
}
