/*
 * Carries the user id and review comment id for fetching one review, and adds the fixed
 * source-version 1.3 and interface-version 1 headers.
 */
package com.zaltefen.jalratec.service.api.evaluate.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

/**
 * 查询商品评价详情 请求参数封装
 **/
public class EvaluateQueryByIdRequestModel extends BaseHcHttpModel
{

    public String authUserId;     /* 用户ID */
    public String id;             /* 商品评论ID */

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion","1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion","1");
    }

}
