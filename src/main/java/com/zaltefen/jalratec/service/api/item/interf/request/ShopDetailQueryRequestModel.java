/*
 * Paged request model for a shop, identified by shopId.
 */
package com.zaltefen.jalratec.service.api.item.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class ShopDetailQueryRequestModel extends BaseHcHttpModel {

    public String authUserId;
    /**
     * Unlike the other paged models, currentPage and pageSize are Strings with no initializer, so
     * both stay null unless set.
     */
    public String currentPage;
    public String pageSize;
    public String shopId;

    @Override
    public void addRequestHeader() {

        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");

    }
}
