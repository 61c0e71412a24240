/*
 * Request model for the income and fans detail query, carrying just authUserId and the two version
 * header entries.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class MyInComeAndFansDetailQueryRequestModel extends BaseHcHttpModel {

	public String authUserId;


	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
