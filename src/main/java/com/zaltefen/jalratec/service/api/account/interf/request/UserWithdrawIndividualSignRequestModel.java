/*
 * Carries only authUserId for the individual withdrawal signing request, with the two version
 * headers every model here adds.
 */
package com.zaltefen.jalratec.service.api.account.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class UserWithdrawIndividualSignRequestModel extends BaseHcHttpModel {
    public String authUserId;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
