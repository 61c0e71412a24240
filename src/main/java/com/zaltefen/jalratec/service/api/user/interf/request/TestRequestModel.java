/*
 * Request model for the test call, sending authUserId and userId with the usual two version
 * headers.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class TestRequestModel  extends BaseHcHttpModel {

	public String authUserId;
	public String userId;

	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
