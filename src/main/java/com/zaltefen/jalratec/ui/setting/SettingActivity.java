/*
 * Fills the container in the settings layout with a SettingsPage and listens for item clicks. Only
 * the "about" tag is handled, and it opens AboutActivity.
 */
package com.zaltefen.jalratec.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obrorio.android.template.lib.ui.style.AboutActivity;
import com.zaltefen.jalratec.R;

import app.core.base.framework.ui.page.BaseActivity;
import app.ui.main.SettingsPage;

/**
 * 功能:设置
 */
@Route(path = "/app/SettingActivity")
public class SettingActivity extends BaseActivity {

    /**
     * Created along with the activity, but populate can only run after setContentView has provided
     * the container.
     */
    public SettingsPage settingsView = new SettingsPage();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        settingsView.populate((ViewGroup)findViewById(R.id.container));
        this.settingsView.setListener(new SettingsPage.OnItemClickListener() {
            @Override
            public void onItemClick(String tag) {

                // Any tag other than "about" is ignored.
                if (tag.equals("about")) {
                    Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
                    SettingActivity.this.startActivity(intent);
                }
            }
        });
    }

    @Override
    public String getToolbarTitle() {
        return "\u8bbe\u7f6e";
    }
}
