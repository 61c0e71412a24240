/*
 * Request model for the Kf app login key query, carrying authUserId, itemId, loginKey and shopId;
 * addRequestHeader puts the two fixed version headers into requestHeader.
 */
package com.zaltefen.jalratec.service.api.home.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class KfAppLoginKeyQueryRequestModel extends BaseHcHttpModel {
    public String authUserId;
    public String itemId;
    public String loginKey;
    public String shopId;

    public KfAppLoginKeyQueryRequestModel() {
    }


    @Override
    public void addRequestHeader() {
        this.requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        this.requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
