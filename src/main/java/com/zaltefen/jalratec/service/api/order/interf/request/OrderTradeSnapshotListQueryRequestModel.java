/*
 * Request body for listing the trade snapshots of one order by order id and user id, with two
 * fixed version headers added by addRequestHeader.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

/**
 * 交易快照列表报文
 */
public class OrderTradeSnapshotListQueryRequestModel extends BaseHcHttpModel {

    /**ORDER ID*/
    public String orderId;
    /**AUTHUSERID*/
    public String authUserId;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion","1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion","1");
    }

}
