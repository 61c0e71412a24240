/*
 * Request model for orderLogisticsQuery, keyed by orderNo rather than orderId; addRequestHeader
 * adds the same two fixed version headers as the other request models.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class OrderLogisticsQueryRequestModel extends BaseHcHttpModel {
    public String authUserId;
    /**
     * 订单编号
     */
    public String orderNo;


    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
