/*
 * Request model for a paged returns list bounded by minGmtApply and maxGmtApply, both kept as
 * Strings; currentPage is an int that stays 0 when unset, and the model has no page size field.
 */
package com.zaltefen.jalratec.service.api.order.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class OrderReturnsListQueryRequestModel extends BaseHcHttpModel {
    public String authUserId;
    /**
     * 申请区间上限
     */
    public String maxGmtApply;

    /**
     * 申请区间下限
     */
    public String minGmtApply;

    /**
     * 当前页
     */
    public int currentPage;


    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
