/*
 * Asks for a user's account amount, narrowed by userAccountType held as a string, and adds the two
 * version headers common here.
 */
package com.zaltefen.jalratec.service.api.account.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class UserAccountAmountQueryRequestModel extends BaseHcHttpModel {
    public String authUserId;
    public String userAccountType;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
