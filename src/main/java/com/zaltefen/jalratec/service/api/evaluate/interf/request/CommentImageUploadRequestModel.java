/*
 * Carries the user id and image data for a review image upload, and adds the fixed source-version
 * 1.3 and interface-version 1 headers.
 */
package com.zaltefen.jalratec.service.api.evaluate.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

/**
 * 商品评价图片上传 请求参数封装
 **/
public class CommentImageUploadRequestModel extends BaseHcHttpModel {

    public String authUserId;  /* 用户ID */
    public String imageData;   /* 图片数据 */

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }

}
