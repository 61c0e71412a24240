/*
 * Request model with authUserId, title and the amount and count values, all held as Strings with
 * no checks here; addRequestHeader sets the same two version headers as its siblings.
 */
package com.zaltefen.jalratec.service.api.activity.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

/**
 * 创建扩展券入参数
 */
public class CreateExtensionCouponRequestModel extends BaseHcHttpModel {

    public String authUserId;
    public String title;
    public String totalAmount;
    public String toatlCount;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion","1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion","1");
    }
}
