/*
 * Request model filtering by objectType and objectId for authUserId, all as Strings;
 * addRequestHeader sets the two version headers used throughout this package.
 */
package com.zaltefen.jalratec.service.api.activity.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

/**
 * 查询进行中的目标  请求参数
 */
public class ProjectActivityQueryRequestModel extends BaseHcHttpModel {

    public String authUserId;

    public String objectType;

    public String objectId;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion","1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion","1");
    }
}
