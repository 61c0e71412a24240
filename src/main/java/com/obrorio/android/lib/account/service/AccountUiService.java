package com.obrorio.android.lib.account.service;

import android.app.Activity;

import com.obrorio.android.core.framework.ExternalService;

/** Opens the account screens of the income page (withdraw, withdraw accounts, logs). */
public interface AccountUiService extends ExternalService {

    void openDrawApplyAccount(Activity activity);

    void openIncomeDetail(Activity activity, String accountNo);

    void openDrawApplyLog(Activity activity, String accountNo);

    void openFreezeDetail(Activity activity, String accountNo);

    void openDrawApply(Activity activity);
}
