/*
 * Request model for the Aliyun URL config query, carrying authUserId and keyCodes;
 * addRequestHeader puts two fixed version headers into the inherited requestHeader map.
 */
package com.zaltefen.jalratec.service.api.home.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class AliyunUrlConfigQueryRequestModel extends BaseHcHttpModel {
    public String authUserId;
    public String keyCodes;

    public AliyunUrlConfigQueryRequestModel() {
    }


    @Override
    public void addRequestHeader() {
        this.requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        this.requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
