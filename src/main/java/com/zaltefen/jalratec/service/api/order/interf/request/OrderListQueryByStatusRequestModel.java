/*
 * Request model for a paged order list filtered by orderStatus and evaluateStatus; pageSize and
 * currentPage are Strings here, so the caller converts page numbers to text, and unset fields stay
 * null.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class OrderListQueryByStatusRequestModel extends BaseHcHttpModel {
    public String authUserId;
    public String orderStatus;

    /**
     * 评价状态
     */
    public String evaluateStatus;

    public String pageSize;

    public String currentPage;


    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
