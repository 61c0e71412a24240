/*
 * Request model for the MiniPro QR code query, carrying the page and scene strings along with
 * authUserId; addRequestHeader adds the two fixed version headers.
 */
package com.zaltefen.jalratec.service.api.home.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class MiniProQrCodeQueryRequestModel extends BaseHcHttpModel {
    public String authUserId;
    public String page;
    public String scene;

    public MiniProQrCodeQueryRequestModel() {
    }


    @Override
    public void addRequestHeader() {
        this.requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        this.requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
