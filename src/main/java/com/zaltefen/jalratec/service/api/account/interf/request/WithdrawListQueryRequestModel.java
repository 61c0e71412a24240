/*
 * Pages through a user's withdrawal records by currentPage and a start/end date range; unlike the
 * log queries it carries no account number.
 */
package com.zaltefen.jalratec.service.api.account.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class WithdrawListQueryRequestModel extends BaseHcHttpModel {
    public String authUserId;
    public String currentPage;
    public String startDate;
    public String endDate;

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
