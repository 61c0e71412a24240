/*
 * Paged query of the caller's fans whose fields mirror FansPageQueryRequestModel exactly:
 * authUserId, a String currentPage and nickName.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class MyFansQueryRequestModel extends BaseHcHttpModel {

	public String authUserId;

	public String currentPage;
	public String nickName;

	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
