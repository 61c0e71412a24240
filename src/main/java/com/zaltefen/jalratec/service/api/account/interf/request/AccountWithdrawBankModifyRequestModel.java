/*
 * Carries the fields for changing one saved withdrawal bank entry and puts the two version headers
 * shared by every request model in this package.
 */
package com.zaltefen.jalratec.service.api.account.interf.request;

import com.zaltefen.jalratec.service.api.BaseHcHttpModel;

public class AccountWithdrawBankModifyRequestModel extends BaseHcHttpModel {
    public String authUserId;
    public String id;
    public String bankSubbranchId;//支行代码
    public String defaultSelect;//是否默认

    @Override
    public void addRequestHeader() {
        requestHeader.put("Web-Exterface-SourceVersion", "1.3");
        requestHeader.put("Web-Exterface-ExterfaceVersion", "1");
    }
}
