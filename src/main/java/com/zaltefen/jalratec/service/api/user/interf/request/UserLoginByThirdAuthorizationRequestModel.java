/*
 * Third-party login request made of thirdUserId, thirdUserType and code, with no authUserId field.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

/**
 * 第三方授权登录
 */
public class UserLoginByThirdAuthorizationRequestModel extends BaseHcHttpModel {


	public String thirdUserId;

	public String thirdUserType;

	public String code;

	/**
	 * Lists two String constants, APPLE and WEIXIN, for thirdUserType. The field itself is a plain
	 * String, so the compiler does not restrict it to these values.
	 */
	public @interface ThirdUserType {
		String APPLE = "APPLE";
		String WEIXIN = "WEIXIN";
	}


	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
