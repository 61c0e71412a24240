/*
 * Request model for looking up one freight template by id for a shop, adding the same two version
 * headers as the other request models.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.obrorio.android.core.arch.common.api.ParamExclude;
import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

import com.google.gson.annotations.Expose;

public class FreightTemplateQueryRequestModel extends BaseHcHttpModel {

    public String authUserId;
    /**
     * 供货商ID
     */
    @Expose
    @ParamExclude
    public String shopId;

    /**
     * 模板ID
     */
    public String id;


    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
