/*
 * Carries the data to add a withdrawal bank card: bank code, card number, sub-branch, default
 * flag, and smsId with ackCode sent together; headers are the shared pair.
 */
package com.zaltefen.jalratec.service.api.account.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class WithdrawBankCreateRequestModel extends BaseHcHttpModel {
    public String authUserId;
    public String bankCode;
    public String cardNo;
    public String smsId;
    public String ackCode;
    public String bankSubbranchId;
    public String defaultSelect;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
