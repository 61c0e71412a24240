/*
 * Request model for creating a mini program user form record from formId, formType, userId and
 * authUserId; addRequestHeader adds the two fixed version headers to requestHeader.
 */
package com.zaltefen.jalratec.service.api.home.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class MiniProgramUserFormCreateRequestModel extends BaseHcHttpModel {
    public String authUserId;
    public String formId;
    public String formType;
    public String userId;

    public MiniProgramUserFormCreateRequestModel() {
    }


    @Override
    public void addRequestHeader() {
        this.requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        this.requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
