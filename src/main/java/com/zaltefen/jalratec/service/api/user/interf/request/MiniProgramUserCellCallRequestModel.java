/*
 * Request model carrying encryptedData and iv for the mini-program cell call, plus authUserId and
 * the two version headers.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class MiniProgramUserCellCallRequestModel extends BaseHcHttpModel {
	public String authUserId;
	public String encryptedData;
	public String iv;

	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
