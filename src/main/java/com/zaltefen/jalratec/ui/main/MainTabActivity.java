/*
 * Hosts the main tabs: a NavigationBar drives TabController, which places tab content in
 * app_realTabContent, and the page opens on the "main" tab. When the activity is recreated from
 * saved state, every restored fragment is removed before the tabs are set up, so TabController
 * starts with no restored fragments. A tap on the navigation bar's third child refreshes any
 * visible PurchasecarFragment, and a "tabIndex" string extra on a new intent selects that tab. On
 * the very first launch, a preference flag is cleared and AppUtils.checkLogin(true) runs.
 */
package com.zaltefen.jalratec.ui.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.commonui.weidget.navigation.NavigationBar;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.util.AppUtils;

import java.util.List;

import lib.app.client.util.ViewHelper;
import app.core.base.framework.ui.page.BaseActivity;
import app.util.Logger;
import app.ui.main.TabController;
import storage.local.prefs.PreferenceStore;

@Route(path = "/app/MainActivity")
public class MainTabActivity extends BaseActivity {
    /**
     * Created with the activity, so it is never null when onNewIntent runs.
     */
    public TabController tabController = new TabController();

    private void initTabs() {
        // 修改android.R.id.content内布局
        ViewHelper.adjustContentView(findViewById(android.R.id.content));
        NavigationBar navigation = findViewById(R.id.nb_main);
        tabController.init(this, navigation, R.id.app_realTabContent);
        tabController.setOnTabChangedListener(new TabController.OnTabChangedListener() {
            // currentTab is kept only inside this listener, and nothing else reads it.
            public String currentTab = "main";

            @Override
            public void onTabChanged(String tabId) {
                currentTab = tabId;
            }
        });
        tabController.selectTab("main");
        ((NavigationBar) findViewById(R.id.nb_main)).getChildAt(2).setOnClickListener(v -> {
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof PurchasecarFragment && fragment.isVisible()) {
                    ((PurchasecarFragment) fragment).doRefresh();
                }
            }
        });
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);

        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            // commitNow removes the fragments synchronously, so they are gone before initTabs
            // runs.
            transaction.commitNow();
        }
        initTabs();
        Logger.d("启动了");
        // The default of true applies only when the key has never been written, and the flag is
        // set to false before checkLogin, so the check runs on the first launch only.
        if (PreferenceStore.get("IS_FIRST_ENTRY_APP", true)) {
            PreferenceStore.put("IS_FIRST_ENTRY_APP", false);
            AppUtils.checkLogin(true);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // All three conditions must hold, and the extra is read again for the log and for
        // selectTab.
        if (intent != null && intent.getStringExtra("tabIndex") != null && tabController != null) {
            Logger.d(intent.getStringExtra("tabIndex") + "*******************");
            tabController.selectTab(intent.getStringExtra("tabIndex"));
        }
    }

    /**
     * These lifecycle overrides only call through to super.
     */
    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public boolean isTranslucent() {
        return false;
    }
}
