/*
 * Request model for a coupon's item details by couponNo, paged through currentPage, which is a
 * String rather than an int; addRequestHeader adds the shared version headers.
 */
package com.zaltefen.jalratec.service.api.activity.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class CouponItemDetailQueryRequestModel extends BaseHcHttpModel {

    public String authUserId;

    public String couponNo;

    public String currentPage;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }

}
