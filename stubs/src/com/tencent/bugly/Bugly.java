/*
 * Stand-in for Bugly and its Beta upgrade module (com.tencent.bugly), a crash-report and upgrade
 * host service with native parts. Starts the service (upgrade checks run from then on); with
 * automatic checks on, it checks for an upgrade once.
 */
package com.tencent.bugly;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.bugly.beta.Beta;

public class Bugly {

    public static void init(Context context, String appId, boolean isDebug) {
        Beta.context = context;
        if (Beta.autoInit && Beta.autoCheckUpgrade) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Beta.checkUpgrade(false, true);
                }
            }, Beta.initDelay);
        }
    }
}
