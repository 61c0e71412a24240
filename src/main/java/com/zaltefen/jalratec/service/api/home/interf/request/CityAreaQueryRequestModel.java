/*
 * Request model for a city area lookup under provinceId, with authUserId; addRequestHeader puts
 * two fixed version headers into the inherited requestHeader map.
 */
package com.zaltefen.jalratec.service.api.home.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class CityAreaQueryRequestModel extends BaseHcHttpModel {
    public String authUserId;
    public String provinceId;

    public CityAreaQueryRequestModel() {
    }


    @Override
    public void addRequestHeader() {
        this.requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        this.requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
