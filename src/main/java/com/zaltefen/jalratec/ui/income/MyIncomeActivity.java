/*
 * Shows the income account's total and frozen amounts, with links to the withdrawal, withdrawal
 * account, income detail, withdrawal log and freeze detail pages, all opened through an
 * AccountUiService looked up in ServiceRegistry. onCreate wires the views and observes the
 * AccountRecordPresenter's accountBalance live data, but sends no query. onResume and onReload
 * both send the USER_INCOME_ACCOUNT query, so the figures refresh each time the page comes back to
 * the foreground. Each response sets both amount texts and accountNo, which the detail, log and
 * freeze links pass on.
 */
package com.zaltefen.jalratec.ui.income;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obrorio.android.lib.account.service.AccountUiService;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.service.api.account.interf.request.UserAccountAmountQueryRequestModel;

import app.fund.account.model.AccountBalance;
import app.mall.client.ui.account.AccountRecordPresenter;
import app.task.TaskManager;
import app.core.android.base.money.Money;
import app.framework.service.ActivityRequestTask;
import app.core.base.framework.ui.page.BaseActivity;
import app.framework.ServiceRegistry;

/**
 * 我的收入
 */
@Route(path = "/app/MyIncomeActivity")
public class MyIncomeActivity extends BaseActivity {
    public AccountRecordPresenter incomeViewModel;

    //滞留在收入总金额
    public TextView allIncomeView;

    //提现按钮
    public TextView drawApplyView;

    //未入账金额
    public TextView freezeAmountView;

    //提现账户设置
    public TextView drawApplyAccountView;

    //明细导航栏
    public TextView incomeDetailView;

    //提现日志
    public TextView drawApplyLogView;

    //冻结导航
    public TextView freezeView;

    /**
     * Null until the first balance response; the three links that pass it carry no check, so a tap
     * before then passes null to AccountUiService.
     */
    public String accountNo;

    private void registerListener() {
        TaskManager.getInstance().start(this, this);
    }

    private void initViews() {
        allIncomeView = findViewById(R.id.allIncomeTv);
        drawApplyView = findViewById(R.id.toDrawApplyTv);
        freezeAmountView = findViewById(R.id.freezeAmountTv);
        drawApplyAccountView = findViewById(R.id.drawApplyAccountTv);
        incomeDetailView = findViewById(R.id.incomeDetailTv);
        drawApplyLogView = findViewById(R.id.drawApplyLogTv);
        freezeView = findViewById(R.id.freezeTv);

        // Looked up once while the views are set up, cast without a check, and captured by all
        // five listeners.
        AccountUiService accountUiService = (AccountUiService) ServiceRegistry.getInstance().getService(AccountUiService.class.getName());
        drawApplyAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account setup and withdrawal pages are opened without an account number, so
                // they work before any response arrives.
                accountUiService.openDrawApplyAccount(MyIncomeActivity.this);
            }
        });

        incomeDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountUiService.openIncomeDetail(MyIncomeActivity.this, accountNo);
            }
        });

        drawApplyLogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountUiService.openDrawApplyLog(MyIncomeActivity.this, accountNo);
            }
        });

        freezeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountUiService.openFreezeDetail(MyIncomeActivity.this, accountNo);
            }
        });

        drawApplyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountUiService.openDrawApply(MyIncomeActivity.this);
            }
        });

    }

    private void initViewModel() {
        incomeViewModel = ViewModelProviders.of(this).get(AccountRecordPresenter.class);
        // Here the observer is attached before bindViewModel, and no query is sent from this
        // method.
        incomeViewModel.accountService.getLiveData().accountBalance.observe(this, new Observer<ActivityRequestTask<AccountBalance>>() {
            @Override
            public void onChanged(ActivityRequestTask<AccountBalance> task) {
                AccountBalance res = task.data;
                double allIncome = res.amount;
                // The frozen amount is shown with the 冻结中: prefix followed by Money's text, so the
                // two values use the same formatting.
                double freezeAmount = res.freezeAmount;
                accountNo = res.accountNo;
                allIncomeView.setText(new Money(allIncome).toString());
                freezeAmountView.setText("冻结中:" + new Money(freezeAmount).toString());
                // The token goes back to the task's callback only after all views and accountNo
                // are updated.
                task.callback.handle(task.token);
            }
        });
        bindViewModel(this, incomeViewModel);


    }

    private void queryAmount() {
        UserAccountAmountQueryRequestModel requestBean = new UserAccountAmountQueryRequestModel();
        requestBean.userAccountType = "USER_INCOME_ACCOUNT";
        // The request goes through withUserAccountAmountQueryRequest and then execute with the
        // presenter.
        incomeViewModel.accountService.withUserAccountAmountQueryRequest(requestBean).execute(incomeViewModel);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_layout);
        initViews();
        initViewModel();
        registerListener();
    }

    @Override
    public void onReload(View view) {
        queryAmount();
    }

    @Override
    public String getToolbarTitle() {
        return "我的收入";
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is the page's first query, because onCreate sends none; onResume follows onCreate
        // on first display and runs again on every return to the page.
        queryAmount();
    }
}
