/*
 * Request model for orderExtendReceive; like the cancel and receive models, it names the order by
 * orderId and adds only the two fixed version headers.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class OrderExtendReceiveRequestModel extends BaseHcHttpModel {
    public String authUserId;
    /**
     * 订单Id
     */
    public String orderId;


    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
