/*
 * Request model for an area lookup by areaId and areaType, with authUserId; addRequestHeader adds
 * the same two fixed version headers as the other home models.
 */
package com.zaltefen.jalratec.service.api.home.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class AreaQueryRequestModel extends BaseHcHttpModel {
    public String areaId;
    public String areaType;
    public String authUserId;

    public AreaQueryRequestModel() {
    }


    @Override
    public void addRequestHeader() {
        this.requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        this.requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
