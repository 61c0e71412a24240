/*
 * Request model identifying a coupon by couponNo for authUserId; addRequestHeader writes the two
 * version header entries into the inherited requestHeader map.
 */
package com.zaltefen.jalratec.service.api.activity.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class ExtensionCouponInfoRequestModel extends BaseHcHttpModel {
    public String authUserId;
    public String couponNo;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion","1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion","1");
    }
}
