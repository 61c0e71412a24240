/*
 * Request body for editing a return order: reason type and text, memo, voucher image ids, goods
 * status and refund amount. refundAmount is a primitive double, so when unset it is 0.0 rather
 * than null.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

/**
 * 退货单修改请求报文
 */
public class OrderReturnsModifyRequestModel extends BaseHcHttpModel {

    /**退货单号*/
    public String returnsNo;
    /**退货原因类型*/
    public String returnsType;
    /**退货原因*/
    public String reason;
    /**退货说明*/
    public String memo;
    /**退货凭证图片id列表*/
    public String voucherImgIds;
    /**当前用户id*/
    public String authUserId;
    /**退款金额*/
    public double refundAmount;
    /**退货的商品状态*/
    public String goodsStatus;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion","1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion","1");
    }

}
