/*
 * Holds the filters for looking up bank sub-branches by bank code, province and city, plus the
 * user id, and adds the common version headers.
 */
package com.zaltefen.jalratec.service.api.account.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

/**
 * 银行分行查找
 */
public class BankSubBranchQueryRequestModel extends BaseHcHttpModel {
    public String authUserId;
    public String cityId;//城市ID
    public String provinceId;//省份ID
    public String bankCode;//银行代码

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
