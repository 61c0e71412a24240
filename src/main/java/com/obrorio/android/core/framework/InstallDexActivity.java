package com.obrorio.android.core.framework;

import android.app.Activity;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import app.framework.MultiDexInstaller;

import java.io.File;

/**
 * Installs the secondary dex files in its own process while the app's start waits
 * (MultiDexInstaller), then deletes the marker file that the start waits on and closes.
 */
public class InstallDexActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Thread(() -> {
            MultiDex.install(getApplication());
            new File(getCacheDir(), MultiDexInstaller.TEMP_FILE_NAME).delete();
            finish();
        }).start();
    }
}
