/*
 * Request model for creating a delivery address: authUserId plus a nested DeliveryAddressInfo,
 * which the modify request reuses.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

import app.framework.service.ActivityRequestItem;

/**
 * 创建地址
 */
public class Address_deliveryAddressCreateRequestModel extends BaseHcHttpModel {

	public String authUserId;

	
	public DeliveryAddressInfo addressInfo;


	
	/**
	 * Implements ActivityRequestItem. The region is split into separate province, city, district
	 * and town ids, all Strings. defaulted is a primitive boolean, so it stays false unless set.
	 */
	public static class DeliveryAddressInfo implements ActivityRequestItem {
		public String address;
		public boolean defaulted;
		public String addressId;
		public String cell;

		public String districtId;

		public String cityId;

		public String provinceId;

		public String name;

		public String townId;

		public String zipCode;

	}


	@Override
	public void addRequestHeader() {
		requestHeader.put("Web-Exterface-SourceVersion", "1.3");
		requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
	}
}
