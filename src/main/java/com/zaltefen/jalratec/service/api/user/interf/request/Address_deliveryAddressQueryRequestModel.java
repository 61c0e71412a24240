/*
 * Request model for listing a user's delivery addresses; authUserId is its only field, sent with
 * the two version headers.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

/**
 * 查询地址列表
 */
public class Address_deliveryAddressQueryRequestModel extends BaseHcHttpModel {

	public String authUserId;


	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
