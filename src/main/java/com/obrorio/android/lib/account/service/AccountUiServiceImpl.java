package com.obrorio.android.lib.account.service;

import android.app.Activity;

import app.util.Logger;

import com.obrorio.android.lib.account.ui.bankcard.ui.activity.BankCardListActivity;
import com.zaltefen.jalratec.ui.coupon.MyCouponDetailActivity;

/**
 * Opens the account screens. The withdraw, withdraw-log and freeze-detail screens are not in this
 * build (only their models are): those calls open nothing and say so in the log.
 */
public class AccountUiServiceImpl implements AccountUiService {

    @Override
    public void openDrawApplyAccount(Activity activity) {
        BankCardListActivity.start(activity);
    }

    @Override
    public void openIncomeDetail(Activity activity, String accountNo) {
        MyCouponDetailActivity.start(activity, accountNo);
    }

    @Override
    public void openDrawApplyLog(Activity activity, String accountNo) {
        Logger.info("AccountUi", "no withdraw log screen in this build");
    }

    @Override
    public void openFreezeDetail(Activity activity, String accountNo) {
        Logger.info("AccountUi", "no freeze detail screen in this build");
    }

    @Override
    public void openDrawApply(Activity activity) {
        Logger.info("AccountUi", "no withdraw screen in this build");
    }

    @Override
    public void onInit() {
    }

    @Override
    public void getName() {
    }

    @Override
    public void onActivityCreate(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityStop(Activity activity) {
    }

    @Override
    public void onActivityDestroy(Activity activity) {
    }

    @Override
    public void onAppInForeground() {
    }

    @Override
    public void onAppInBackground() {
    }

    @Override
    public void onUserLoginSuccess() {
    }

    @Override
    public void onUserLogoutSuccess() {
    }

    @Override
    public void onDestroy() {
    }
}
