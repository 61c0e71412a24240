/*
 * Request body for looking up the seller's return addresses for one return order, keyed by return
 * number and user id, plus two fixed version headers.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

/**
 * 查询卖家退货地址列表
 */
public class SellerReturnAddressQueryRequestModel extends BaseHcHttpModel {

    /**退货单号*/
    public String returnsNo;
    /**当前用户id*/
    public String authUserId;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion","1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion","1");
    }

}
