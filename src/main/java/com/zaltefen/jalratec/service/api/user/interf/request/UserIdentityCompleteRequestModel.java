/*
 * Request model for completing user identity, sending certNo and realName for authUserId; all
 * three fields are plain Strings.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class UserIdentityCompleteRequestModel extends BaseHcHttpModel {

	public String authUserId;
	public String certNo;
	public String realName;

	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
