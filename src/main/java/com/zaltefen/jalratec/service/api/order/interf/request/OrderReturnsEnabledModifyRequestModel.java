/*
 * Request model for orderReturnsEnabledModify, keyed by returnsNo; enabled is a primitive boolean,
 * so a caller that never sets it passes false.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class OrderReturnsEnabledModifyRequestModel extends BaseHcHttpModel {
    public String authUserId;
    /**
     * 售后单号
     */
    public String returnsNo;

    /**
     * 状态
     */
    public boolean enabled;


    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
