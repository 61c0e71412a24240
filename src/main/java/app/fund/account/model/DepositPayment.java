/*
 * Holds a deposit number plus resultValue, a PayParams holding the nonceStr, paySign, pkg,
 * signType and timeStamp values, all kept as strings.
 */
package app.fund.account.model;

import app.net.model.Model;

/**
 * 充值
 */
public class DepositPayment implements Model {
    public String depositNo;

    public PayParams resultValue;

    public class PayParams implements Model {

        public String nonceStr;
        public String paySign;
        public String pkg;
        public String signType;
        public String timeStamp;
    }
}
