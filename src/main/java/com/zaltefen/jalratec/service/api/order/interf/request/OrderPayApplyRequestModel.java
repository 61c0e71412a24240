/*
 * Request model for orderPayApply; it matches OrderPayRequestModel field for field except for the
 * extra appId String, and orderNos is a List left null until the caller sets it.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

import java.util.List;

public class OrderPayApplyRequestModel extends BaseHcHttpModel {
    public String authUserId;

    /**
     * 跳订单列表
     */
    public boolean gotoOrderListAfterPay;

    /**
     * 订单号
     */
    public List<String> orderNos;

    /**
     * android为字符串
     */
    public String appId;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
