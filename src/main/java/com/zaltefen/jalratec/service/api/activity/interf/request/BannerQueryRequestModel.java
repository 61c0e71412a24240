/*
 * Request model with authUserId and objectId; its addRequestHeader writes the same two version
 * header entries as the other request models here.
 */
package com.zaltefen.jalratec.service.api.activity.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class BannerQueryRequestModel extends BaseHcHttpModel {

    public String authUserId;

    public String objectId;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion","1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion","1");
    }
}
