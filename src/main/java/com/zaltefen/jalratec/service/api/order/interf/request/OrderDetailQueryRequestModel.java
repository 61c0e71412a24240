/*
 * Request model for orderDetailQuery, naming the order by orderId; addRequestHeader adds the same
 * two fixed version headers as the other request models.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class OrderDetailQueryRequestModel extends BaseHcHttpModel {
    public String authUserId;
    /**
     * 订单ID
     */
    public String orderId;


    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
