/*
 * Request model for orderCouponPayAmountCalculate: it carries orderNo with the item count and
 * total amount, both as Strings, so the caller formats the numbers before setting them.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class OrderCouponPayAmountCalculateRequestModel extends BaseHcHttpModel {
    public String authUserId;
    /**
     * 订单编号
     */
    public String orderNo;

    /**
     * 商品总件数
     */
    public String skuCount;

    /**
     * 商品总价
     */
    public String totalAmount;


    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
