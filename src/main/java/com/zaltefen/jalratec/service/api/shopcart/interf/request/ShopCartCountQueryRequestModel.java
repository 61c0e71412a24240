/*
 * Carries a user id for a cart count query, and its override writes the same two fixed header
 * entries into requestHeader.
 */
package com.zaltefen.jalratec.service.api.shopcart.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class ShopCartCountQueryRequestModel extends BaseHcHttpModel {
    public String authUserId;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion","1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion","1");
    }
}
