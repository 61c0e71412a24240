/*
 * Request model passed to logisticsCompanyQuery; it holds only authUserId and adds the two fixed
 * version headers in addRequestHeader.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class LogisticsCompanyQueryRequestModel extends BaseHcHttpModel {

    public String authUserId;


    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
