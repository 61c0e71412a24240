/*
 * Request model for changing an order's delivery address: it names the order by orderId, embeds a
 * full AddressListResult.AddressListItem rather than an address id, and carries the new logistics
 * fee as a String.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

import app.jalratec.user.bean.AddressListResult;

public class ModifyOrderDeliveryAddressRequestModel extends BaseHcHttpModel {
    public String authUserId;
    /**
     * 订单Id
     */
    public String orderId;

    /**
     * 收货人信息
     */
    public AddressListResult.AddressListItem deliveryAddress;

    /**
     * 物流配送费
     */
    public String logisticsFee;


    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
