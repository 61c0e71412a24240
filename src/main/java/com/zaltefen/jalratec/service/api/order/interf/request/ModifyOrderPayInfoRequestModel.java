/*
 * Request model setting how an order, named by orderNo, splits between balance and WeChat payment;
 * both amounts are Strings formatted by the caller, and nothing here checks their sum.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class ModifyOrderPayInfoRequestModel extends BaseHcHttpModel {
    public String authUserId;
    /**
     * 订单编号
     */
    public String orderNo;

    /**
     * 余额支付
     */
    public String balancePayAmount;

    /**
     * 微信支付
     */
    public String weChatPayAmount;


    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
