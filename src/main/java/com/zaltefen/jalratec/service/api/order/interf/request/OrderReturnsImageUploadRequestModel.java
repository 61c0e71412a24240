/*
 * Request model for orderReturnsImageUpload; the file content travels in one String field,
 * imageData, so the caller turns the image bytes into text before setting it.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class OrderReturnsImageUploadRequestModel extends BaseHcHttpModel {
    public String authUserId;
    /**
     * 文件数据
     */
    public String imageData;


    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
