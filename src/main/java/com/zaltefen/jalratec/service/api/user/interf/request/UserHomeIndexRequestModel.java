/*
 * Request model for the user home index; authUserId is its only field, sent with the shared
 * version headers.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class UserHomeIndexRequestModel  extends BaseHcHttpModel {

	public String authUserId;

	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
