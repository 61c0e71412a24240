/*
 * Holds only authUserId for the consultation query made before applying to withdraw, and adds the
 * common version headers.
 */
package com.zaltefen.jalratec.service.api.account.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class WithdrawApplyConsultQueryRequestModel extends BaseHcHttpModel {
    public String authUserId;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
