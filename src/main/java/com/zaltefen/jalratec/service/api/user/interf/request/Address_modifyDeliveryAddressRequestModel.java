/*
 * Request model for editing a delivery address. It reuses DeliveryAddressInfo from the create
 * model, so creating and editing share one field layout.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

/**
 * 修改地址
 */
public class Address_modifyDeliveryAddressRequestModel extends BaseHcHttpModel {

	public String authUserId;

	public Address_deliveryAddressCreateRequestModel.DeliveryAddressInfo addressInfo;

	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
