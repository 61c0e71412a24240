/*
 * Request model that sets a memo on one fan: userId names the fan and memo holds the new text,
 * sent under authUserId.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class ModifyFanMemoRequestModel  extends BaseHcHttpModel {

	public String authUserId;

	public String userId;

	public String memo;

	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
