/*
 * Fan query request with authUserId and nickName but, unlike the page query, no currentPage field.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class FansQueryRequestModel extends BaseHcHttpModel {

	public String authUserId;

	public String nickName;

	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
