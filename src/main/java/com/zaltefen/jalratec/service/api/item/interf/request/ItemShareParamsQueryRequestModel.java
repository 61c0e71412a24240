/*
 * Request model holding a user id and a key string, with the fixed 1.3 and 1 version headers.
 */
package com.zaltefen.jalratec.service.api.item.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class ItemShareParamsQueryRequestModel extends BaseHcHttpModel {

    public String authUserId;
    public String key;

    /**
     * The header values do not depend on the key.
     */
    @Override
    public void addRequestHeader() {

        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");

    }
}
