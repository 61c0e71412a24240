/*
 * Request body for fetching one delivery address, keyed by authUserId and addressId and tagged
 * with two interface-version headers.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class Address_addressDetailQueryRequestModel extends BaseHcHttpModel {

	public String authUserId;

	public String addressId;


	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
