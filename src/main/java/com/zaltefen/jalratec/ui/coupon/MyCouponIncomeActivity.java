/*
 * Shows the balance of the account queried with type USER_BALANCE_ACCOUNT on a coupon income page.
 * onCreate inflates the layout, wires the detail link, then creates the presenter, observes its
 * accountBalance live data and sends the first query. Each response writes the formatted amount,
 * stores accountNo for the detail link and hands the task's token back to its callback. onReload
 * sends the same query again, and the existing observer handles the new result.
 */
package com.zaltefen.jalratec.ui.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.service.api.account.interf.request.UserAccountAmountQueryRequestModel;

import app.fund.account.model.AccountBalance;
import app.account.coupon.AccountPresenter;
import app.task.TaskManager;
import app.core.android.base.money.Money;
import app.framework.service.ActivityRequestTask;
import app.core.base.framework.ui.page.BaseActivity;

/**
 * 我的券-收入,不同于MyIncomeActivity
 */
public class MyCouponIncomeActivity extends BaseActivity {
    public AccountPresenter incomeViewModel;

    //滞留在收入总金额
    public TextView allIncomeView;

    //我的红包详情即券流水
    public TextView couponDetailView;

    /**
     * Stays null until the first balance response arrives, so an earlier tap on the detail link
     * does nothing.
     */
    public String accountNo = null;

    /**
     * Opens the page with no extras, so the page fetches its own balance and account number.
     */
    public static void start(Activity from) {
        Intent starter = new Intent(from, MyCouponIncomeActivity.class);
        from.startActivity(starter);

    }

    private void registerListener() {
        TaskManager.getInstance().start(this, this);
    }

    private void initViews() {
        allIncomeView = findViewById(R.id.allIncomeTv);
        couponDetailView = findViewById(R.id.toCouponDetailTv);
        couponDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accountNo == null) {
                    return;
                }
                // Passes the account number from the most recent response, so the detail page
                // follows whichever account the last query returned.
                MyCouponDetailActivity.start(MyCouponIncomeActivity.this, accountNo);
            }
        });


    }

    private void initViewModel() {
        incomeViewModel = ViewModelProviders.of(this).get(AccountPresenter.class);
        bindViewModel(this, incomeViewModel);
        // Each emitted task carries the response in data; res is used without a null check, so
        // every task must carry data.
        incomeViewModel.accountService.getLiveData().accountBalance.observe(this, new Observer<ActivityRequestTask<AccountBalance>>() {
            @Override
            public void onChanged(ActivityRequestTask<AccountBalance> task) {
                AccountBalance res = task.data;
                double allIncome = res.amount;
                accountNo = res.accountNo;
                // The double amount is wrapped in Money only for its display text.
                allIncomeView.setText(new Money(allIncome).toString());
                // The token goes back to the task's callback only after the amount text and
                // accountNo are updated.
                task.callback.handle(task.token);
            }
        });

        // Sent after the observer is attached, so the first result reaches the handler above.
        queryAmount();


    }

    private void queryAmount() {
        UserAccountAmountQueryRequestModel requestBean = new UserAccountAmountQueryRequestModel();
        // This type string picks which account's balance comes back; the income page sends
        // USER_INCOME_ACCOUNT instead.
        requestBean.userAccountType = "USER_BALANCE_ACCOUNT";
        incomeViewModel.accountService.request(requestBean).execute(incomeViewModel);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_coupon_income_layout);
        initViews();
        initViewModel();
        // Registration with TaskManager runs after the observer and the first query are set up.
        registerListener();
    }

    @Override
    public void onReload(View view) {
        queryAmount();
    }

    @Override
    public String getToolbarTitle() {
        return "我的红包余额";
    }
}
