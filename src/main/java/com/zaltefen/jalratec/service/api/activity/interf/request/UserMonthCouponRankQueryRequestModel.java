/*
 * Request model carrying a month String, not validated here, and authUserId; addRequestHeader puts
 * the shared version header entries into requestHeader.
 */
package com.zaltefen.jalratec.service.api.activity.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class UserMonthCouponRankQueryRequestModel extends BaseHcHttpModel {

    public String authUserId;
    public String month;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion","1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion","1");
    }
}
