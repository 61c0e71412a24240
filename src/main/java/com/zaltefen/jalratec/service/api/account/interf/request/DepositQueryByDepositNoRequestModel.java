/*
 * Identifies one deposit by its depositNo for a lookup, alongside the user id; addRequestHeader
 * adds the shared version header entries.
 */
package com.zaltefen.jalratec.service.api.account.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class DepositQueryByDepositNoRequestModel extends BaseHcHttpModel {
    public String depositNo;
    public String authUserId;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
