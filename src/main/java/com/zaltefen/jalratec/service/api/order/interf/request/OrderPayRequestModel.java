/*
 * Request model for orderPay, holding a List of order numbers and a gotoOrderListAfterPay flag
 * that stays false when the caller leaves it unset.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

import java.util.List;

public class OrderPayRequestModel extends BaseHcHttpModel {
    public String authUserId;

    /**
     * 跳订单列表
     */
    public boolean gotoOrderListAfterPay;

    /**
     * 订单号
     */
    public List<String> orderNos;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
