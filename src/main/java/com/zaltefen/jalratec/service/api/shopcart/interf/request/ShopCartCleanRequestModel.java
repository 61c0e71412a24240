/*
 * Holds only a user id for a cart clean request, and adds the same two fixed version headers to
 * the inherited requestHeader map.
 */
package com.zaltefen.jalratec.service.api.shopcart.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class ShopCartCleanRequestModel extends BaseHcHttpModel {
    public String authUserId;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion","1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion","1");
    }
}
