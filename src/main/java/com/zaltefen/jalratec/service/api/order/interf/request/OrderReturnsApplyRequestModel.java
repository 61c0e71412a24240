/*
 * Request model for an after-sales application on one goods line, keyed by orderNo and
 * orderGoodsLinkId. Text fields such as reason, memo and goodsStatus are Strings, refundAmount is
 * a double that stays 0.0 when unset, and voucherImgIds packs all image ids into a single String.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class OrderReturnsApplyRequestModel extends BaseHcHttpModel {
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
     * 售后类型
     */
    public String returnsType;

    /**
     * 原因
     */
    public String reason;

    /**
     * 补充描述
     */
    public String memo;

    /**
     * 商品状态
     */
    public String goodsStatus;


    /**
     * 申请金额
     */
    public double refundAmount;


    /**
     * 凭证图片id集
     */
    public String voucherImgIds;


    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
