/*
 * Request model with no fields of its own; it only supplies header entries.
 */
package com.zaltefen.jalratec.service.api.item.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class ItemQueryByRulesRequestModel extends BaseHcHttpModel {

    @Override
    public void addRequestHeader() {

        // Puts 1.0 as the source version, matching ItemQueryByIdsRequestModel rather than the 1.3
        // models.
        requestHeader.put("Web-Exterface-SourceVersion", "1.0");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");

    }
}
