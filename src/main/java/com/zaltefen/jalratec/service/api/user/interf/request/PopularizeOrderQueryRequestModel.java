/*
 * Paged order query with the same creation-time bounds and currentPage as the commission-log
 * model. It adds popularizeOrderStatus and queryRefundOrder, both Strings, as extra fields.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class PopularizeOrderQueryRequestModel extends BaseHcHttpModel {

	public String authUserId;

	public String minGmtCreate;

	public String maxGmtCreate;

	public String currentPage;

	public String popularizeOrderStatus;

	public String queryRefundOrder;

	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
