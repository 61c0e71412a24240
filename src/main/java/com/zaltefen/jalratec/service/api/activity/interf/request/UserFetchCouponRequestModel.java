/*
 * Request model sending a groupCouponId with authUserId; addRequestHeader writes the same two
 * version headers as the other request models.
 */
package com.zaltefen.jalratec.service.api.activity.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class UserFetchCouponRequestModel extends BaseHcHttpModel {

    public String authUserId;

    public String groupCouponId;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion","1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion","1");
    }
}
