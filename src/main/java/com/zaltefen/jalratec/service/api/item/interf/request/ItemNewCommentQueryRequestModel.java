/*
 * Request model pairing a user id with an item id and adding the fixed 1.3 and 1 version headers.
 */
package com.zaltefen.jalratec.service.api.item.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class ItemNewCommentQueryRequestModel extends BaseHcHttpModel {

    public String authUserId;
    public String id;

    /**
     * The header values are constants, independent of authUserId and id.
     */
    @Override
    public void addRequestHeader() {

        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");

    }
}
