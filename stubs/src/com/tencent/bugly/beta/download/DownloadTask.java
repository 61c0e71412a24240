/*
 * Stand-in for Bugly and its Beta upgrade module (com.tencent.bugly), a crash-report and upgrade
 * host service with native parts. The download of an upgrade package and how far it got.
 */
package com.tencent.bugly.beta.download;

public interface DownloadTask {
    int getStatus();

    long getSavedLength();

    long getTotalLength();
}
