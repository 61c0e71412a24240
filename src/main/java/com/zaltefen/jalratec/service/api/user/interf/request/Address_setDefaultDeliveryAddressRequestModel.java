/*
 * Request model for marking one address as default, identified by authUserId and addressId, with
 * the shared source and interface version headers.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

/**
 * 设置地址为默认
 */
public class Address_setDefaultDeliveryAddressRequestModel extends BaseHcHttpModel {
	public String authUserId;
	public String addressId;

	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
