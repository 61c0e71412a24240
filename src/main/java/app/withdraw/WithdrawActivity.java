/*
 * Builds the withdraw screen from four observed results of the presenter's FundQueries: limits and
 * fee, withdrawable balance, bank cards, and the apply's answer. onResume reloads the balance and
 * the cards each time the screen shows. The card dialog sets bank, and submit checks the card and
 * amount before the password dialog calls apply. Success comes back through the withdrawLimit
 * observer and a refusal through onFailed.
 */
package app.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.service.api.account.interf.request.WithdrawApplyRequestModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.account.api.AccountApi;
import app.core.android.base.money.Money;
import app.core.base.framework.ui.page.BaseActivity;
import app.fund.account.FundQueries;
import app.fund.account.model.WithdrawBankList;
import app.fund.account.model.WithdrawInfo;
import app.http.request.RequestContainer;
import app.net.model.ApiResponse;
import app.withdraw.dialog.BankItem;
import app.withdraw.dialog.BankSelectDialog;
import app.withdraw.dialog.MessageDialog;
import app.withdraw.dialog.PasswordDialog;
import ui.dialog.DialogBuilder;

/**
 * 提现: the income that can be withdrawn, the limits and fee from the consult, a card chosen in
 * BankSelectDialog, the amount; the pay password in PasswordDialog sends the apply, whose result
 * shows in a MessageDialog.
 */
public class WithdrawActivity extends BaseActivity {

    public WithdrawPresenter presenter;
    /**
     * The cards last loaded, rebuilt by showBanks and passed to each BankSelectDialog; bank is the
     * chosen item among them, or null.
     */
    public final List<BankItem> banks = new ArrayList<>();
    public BankItem bank;
    public TextView bankView;
    public EditText amountView;
    public TextView availableView;
    public TextView memoView;
    /**
     * Withdrawable amount from the last balance result; the all button copies it into the amount
     * field.
     */
    public double available;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WithdrawActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        bankView = findViewById(R.id.bankTv);
        amountView = findViewById(R.id.amountEdt);
        availableView = findViewById(R.id.availableTv);
        memoView = findViewById(R.id.memoTv);

        presenter = ViewModelProviders.of(this).get(WithdrawPresenter.class);
        FundQueries queries = presenter.getConsultModel();
        queries.withdrawInfo.observe(this, task -> {
            WithdrawInfo info = task.data;
            // The fee rate is multiplied by 100 to be shown as a percent, so a rate of 0.006
            // reaches Money as 0.6.
            memoView.setText("单笔" + new Money(info.minAmount) + "-" + new Money(info.maxAmount) + "元，手续费"
                    + new Money(info.chargeFeeRate * 100) + "%，最低" + new Money(info.minFee) + "元");
            // Each observer hands the task's token back to its callback once the data is shown.
            task.callback.handle(task.token);
        });
        queries.accountBalance.observe(this, task -> {
            available = task.data.amount;
            availableView.setText("可提现金额" + new Money(available) + "元");
            task.callback.handle(task.token);
        });
        queries.withdrawBankList.observe(this, task -> {
            showBanks(task.data.withdrawBankSimples);
            task.callback.handle(task.token);
        });
        queries.withdrawLimit.observe(this, task -> {
            // This result is treated as the apply's success: the field is cleared and the balance
            // is queried again so the new withdrawable amount shows.
            task.callback.handle(task.token);
            amountView.setText("");
            presenter.queryIncomeAmount();
            showMessage("提现申请已提交，请留意到账情况");
        });
        bindViewModel(this, presenter);

        // The dialog gets the live banks list; a null choice leaves the current card as it is.
        bankView.setOnClickListener(v -> new DialogBuilder(this).setViewHolder(new BankSelectDialog(this, banks, selected -> {
            if (selected != null) {
                bank = selected;
                bankView.setText(selected.getName() + " " + selected.getDescription());
            }
        })).setShowBottom(true).show());
        findViewById(R.id.allTv).setOnClickListener(v -> amountView.setText(new Money(available).toString()));
        findViewById(R.id.submitBtn).setOnClickListener(v -> {
            if (bank == null) {
                showToast("请选择银行卡");
            } else if (TextUtils.isEmpty(amountView.getText().toString().trim())) {
                showToast("请输入提现金额");
            } else {
                // apply runs with the entered password, and the checks above ensure bank is
                // non-null by then.
                new PasswordDialog(this, this::apply).setShowBottom(true).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A card added from the bank dialog shows on return.
        presenter.queryIncomeAmount();
        presenter.loadBankList();
    }

    /** Keeps the chosen card when it is still there, else takes the default one. */
    private void showBanks(List<WithdrawBankList.WithdrawBankEntry> entries) {
        // The code of the card chosen before this reload. bank is cleared next so that it ends up
        // pointing at an item of the new list, not a stale one.
        String chosen = bank == null ? null : bank.getCode();
        banks.clear();
        bank = null;
        for (WithdrawBankList.WithdrawBankEntry entry : entries) {
            BankItem item = new BankItem();
            item.setCode(entry.id);
            item.setName(entry.bankName);
            item.setIconUrl(entry.logoUrl);
            // The last four characters of the card number, so 6222001234 gives 尾号1234; Math.max
            // keeps a shorter number whole.
            item.setDescription("尾号" + entry.cardNo.substring(Math.max(0, entry.cardNo.length() - 4)));
            // With no earlier choice, the server's default decides; otherwise only the entry with
            // the earlier code is marked.
            item.setSelected(chosen == null ? entry.defaultSelect : entry.id.equals(chosen));
            if (item.isSelected()) bank = item;
            banks.add(item);
        }
        // The earlier card is gone. The second pass sees bank as null, so chosen is null there and
        // the default card is taken; the recursion goes at most one level deep.
        if (bank == null && chosen != null) {
            showBanks(entries);
            return;
        }
        bankView.setText(bank == null ? "选择银行卡" : bank.getName() + " " + bank.getDescription());
    }

    private void apply(String password) {
        WithdrawApplyRequestModel req = new WithdrawApplyRequestModel();
        req.amount = amountView.getText().toString().trim();
        req.withdrawBankId = bank.getCode();
        req.payPassword = password;
        showProgressDialog("提交中...");
        presenter.applyWithdraw(req);
    }

    private void showMessage(String message) {
        new DialogBuilder(this).setViewHolder(new MessageDialog(this, message)).show();
    }

    /** A refused apply shows the server's reason in the message dialog; other failures as usual. */
    @Override
    public void onFailed(RequestContainer request, JSONObject response, boolean netFailed) throws Exception {
        ApiResponse answer = response == null ? null : new ApiResponse(response);
        // Only a server refusal of the apply is handled here; a missing response, a login demand
        // or any other request goes to the base handling.
        if (request.getServiceInfo() == AccountApi.WITHDRAW_APPLY && answer != null && answer.error != null && !answer.needLogin) {
            // Closes the progress dialog that apply opened before the reason is shown.
            hideProgressDialog();
            showMessage(answer.error.message);
        } else {
            super.onFailed(request, response, netFailed);
        }
    }

    @Override
    public String getToolbarTitle() {
        return "提现";
    }
}
