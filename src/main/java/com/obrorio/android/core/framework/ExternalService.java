package com.obrorio.android.core.framework;

import android.app.Activity;

/**
 * A service of the app that app.framework.ServiceRegistry creates at start and tells of the
 * app's and the activities' life: each *ServiceImpl implements it.
 */
public interface ExternalService {

    void onInit();

    void getName();

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityStop(Activity activity);

    void onActivityDestroy(Activity activity);

    void onAppInForeground();

    void onAppInBackground();

    void onUserLoginSuccess();

    void onUserLogoutSuccess();

    void onDestroy();
}
