/*
 * Identifies one withdrawal bank entry by id for deletion, together with the user id, and adds the
 * shared version headers.
 */
package com.zaltefen.jalratec.service.api.account.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class WithdrawBankDeleteRequestModel extends BaseHcHttpModel {
    public String authUserId;
    public String id;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
