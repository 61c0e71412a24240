/*
 * Shows one centred text view with the app name and, when the package manager can report it, the
 * installed version name on a second line.
 */
package com.obrorio.android.template.lib.ui.style;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zaltefen.jalratec.R;

import app.core.base.framework.ui.page.BaseActivity;

/**
 * The settings' "about" row: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView about = new TextView(this);
        about.setGravity(Gravity.CENTER);
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        // A null version, from a failed lookup or an unset versionName, adds nothing, so the view
        // has no trailing newline.
        about.setText(getString(R.string.app_name) + (version == null ? "" : "\n" + version));
        setContentView(about);
    }

    @Override
    public String getToolbarTitle() {
        return "关于我们";
    }
}
