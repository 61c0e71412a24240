/*
 * Hosts the card form fragment in a FrameLayout built in code. The intent carries a card when one
 * is being modified and no card when one is being added.
 */
package com.obrorio.android.lib.account.ui.bankcard.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.zaltefen.jalratec.R;
import account.bankcard.fragment.BankCardFragment;
import app.account.bankcard.bean.Transaction;
import app.core.base.framework.ui.page.BaseActivity;

/** Hosts the add / modify bank card form. */
public class BankCardActivity extends BaseActivity {

    /** Adds a new card. */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BankCardActivity.class));
    }

    /** Modifies the given card. */
    public static void launchUpdate(Activity activity, Transaction card) {
        // The card travels as a Serializable extra under the fragment's own key, so the fragment
        // and this activity agree on it.
        activity.startActivity(new Intent(activity, BankCardActivity.class).putExtra(BankCardFragment.ARG_CARD, card));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.container);
        setContentView(frame);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding it again would stack a second form.
        if (savedInstanceState == null) {
            // When start() was used there is no extra, so the fragment receives null.
            getSupportFragmentManager().beginTransaction().add(R.id.container, BankCardFragment.newInstance((Transaction) getIntent().getSerializableExtra(BankCardFragment.ARG_CARD))).commitNow();
        }
    }
}
