/*
 * Queries freezes with the same five string fields as the freeze log request; the two classes
 * differ only by name and type.
 */
package com.zaltefen.jalratec.service.api.account.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class UserFreezeQueryRequestModel extends BaseHcHttpModel {
    public String authUserId;
    public String accountNo;
    public String currentPage;
    public String startDate;
    public String endDate;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
