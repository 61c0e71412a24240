/*
 * Request model for orderBalancePay; the orders go in one String, orderNos, unlike the List in
 * OrderPayRequestModel, so the caller encodes several numbers into that string.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class OrderBalancePayRequestModel extends BaseHcHttpModel {
    public String authUserId;
    /**
     * 订单号
     */
    public String orderNos;


    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
