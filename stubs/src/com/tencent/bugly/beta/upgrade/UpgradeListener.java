/*
 * Stand-in for Bugly and its Beta upgrade module (com.tencent.bugly), a crash-report and upgrade
 * host service with native parts. Told the result of an upgrade check.
 */
package com.tencent.bugly.beta.upgrade;

import com.tencent.bugly.beta.UpgradeInfo;

public interface UpgradeListener {
    /** strategy is null when there is no upgrade. */
    void onUpgrade(int ret, UpgradeInfo strategy, boolean isManual, boolean isSilence);
}
