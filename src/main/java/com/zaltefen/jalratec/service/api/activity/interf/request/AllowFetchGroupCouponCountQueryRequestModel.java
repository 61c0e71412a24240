/*
 * Request model carrying only the caller's authUserId; addRequestHeader puts the two version
 * headers shared by this package's models into the inherited requestHeader map.
 */
package com.zaltefen.jalratec.service.api.activity.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class AllowFetchGroupCouponCountQueryRequestModel extends BaseHcHttpModel {

    public String authUserId;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
