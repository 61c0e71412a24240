/*
 * Each open method starts one account screen from the given activity. These are the withdraw card
 * list, the withdraw screen, or AccountDetailActivity in income, withdraw or freeze mode for an
 * account number. Every ExternalService hook is empty, so the service keeps no state and needs no
 * call order.
 */
package com.obrorio.android.lib.account.service;

import android.app.Activity;

import app.withdraw.WithdrawActivity;

import com.obrorio.android.lib.account.ui.bankcard.ui.activity.BankCardListActivity;
import com.obrorio.android.lib.account.ui.tradedetail.account.AccountDetailActivity;

/**
 * Opens the account screens: the withdraw cards, the account's log, withdraw records and freezes
 * (AccountDetailActivity), and the withdraw screen.
 */
public class AccountUiServiceImpl implements AccountUiService {

    @Override
    public void openDrawApplyAccount(Activity activity) {
        BankCardListActivity.start(activity);
    }

    @Override
    public void openIncomeDetail(Activity activity, String accountNo) {
        // Income mode shows the account's log pages.
        AccountDetailActivity.start(activity, AccountDetailActivity.INCOME, accountNo);
    }

    @Override
    public void openDrawApplyLog(Activity activity, String accountNo) {
        // The account number is passed along, but the withdraw query in AccountDetailActivity does
        // not put it into its request.
        AccountDetailActivity.start(activity, AccountDetailActivity.WITHDRAW, accountNo);
    }

    @Override
    public void openFreezeDetail(Activity activity, String accountNo) {
        AccountDetailActivity.start(activity, AccountDetailActivity.FREEZE, accountNo);
    }

    @Override
    public void openDrawApply(Activity activity) {
        WithdrawActivity.start(activity);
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
