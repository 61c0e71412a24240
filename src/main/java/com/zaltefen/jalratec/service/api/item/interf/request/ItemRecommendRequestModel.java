/*
 * Paged request model holding a user id, a current page and a page size.
 */
package com.zaltefen.jalratec.service.api.item.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class ItemRecommendRequestModel extends BaseHcHttpModel {

    public String authUserId;
    public int currentPage;
    /**
     * Defaults to 10, half of the 20 that ItemSearchRequestModel starts with, while currentPage
     * starts at 0.
     */
    public int pageSize = 10;

    @Override
    public void addRequestHeader() {

        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");

    }
}
