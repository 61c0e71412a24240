/*
 * Request model for orderReturnsCancel, keyed by the after-sales number returnsNo rather than an
 * order id, with the two fixed version headers added in addRequestHeader.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class OrderReturnsCancelRequestModel extends BaseHcHttpModel {
    public String authUserId;
    /**
     * 售后单号
     */
    public String returnsNo;


    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
