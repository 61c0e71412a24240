/*
 * Request model carrying only authUserId, for asking which banks support withdrawal; its header
 * method adds the same two version entries.
 */
package com.zaltefen.jalratec.service.api.account.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class BankSupportWithdrawQueryRequestModel extends BaseHcHttpModel {
    public String authUserId;


    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
