/*
 * Request model for orderReturnsApplyConsult; it picks one goods line by orderNo plus
 * orderGoodsLinkId and adds returnsType, the same keys OrderReturnsApplyRequestModel starts with,
 * all as Strings.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class OrderReturnsApplyConsultRequestModel extends BaseHcHttpModel {
    public String authUserId;
    /**
     * 订单号
     */
    public String orderNo;

    /**
     * 订单商品链路id
     */
    public String orderGoodsLinkId;

    /**
     * 售后商品申请售后类型
     */
    public String returnsType;


    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
