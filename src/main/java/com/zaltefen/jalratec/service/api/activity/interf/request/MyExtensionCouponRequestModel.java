/*
 * Request model holding just authUserId, plus the two version headers that addRequestHeader puts
 * into the inherited requestHeader map.
 */
package com.zaltefen.jalratec.service.api.activity.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class MyExtensionCouponRequestModel extends BaseHcHttpModel {
    public String authUserId;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
