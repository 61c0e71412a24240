/*
 * Daily coupon query request with only authUserId; its request headers match those of the address
 * models.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class MyDailyCouponQueryRequestModel extends BaseHcHttpModel {

	public String authUserId;

	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
