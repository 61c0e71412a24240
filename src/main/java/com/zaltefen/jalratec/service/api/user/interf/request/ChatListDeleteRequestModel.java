/*
 * Request model that removes a chat-list entry for authUserId, pairing it with senderUserId, and
 * sets the usual two version headers.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class ChatListDeleteRequestModel extends BaseHcHttpModel {

	public String authUserId;

	/** The sender whose chat entry goes. */
	public String senderUserId;


	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
