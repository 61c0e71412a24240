/*
 * Pages through a user's account log for one accountNo within a start and end date; page and dates
 * are strings, parsed nowhere in this model.
 */
package com.zaltefen.jalratec.service.api.account.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class UserAccountLogQueryRequestModel extends BaseHcHttpModel {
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
