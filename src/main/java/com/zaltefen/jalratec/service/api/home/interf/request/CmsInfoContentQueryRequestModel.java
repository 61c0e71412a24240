/*
 * Request model for a CMS info content query keyed by infoCode, with authUserId; addRequestHeader
 * stamps the two fixed version headers shared by the home models.
 */
package com.zaltefen.jalratec.service.api.home.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class CmsInfoContentQueryRequestModel extends BaseHcHttpModel {
    public String authUserId;
    public String infoCode;

    public CmsInfoContentQueryRequestModel() {
    }


    @Override
    public void addRequestHeader() {
        this.requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        this.requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
