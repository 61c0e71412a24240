/*
 * Request model for the index query, whose only field is authUserId; addRequestHeader adds the two
 * fixed version headers to the inherited requestHeader map.
 */
package com.zaltefen.jalratec.service.api.home.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class IndexQueryRequestModel extends BaseHcHttpModel {
    public String authUserId;

    public IndexQueryRequestModel() {
    }


    @Override
    public void addRequestHeader() {
        this.requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        this.requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
