/*
 * Carries only authUserId to list the user's withdrawal bank entries; addRequestHeader puts the
 * two common version values.
 */
package com.zaltefen.jalratec.service.api.account.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class WithdrawBankListQueryRequestModel extends BaseHcHttpModel {
    public String authUserId;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
