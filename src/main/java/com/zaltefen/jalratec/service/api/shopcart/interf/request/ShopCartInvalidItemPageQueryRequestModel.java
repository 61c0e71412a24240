/*
 * Holds a user id and paging values for an invalid-item page query, and adds the shared pair of
 * fixed version headers.
 */
package com.zaltefen.jalratec.service.api.shopcart.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class ShopCartInvalidItemPageQueryRequestModel extends BaseHcHttpModel {
    public String authUserId;
    /**
     * Page size and current page are kept as strings, not numbers.
     */
    public String pageSize;
    public String currentPage;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion","1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion","1");
    }
}
