/*
 * Request model for deleting a delivery address identified by authUserId and addressId;
 * addRequestHeader adds the same two version headers as the other models.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

/**
 * 删除地址
 */
public class Address_deleteDeliveryAddressRequestModel extends BaseHcHttpModel {


	public String authUserId;


	public String addressId;


	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
