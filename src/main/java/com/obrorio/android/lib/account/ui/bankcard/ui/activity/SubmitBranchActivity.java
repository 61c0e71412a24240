/*
 * Hosts the form fragment in a FrameLayout built in code and gives the page a fixed toolbar title.
 * The page takes no extras.
 */
package com.obrorio.android.lib.account.ui.bankcard.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.zaltefen.jalratec.R;
import account.bankcard.fragment.SubmitBranchFragment;
import app.core.base.framework.ui.page.BaseActivity;

/** Hosts the form that submits a branch the branch list lacks. */
public class SubmitBranchActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SubmitBranchActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.container);
        setContentView(frame);
        if (savedInstanceState == null) {
            // The fragment is added only when there is no saved state, so recreation does not add
            // a second form.
            getSupportFragmentManager().beginTransaction().add(R.id.container, SubmitBranchFragment.Companion.newInstance()).commitNow();
        }
    }

    @Override
    public String getToolbarTitle() {
        return "提交新支行";
    }
}
