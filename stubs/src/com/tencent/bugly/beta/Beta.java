/*
 * Stand-in for Bugly and its Beta upgrade module (com.tencent.bugly), a crash-report and upgrade
 * host service with native parts. The upgrade settings and calls. There is no upgrade service
 * here: a check always finds no new version, so there is no upgrade info and nothing to download.
 */
package com.tencent.bugly.beta;

import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.ui.UILifecycleListener;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

import java.io.File;

public class Beta {
    public static boolean autoInit = true;
    public static boolean autoCheckUpgrade = true;
    public static long initDelay;
    public static boolean enableNotification = true;
    public static int largeIconId;
    public static int smallIconId;
    public static int defaultBannerId;
    public static File storageDir;
    public static boolean showInterruptedStrategy = true;
    public static int upgradeDialogLayoutId;
    public static int tipsDialogLayoutId;
    public static UILifecycleListener<UpgradeInfo> upgradeDialogLifecycleListener;
    public static UpgradeListener upgradeListener;
    public static UpgradeStateListener upgradeStateListener;

    /** A check asked for by the user. */
    public static void checkUpgrade() {
        checkUpgrade(true, false);
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        if (upgradeListener != null) {
            upgradeListener.onUpgrade(0, null, isManual, isSilence);
        }
        if (upgradeStateListener != null) {
            upgradeStateListener.onUpgradeNoVersion(isManual);
        }
    }

    /** The upgrade on offer, or null when there is none. */
    public static UpgradeInfo getUpgradeInfo() {
        return null;
    }

    /** The download of the upgrade on offer, or null when there is none. */
    public static DownloadTask getStrategyTask() {
        return null;
    }

    /** Starts downloading the upgrade on offer; null when there is none. */
    public static DownloadTask startDownload() {
        return null;
    }

    public static void cancelDownload() {
    }

    /** No download runs here, so the listener is never told anything. */
    public static void registerDownloadListener(DownloadListener listener) {
    }

    public static void unregisterDownloadListener() {
    }
}
