/*
 * Request model for an image upload, with the image carried as the imageData string plus
 * authUserId; addRequestHeader adds the two fixed version headers.
 */
package com.zaltefen.jalratec.service.api.home.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class ImageUploadRequestModel extends BaseHcHttpModel {
    public String authUserId;
    public String imageData;

    public ImageUploadRequestModel() {
    }


    @Override
    public void addRequestHeader() {
        this.requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        this.requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
