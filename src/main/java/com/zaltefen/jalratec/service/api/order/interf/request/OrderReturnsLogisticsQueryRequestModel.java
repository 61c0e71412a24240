/*
 * Request body for querying the logistics of one return order by return number and user id;
 * addRequestHeader sets two fixed version headers.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

/**
 * 退货单物流信息查询请求报文
 */
public class OrderReturnsLogisticsQueryRequestModel extends BaseHcHttpModel {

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
