/*
 * Names one withdrawal bank entry by id, with the user id, to mark it as default; its headers
 * match the other request models.
 */
package com.zaltefen.jalratec.service.api.account.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class SetWithdrawBankDefaultRequestModel extends BaseHcHttpModel {
    public String authUserId;
    public String id;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }

}
