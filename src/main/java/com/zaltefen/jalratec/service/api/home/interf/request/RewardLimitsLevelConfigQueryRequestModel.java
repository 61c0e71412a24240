/*
 * Request model for the reward limits level config query, carrying a type string plus authUserId;
 * addRequestHeader adds the two fixed version headers to requestHeader.
 */
package com.zaltefen.jalratec.service.api.home.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class RewardLimitsLevelConfigQueryRequestModel extends BaseHcHttpModel {
    public String authUserId;
    public String type;

    public RewardLimitsLevelConfigQueryRequestModel() {
    }


    @Override
    public void addRequestHeader() {
        this.requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        this.requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
