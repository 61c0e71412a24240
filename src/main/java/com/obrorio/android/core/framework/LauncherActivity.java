package com.obrorio.android.core.framework;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaltefen.jalratec.R;

import app.config.RouterPaths;
import app.hook.advice.AdviceRegistry;
import app.hook.advice.HookNames;
import app.hook.advice.Task;

/**
 * The launch screen: shows the app's name, then goes on to the main screen (/app/MainActivity).
 * The app's modules act at its advice points: LaunchActivity_setContentView gets the launch view;
 * LaunchActivity_onAttachedToWindow (the update check) and LaunchActivity_toNextActivity get the
 * launch's next step as a Task and run it. A point without advices runs its step itself.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(R.string.app_name);
        view.setGravity(Gravity.CENTER);
        AdviceRegistry.getInstance().callAdvices(HookNames.LAUNCH_ACTIVITY_SET_CONTENT_VIEW, this, new Object[]{view});
        setContentView(view);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        around(HookNames.LAUNCH_ACTIVITY_ON_ATTACHED_TO_WINDOW, this::toNextActivity);
    }

    private void toNextActivity() {
        around(HookNames.LAUNCH_ACTIVITY_TO_NEXT_ACTIVITY, () -> {
            ARouter.getInstance().build(RouterPaths.MAIN_PATH).navigation(this);
            finish();
        });
    }

    private void around(String point, Task next) {
        if (AdviceRegistry.getInstance().hasAdvices(point)) {
            AdviceRegistry.getInstance().callAdvices(point, this, new Object[]{next});
        } else {
            next.run();
        }
    }
}
