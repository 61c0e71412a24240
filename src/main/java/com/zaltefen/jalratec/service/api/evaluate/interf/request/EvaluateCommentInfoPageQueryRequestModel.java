/*
 * Carries the paging, image-filter and target object fields for listing review comments, with the
 * same fixed version headers as the other evaluation requests.
 */
package com.zaltefen.jalratec.service.api.evaluate.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

/**
 * 查询商品评价信息列表 请求参数封装
 **/
public class EvaluateCommentInfoPageQueryRequestModel extends BaseHcHttpModel {

    public String authUserId;   /* 用户ID */
    public String currentPage;  /* 页码 */
    /**
     * Boxed Boolean, so it can be left null, which is distinct from false.
     */
    public Boolean haveImage;   /* 带图片的评论 */
    public String objectId;  /* 对象ID */
    public String objectType; /* 对象类型 */

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
