/*
 * Wraps the details of one withdrawal bank card. These include bank and branch names and ids, card
 * and account numbers, an AreaType card type, a default-selection flag, and nested province and
 * city entries. The id is a String, bankId is an int and bankSubBranchId is a double.
 */
package app.fund.account.model;

import app.net.model.AreaType;
import app.net.model.Model;

/**
 * 提现银行细节
 */
public class WithdrawBankDetail implements Model {

    public WithdrawBankInfo withdrawBankClientSimple;

    public class WithdrawBankInfo implements Model {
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
        public ProvinceDetail provinceClientSimple;
        public CityDetail cityClientSimple;

        /**
         * Province and city ids are int here, while WithdrawBankList uses long for the same
         * fields, so copying from that model needs an explicit narrowing cast.
         */
        public class ProvinceDetail implements Model {
            public int id;
            public String name;
            public AreaType areaType;
        }

        public class CityDetail implements Model {
            public int id;
            public String name;
            public AreaType areaType;
        }

    }
}
