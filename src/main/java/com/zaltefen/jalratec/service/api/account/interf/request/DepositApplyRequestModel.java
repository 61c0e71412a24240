/*
 * Carries a deposit request: amount, handler type and handler parameters, all as strings, so no
 * numeric check happens here, plus the user id and shared headers.
 */
package com.zaltefen.jalratec.service.api.account.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class DepositApplyRequestModel extends BaseHcHttpModel {
    public String depositAmount;
    public String handlerType;
    public String handlerParams;
    public String authUserId;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
