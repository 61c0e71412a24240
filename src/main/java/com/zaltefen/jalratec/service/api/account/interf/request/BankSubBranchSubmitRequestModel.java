package com.zaltefen.jalratec.service.api.account.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

/**
 * 提交新支行: a branch the branch list lacks, for the service to add.
 */
public class BankSubBranchSubmitRequestModel extends BaseHcHttpModel {
    public String bankCode;//银行代码
    public String provinceId;//省份ID
    public String cityId;//城市ID
    public String bankSubbranchName;//支行名称

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
