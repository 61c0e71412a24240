/*
 * Request model for orderReturnsBuyerDelivery, keyed by the after-sales number returnsNo.
 * logisticsCompanyId is a primitive long, so leaving it unset holds 0 rather than null, and the
 * voucher image ids travel as one String in logisticsVoucherImgIds.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class OrderReturnsBuyerDeliveryRequestModel extends BaseHcHttpModel {
    public String authUserId;
    /**
     * 售后单号
     */
    public String returnsNo;

    /**
     * 物流公司ID
     */
    public long logisticsCompanyId;

    /**
     * 买家手机号
     */
    public String buyerCell;

    /**
     * 物流单号
     */
    public String logisticsNo;

    /**
     * 物流备注
     */
    public String logisticsMemo;


    /**
     * 物流凭证
     */
    public String logisticsVoucherImgIds;


    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
