/*
 * Request model for the user mini program openid query, carrying a code string and authUserId;
 * addRequestHeader adds the two fixed version headers to requestHeader.
 */
package com.zaltefen.jalratec.service.api.home.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class UserMiniProgramOpenIdQueryRequestModel extends BaseHcHttpModel {
    public String authUserId;
    public String code;

    public UserMiniProgramOpenIdQueryRequestModel() {
    }


    @Override
    public void addRequestHeader() {
        this.requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        this.requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
