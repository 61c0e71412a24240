/*
 * Request model linking a thirdOrderId to authUserId; addRequestHeader adds the same two version
 * headers as every other model in this package.
 */
package com.zaltefen.jalratec.service.api.activity.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class PayExtensionCouponRequestModel extends BaseHcHttpModel {
    public String thirdOrderId;
    public String authUserId;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion","1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion","1");
    }
}
