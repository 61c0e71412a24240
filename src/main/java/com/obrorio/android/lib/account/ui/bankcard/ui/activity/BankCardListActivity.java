/*
 * Hosts the withdraw card list fragment in a FrameLayout built in code; no extras are needed.
 */
package com.obrorio.android.lib.account.ui.bankcard.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.zaltefen.jalratec.R;
import account.bankcard.fragment.BankCardListFragment;
import app.core.base.framework.ui.page.BaseActivity;

/** Hosts the list of withdraw bank cards. */
public class BankCardListActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BankCardListActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.container);
        setContentView(frame);
        // The fragment is added only on first creation; after recreation the fragment manager has
        // already restored it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, BankCardListFragment.Companion.newInstance()).commitNow();
        }
    }
}
