/*
 * Request model pairing authUserId with a couponNo; the header method puts the same source and
 * interface version values into requestHeader as the other models.
 */
package com.zaltefen.jalratec.service.api.activity.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

/**
 * 查询批量领劵礼品券 入参
 */
public class GroupCouponQueryRequestModel extends BaseHcHttpModel {

    public String authUserId;

    public String couponNo;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
