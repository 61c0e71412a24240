/*
 * Request model naming a userId and a countMonth, both Strings with no format checked here,
 * alongside authUserId; addRequestHeader adds the shared version headers.
 */
package com.zaltefen.jalratec.service.api.activity.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class RewardAmountFactorQueryRequestModel extends BaseHcHttpModel {
    public String authUserId;
    public String userId;
    public String countMonth;


    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
