/*
 * Request model carrying user, good, proxy and share parameter strings, plus two fixed version
 * header entries.
 */
package com.zaltefen.jalratec.service.api.item.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class CacheItemShareParamsRequestModel extends BaseHcHttpModel {

    public String authUserId;
    public String goodId;
    public String params;
    public String proxyId;
    public String proxySourceId;
    public String proxySourceType;

    /**
     * Puts 1.3 under the source version header and 1 under the exterface version header into the
     * inherited requestHeader; none of the fields change these values.
     */
    @Override
    public void addRequestHeader() {

        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");

    }
}
