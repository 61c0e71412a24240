/*
 * Request model holding a user id and a query string, with the fixed 1.3 and 1 version headers.
 */
package com.zaltefen.jalratec.service.api.item.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class ItemSearchSuggestRequestModel extends BaseHcHttpModel {

    public String authUserId;
    public String query;

    /**
     * The header values do not depend on the query text.
     */
    @Override
    public void addRequestHeader() {

        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");

    }
}
