/*
 * Request model for the user login check, whose only field is authUserId; addRequestHeader puts
 * the two fixed version headers into the inherited requestHeader map.
 */
package com.zaltefen.jalratec.service.api.home.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class UserLoginCheckRequestModel extends BaseHcHttpModel {
    public String authUserId;

    public UserLoginCheckRequestModel() {
    }


    @Override
    public void addRequestHeader() {
        this.requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        this.requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
