/*
 * Mini-program login request carrying the same encryptedData and iv fields as the cell call model,
 * plus jsCode, rawData and signature, all as Strings.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class MiniProgramUserLoginRequestModel extends BaseHcHttpModel {
	public String authUserId;
	public String encryptedData;
	public String iv;
	public String jsCode;
	public String rawData;
	public String signature;

	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
