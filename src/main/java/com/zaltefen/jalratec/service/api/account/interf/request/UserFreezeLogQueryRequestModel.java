/*
 * Same fields as the account log query, used for the freeze log: account number, page and date
 * range as strings, with the shared headers.
 */
package com.zaltefen.jalratec.service.api.account.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class UserFreezeLogQueryRequestModel extends BaseHcHttpModel {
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
