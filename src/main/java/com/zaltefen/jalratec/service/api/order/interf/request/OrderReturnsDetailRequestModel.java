/*
 * Request model for orderReturnsDetail with the same two keys as OrderReturnsConsultRequestModel,
 * orderNo and orderGoodsLinkId, rather than the returnsNo used by cancel and delivery.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class OrderReturnsDetailRequestModel extends BaseHcHttpModel {
    public String authUserId;
    /**
     * 订单号
     */
    public String orderNo;

    /**
     * 订单商品链路ID
     */
    public String orderGoodsLinkId;


    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
