/*
 * Paged search request model holding a query string and an ordering string alongside the user id.
 */
package com.zaltefen.jalratec.service.api.item.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class ItemSearchRequestModel extends BaseHcHttpModel {

    public String authUserId;
    public int currentPage;
    public String orderBy;
    public String query;

    /**
     * Defaults to 20, larger than the 10 of the other int-paged models, while currentPage has no
     * initializer and starts at 0.
     */
    public int pageSize = 20;

    @Override
    public void addRequestHeader() {

        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");

    }
}
