/*
 * Profile update request sending nickName and avatarUrl for authUserId, all as Strings, alongside
 * the two version headers.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class UserInfoModifyRequestModel  extends BaseHcHttpModel {

	public String authUserId;

	public String nickName;

	public String avatarUrl;

	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
