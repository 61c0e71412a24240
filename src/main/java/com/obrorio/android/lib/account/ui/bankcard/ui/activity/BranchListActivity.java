/*
 * Opens a bank's branch list for one province and city. The three codes pass through intent extras
 * under the fragment's keys and reach the fragment's factory in the same order.
 */
package com.obrorio.android.lib.account.ui.bankcard.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.zaltefen.jalratec.R;
import account.bankcard.fragment.BranchListFragment;
import app.core.base.framework.ui.page.BaseActivity;

/** Hosts the list of a bank's branches in a province / city to pick one from. */
public class BranchListActivity extends BaseActivity {

    public static void start(Activity activity, String bankCode, String provinceId, String cityId) {
        // The keys are the fragment's constants, so the writer here and the reader in onCreate
        // cannot drift apart.
        activity.startActivity(new Intent(activity, BranchListActivity.class)
                .putExtra(BranchListFragment.BANK_KEY, bankCode)
                .putExtra(BranchListFragment.PROVINCE_KEY, provinceId)
                .putExtra(BranchListFragment.CITY_KEY, cityId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.container);
        setContentView(frame);
        if (savedInstanceState == null) {
            // A missing extra reaches the factory as null. The fourth factory argument is always
            // null from this screen. The fragment is added only on first creation.
            getSupportFragmentManager().beginTransaction().add(R.id.container, BranchListFragment.Companion.newInstance(getIntent().getStringExtra(BranchListFragment.BANK_KEY), getIntent().getStringExtra(BranchListFragment.PROVINCE_KEY), getIntent().getStringExtra(BranchListFragment.CITY_KEY), null)).commitNow();
        }
    }
}
