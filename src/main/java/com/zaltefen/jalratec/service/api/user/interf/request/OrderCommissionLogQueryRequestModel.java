/*
 * Paged commission-log query bounded by minGmtCreate and maxGmtCreate, both held as Strings;
 * currentPage picks the page and is also a String.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class OrderCommissionLogQueryRequestModel  extends BaseHcHttpModel {

	public String authUserId;

	public String minGmtCreate;

	public String maxGmtCreate;

	public String currentPage;

	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
