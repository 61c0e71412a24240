/*
 * Request model for sending content to fans. totalFans is a boolean flag that is false unless set,
 * and userIds lists individual recipients.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

import java.util.List;

public class NoticeToFansRequestModel extends BaseHcHttpModel {

	public String authUserId;
	public boolean totalFans;
	public String content;
	public List<String> userIds;
	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
