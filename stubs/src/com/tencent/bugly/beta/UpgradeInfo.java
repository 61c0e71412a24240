/*
 * Stand-in for Bugly and its Beta upgrade module (com.tencent.bugly), a crash-report and upgrade
 * host service with native parts. What an offered upgrade is: title, version, size, date, notes,
 * whether it is forced, and its package.
 */
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public String title;
    public String versionName;
    public long fileSize;
    public long publishTime;
    public String newFeature;
    /** 1: suggested, 2: forced. */
    public int upgradeType;
    /** Where the package is downloaded from. */
    public String apkUrl;
}
