/*
 * Stand-in for Bugly and its Beta upgrade module (com.tencent.bugly), a crash-report and upgrade
 * host service with native parts. Told how the download of an upgrade goes.
 */
package com.tencent.bugly.beta.download;

public interface DownloadListener {
    void onReceive(DownloadTask task);

    void onCompleted(DownloadTask task);

    void onFailed(DownloadTask task, int code, String extMsg);
}
