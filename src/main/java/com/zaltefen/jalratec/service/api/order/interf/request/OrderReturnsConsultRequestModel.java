/*
 * Request model for orderReturnsConsult, naming one goods line by orderNo and orderGoodsLinkId;
 * unlike the apply-consult model, it carries no returnsType.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class OrderReturnsConsultRequestModel extends BaseHcHttpModel {
    public String authUserId;
    /**
     * 订单号
     */
    public String orderNo;

    /**
     * 订单商品链路id
     */
    public String orderGoodsLinkId;


    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
