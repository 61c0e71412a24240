/*
 * Request model for validating the cell-binding SMS: smsId, cell and validateCode are sent
 * together with authUserId and the two version headers.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class UserCellBindValidateSmsAckRequestModel extends BaseHcHttpModel {
	public String authUserId;
	public String smsId;
	public String cell;
	public String validateCode;

	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
