/*
 * Request model holding a user id and an item id, with the same two fixed version header entries
 * as the other 1.3 models.
 */
package com.zaltefen.jalratec.service.api.item.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class ItemAlbumQueryRequestModel extends BaseHcHttpModel {

    public String authUserId;
    public String id;

    /**
     * Both header values are fixed strings, so neither field affects what is put.
     */
    @Override
    public void addRequestHeader() {

        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");

    }
}
