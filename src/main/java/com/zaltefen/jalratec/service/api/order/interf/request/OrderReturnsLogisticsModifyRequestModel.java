/*
 * Request body for changing the logistics details of one return order: carrier id, tracking
 * number, memo, voucher image ids and buyer contact. The carrier id is a primitive long, so when
 * unset it is 0, never null.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

/**
 * 退货单物流信息修改请求报文
 */
public class OrderReturnsLogisticsModifyRequestModel extends BaseHcHttpModel {

    /**退货单号*/
    public String returnsNo;
    /**物流相关凭证图片id列表*/
    public String logisticsVoucherImgIds;
    /**当前用户id*/
    public String authUserId;
    /**物流公司Id*/
    public long logisticsCompanyId;
    /**物流号*/
    public String logisticsNo;
    /**备注*/
    public String logisticsMemo;
    /**购买者联系方式*/
    public String buyerCell;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion","1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion","1");
    }

}
