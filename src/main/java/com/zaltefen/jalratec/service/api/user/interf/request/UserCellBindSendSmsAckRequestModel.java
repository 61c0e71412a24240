/*
 * Request model for sending the cell-binding SMS; it carries authUserId and cell, and the validate
 * model carries the same cell.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class UserCellBindSendSmsAckRequestModel extends BaseHcHttpModel {
	public String authUserId;
	public String cell;

	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
