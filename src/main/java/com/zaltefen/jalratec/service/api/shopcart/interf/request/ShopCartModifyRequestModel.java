/*
 * Holds the fields of a cart modify request, and adds the same two fixed version headers to
 * requestHeader.
 */
package com.zaltefen.jalratec.service.api.shopcart.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class ShopCartModifyRequestModel extends BaseHcHttpModel {
    /**
     * Starts at -1, which stays until a caller sets a real position.
     */
    public int index=-1;
    public String authUserId;
    public String id;
    public String skuId;
    /**
     * Amount is a String here, while the add model uses an int.
     */
    public String amount;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion","1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion","1");
    }
}
