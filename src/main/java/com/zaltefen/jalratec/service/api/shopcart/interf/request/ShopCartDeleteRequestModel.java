/*
 * Holds a user id and a list of ids for a cart delete request, and adds the same two fixed version
 * headers.
 */
package com.zaltefen.jalratec.service.api.shopcart.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

import java.util.List;

public class ShopCartDeleteRequestModel extends BaseHcHttpModel {
    public String authUserId;
    /**
     * Stays null unless a caller assigns it.
     */
    public List<String> ids;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion","1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion","1");
    }
}
