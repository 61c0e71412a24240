/*
 * Paged message query with authUserId plus currentPage; currentPage is a String, so the page
 * number is passed as text.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class MyMsgPageQueryRequestModel extends BaseHcHttpModel {

	public String authUserId;
	public String currentPage;

	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
