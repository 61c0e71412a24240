/*
 * Holds the fields of a cart add request as public fields, and its header override writes two
 * fixed version values into the inherited requestHeader map.
 */
package com.zaltefen.jalratec.service.api.shopcart.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class ShopCartAddRequestModel extends BaseHcHttpModel {
    public String authUserId;
    public String skuId;
    public String sourceObjectId;
    public String sourceType;
    /**
     * Amount is an int here, so it defaults to 0 when unset.
     */
    public int amount;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion","1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion","1");
    }
}
