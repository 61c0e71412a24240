/*
 * Paged request model holding a user id, an item id and a display classification.
 */
package com.zaltefen.jalratec.service.api.item.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class ItemOfChannelPageQueryRequestModel extends BaseHcHttpModel {

    public String authUserId;
    /**
     * An int with no initializer, so it is 0 unless the caller sets it.
     */
    public int currentPage;
    public String displayClassify;
    public String id;

    /**
     * Defaults to 10, so a caller that sets only currentPage = 2 still carries pageSize 10.
     */
    public int pageSize = 10;

    @Override
    public void addRequestHeader() {

        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");

    }
}
