/*
 * Hosts the detail fragment for one card, which arrives as a Serializable extra under the
 * fragment's key.
 */
package com.obrorio.android.lib.account.ui.bankcard.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.zaltefen.jalratec.R;
import account.bankcard.fragment.BankCardDetailFragment;
import app.account.bankcard.bean.Transaction;
import app.core.base.framework.ui.page.BaseActivity;

/** Hosts the detail of one bank card. */
public class BankCardDetailActivity extends BaseActivity {

    public static void start(Activity activity, Transaction card) {
        // The card must be Serializable for putExtra to take this overload.
        activity.startActivity(new Intent(activity, BankCardDetailActivity.class).putExtra(BankCardDetailFragment.BANK_CARD_ARG_KEY, card));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.container);
        setContentView(frame);
        // The fragment is added on first creation only; a recreated activity gets the restored
        // fragment back instead of a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, BankCardDetailFragment.Companion.newInstance((Transaction) getIntent().getSerializableExtra(BankCardDetailFragment.BANK_CARD_ARG_KEY))).commitNow();
        }
    }
}
