/*
 * Stand-in for Bugly and its Beta upgrade module (com.tencent.bugly), a crash-report and upgrade
 * host service with native parts. The upgrade settings and calls. A check asks the app's own
 * server (its DOMAIN setting) for the latest release (client/service.json); a forced or iterative
 * release newer than the app's version is offered as the upgrade, with a download of its package
 * into storageDir. The download runs on a worker thread and reports each chunk on the main thread
 * before it reads the next; a finished package is handed to the system installer.
 */
package com.tencent.bugly.beta;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.ui.UILifecycleListener;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import app.setup.ConfigStore;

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

    /** Set by Bugly.init; no check runs before. */
    public static Context context;
    private static UpgradeInfo upgradeInfo;
    private static Download task;
    private static DownloadListener downloadListener;

    /** A check asked for by the user. */
    public static void checkUpgrade() {
        checkUpgrade(true, false);
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        if (context == null) {
            return;
        }
        new Thread(() -> {
            UpgradeInfo found;
            try {
                found = latestRelease();
            } catch (Exception e) {
                main().post(() -> {
                    if (upgradeStateListener != null) upgradeStateListener.onUpgradeFailed(isManual);
                });
                return;
            }
            main().post(() -> {
                upgradeInfo = found;
                if (found != null && (task == null || !task.url.equals(found.apkUrl))) {
                    task = new Download(found);
                }
                if (upgradeStateListener != null) {
                    if (found != null) upgradeStateListener.onUpgradeSuccess(isManual);
                    else upgradeStateListener.onUpgradeNoVersion(isManual);
                }
                if (upgradeListener != null) {
                    upgradeListener.onUpgrade(0, found, isManual, isSilence);
                }
            });
        }, "BetaCheck").start();
    }

    /** The server's release when it is a forced or iterative one newer than the app, else null. */
    private static UpgradeInfo latestRelease() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(ConfigStore.getInstance().getDomain() + "client/service.json").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write("service=CLIENT_VERSION_UPDATE_QUERY".getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(body);
        }
        JSONObject release = new JSONObject(body.toString("UTF-8")).getJSONObject("clientUpdate");
        String type = release.getJSONObject("updateType").getString("name");
        String version = release.getString("clientVersion");
        String own = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        if (!(type.equals("FORCED_UPDATE") || type.equals("ITERATIVE_UPDATE")) || compare(version, own) <= 0) {
            return null;
        }
        UpgradeInfo info = new UpgradeInfo();
        info.title = release.getString("title");
        info.versionName = version;
        info.fileSize = release.getLong("fileSize");
        info.publishTime = release.getLong("publishTime");
        info.newFeature = release.getString("newFeature");
        info.upgradeType = type.equals("FORCED_UPDATE") ? 2 : 1;
        info.apkUrl = release.getString("apkUrl");
        return info;
    }

    /** Compares dotted version names part by part as numbers: "1.10" is newer than "1.9". */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    /** The upgrade on offer, or null when there is none. */
    public static UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    /** The download of the upgrade on offer, or null when there is none. */
    public static DownloadTask getStrategyTask() {
        return task;
    }

    /**
     * The upgrade's one button: starts or continues the download, pauses a running one, and hands
     * a finished package to the installer. Null when there is no upgrade.
     */
    public static DownloadTask startDownload() {
        if (task == null) {
            return null;
        }
        if (task.status == Download.COMPLETE) {
            install(task.file);
        } else if (task.status == Download.DOWNLOADING) {
            task.status = Download.PAUSED;
        } else {
            task.status = Download.DOWNLOADING;
            int run = ++task.runs;
            new Thread(() -> task.download(run), "BetaDownload").start();
        }
        return task;
    }

    /** Stops a running download where it is; starting it again continues from there. */
    public static void cancelDownload() {
        if (task != null && task.status == Download.DOWNLOADING) {
            task.status = Download.PAUSED;
        }
    }

    public static void registerDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public static void unregisterDownloadListener() {
        downloadListener = null;
    }

    private static void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    /** Runs the step on the main thread and waits for it. */
    private static void onMain(Runnable step) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        main().post(() -> {
            step.run();
            done.countDown();
        });
        done.await();
    }

    /** Status codes: 0 not started, 1 complete, 2 downloading, 3 paused, 5 failed. */
    static class Download implements DownloadTask {
        static final int INIT = 0, COMPLETE = 1, DOWNLOADING = 2, PAUSED = 3, FAILED = 5;
        final String url;
        final File file;
        volatile int status = INIT;
        volatile long saved;
        volatile long total;
        /** Which start the running download belongs to: a pause and a quick restart never leave two. */
        volatile int runs;

        Download(UpgradeInfo info) {
            url = info.apkUrl;
            total = info.fileSize;
            file = new File(storageDir, url.substring(url.lastIndexOf('/') + 1));
        }

        void download(int run) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() != 200) throw new IOException("HTTP " + connection.getResponseCode());
                total = connection.getContentLengthLong();
                storageDir.mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, saved > 0)) {
                    byte[] buffer = new byte[8192];
                    for (long skipped = 0; skipped < saved; ) {
                        int n = in.read(buffer, 0, (int) Math.min(buffer.length, saved - skipped));
                        if (n < 0) throw new IOException("package shorter than before");
                        skipped += n;
                    }
                    int n;
                    while (status == DOWNLOADING && run == runs && (n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        saved += n;
                        onMain(() -> {
                            if (downloadListener != null) downloadListener.onReceive(this);
                        });
                    }
                }
                if (status != DOWNLOADING || run != runs) {
                    return;
                }
                status = COMPLETE;
                onMain(() -> {
                    if (downloadListener != null) downloadListener.onCompleted(this);
                    if (upgradeStateListener != null) upgradeStateListener.onDownloadCompleted(false);
                    install(file);
                });
            } catch (IOException | InterruptedException e) {
                if (run != runs) return;
                status = FAILED;
                main().post(() -> {
                    if (downloadListener != null) downloadListener.onFailed(this, 0, String.valueOf(e.getMessage()));
                });
            }
        }

        @Override
        public int getStatus() {
            return status;
        }

        @Override
        public long getSavedLength() {
            return saved;
        }

        @Override
        public long getTotalLength() {
            return total;
        }
    }
}
