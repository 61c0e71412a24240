package com.obrorio.android.common.service.appupdate;

import com.obrorio.android.core.framework.ExternalService;

/**
 * The upgrade module's service: the update check at launch and by hand, the upgrade host's
 * settings, the hot-patch timestamp and the upgrade dialog's backgrounds.
 */
public interface IAppUpdateService extends ExternalService {

    void checkUpdate();

    void initBuglyAppInfo(int id, String key, String appSecret);

    void checkHasUpdateApp();

    void buglyUpdate();

    void selfServerUpdate();

    void sophixUpdate();

    void configUpgradeBg(int minVersion, int maxVersion);
}
