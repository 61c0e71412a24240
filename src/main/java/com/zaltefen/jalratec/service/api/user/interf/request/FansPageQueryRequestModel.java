/*
 * Paged fan-list request for authUserId: currentPage is held as a String rather than a number, and
 * nickName is sent alongside it.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class FansPageQueryRequestModel extends BaseHcHttpModel {

	public String authUserId;

	public String currentPage;
	public String nickName;

	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
