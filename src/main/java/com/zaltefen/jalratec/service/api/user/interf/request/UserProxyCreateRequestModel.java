/*
 * Request body with proxy source type, auth user id, proxy id and proxy source id;
 * addRequestHeader adds two fixed version headers to the inherited requestHeader map.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class UserProxyCreateRequestModel extends BaseHcHttpModel {
    public String proxySourceType;

    public String authUserId;

    public String proxyId;

    public String proxySourceId;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
