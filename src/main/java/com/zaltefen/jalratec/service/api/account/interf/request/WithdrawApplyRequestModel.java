/*
 * Carries a withdrawal application: amount, chargeFee, target withdrawBankId and the pay password,
 * all as plain strings, plus the user id and shared headers.
 */
package com.zaltefen.jalratec.service.api.account.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class WithdrawApplyRequestModel extends BaseHcHttpModel {
    public String authUserId;
    public String amount;
    public String chargeFee;
    public String withdrawBankId;
    public String payPassword;//支付密码

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
