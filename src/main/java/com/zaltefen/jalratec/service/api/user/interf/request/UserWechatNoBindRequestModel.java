/*
 * Request carrying authUserId and a WeChat number in wechatNo; addRequestHeader puts two fixed
 * version headers into the inherited requestHeader map.
 */
package com.zaltefen.jalratec.service.api.user.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class UserWechatNoBindRequestModel extends BaseHcHttpModel {

    public String authUserId;

    public String wechatNo;// 微信号

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }

}
