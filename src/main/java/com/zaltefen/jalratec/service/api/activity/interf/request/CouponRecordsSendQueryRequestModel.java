/*
 * Request model filtering sent coupon records by createUserId and year, with currentPage kept as a
 * String; addRequestHeader adds the two version headers used across these models.
 */
package com.zaltefen.jalratec.service.api.activity.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class CouponRecordsSendQueryRequestModel extends BaseHcHttpModel {

    public String authUserId;

    public String createUserId;

    public String currentPage;

    public String year;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }

}
