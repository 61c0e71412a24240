/*
 * Request model for creating an expect remind record, carrying authUserId, userId and
 * expectRemindTypeAndId as plain strings; addRequestHeader adds the two fixed version headers.
 */
package com.zaltefen.jalratec.service.api.home.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class ExpectRemindCreateRequestModel extends BaseHcHttpModel {
    public String authUserId;
    public String expectRemindTypeAndId;
    public String userId;

    public ExpectRemindCreateRequestModel() {
    }


    @Override
    public void addRequestHeader() {
        this.requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        this.requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
