/*
 * Request model holding user, item and cart ids, plus an image URL.
 */
package com.zaltefen.jalratec.service.api.item.interf.request;

import com.obrorio.android.core.arch.common.api.ParamExclude;
import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class ItemAttributeQueryRequestModel extends BaseHcHttpModel {

    public String authUserId;
    public String id;
    /**
     * The only field with ParamExclude, so code that reads that annotation handles it apart from
     * the other three fields.
     */
    @ParamExclude public String imageUrl;

    public String shopcartId;

    /**
     * Adds the same two fixed header entries as the other 1.3 request models.
     */
    @Override
    public void addRequestHeader() {

        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");

    }
}
