/*
 * Request model for orderGoodsSnapshotDetailQuery, keyed by orderGoodsLinkId alone, with no
 * orderNo or orderId; addRequestHeader adds the two fixed version headers.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class OrderGoodsSnapshotDetailQueryRequestModel extends BaseHcHttpModel {
    public String authUserId;
    /**
     * 订单商品链路ID
     */
    public String orderGoodsLinkId;


    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
