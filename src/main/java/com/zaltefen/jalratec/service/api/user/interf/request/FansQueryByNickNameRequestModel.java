/*
 * Request model that looks up fans by nickName for authUserId. Its fields match
 * FansQueryRequestModel; only the service call it is passed to differs.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class FansQueryByNickNameRequestModel extends BaseHcHttpModel {

	public String authUserId;

	public String nickName;


	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
