/*
 * Implements the app-update service as an ARouter service. onInit registers advice on
 * LaunchActivity_onAttachedToWindow(). When Sophix has started, the advice runs checkUpdate;
 * otherwise, if initBuglyAppInfo ran earlier, it schedules buglyUpdate three seconds later. In
 * every case it then runs the original task passed as the first argument. configUpgradeBg stores
 * the background resources that the upgrade dialog reads later.
 */
package com.obrorio.androd.upgrade.impl;

import android.app.Activity;

import androidx.annotation.Keep;

import bolts.Continuation;
import bolts.Task;

import com.alibaba.android.arouter.facade.annotation.ServiceImpl;
import com.obrorio.androd.upgrade.sophix.SophixStubApplication;
import com.obrorio.android.common.service.appupdate.IAppUpdateService;

import app.upgrade.UpgradeChecker;
import app.upgrade.UpgradeConfig;
import app.upgrade.UpgradeHelper;
import app.patch.UpdateQueryHelper;
import app.patch.PatchManager;
import app.util.AppContext;
import com.obrorio.android.core.util.ScreenUtils;
import app.util.Logger;
import app.hook.advice.Advice;
import app.hook.advice.AdviceRegistry;

/**
 * App升级服务
 *
 */
@Keep
@ServiceImpl
public class AppUpdateServiceImpl implements IAppUpdateService {

    /**
     * Stays false until initBuglyAppInfo runs. The advice reads it each time it fires, so
     * initialization must come before LaunchActivity attaches for Bugly checks to happen.
     */
    public boolean mBuglyInit = false;

    @Override
    public void getName() {

    }

    @Override
    public void checkUpdate() {

        UpdateQueryHelper helper = new UpdateQueryHelper(ScreenUtils.from(AppContext.get()));
        helper.queryUpdate();

    }

    @Override
    public void initBuglyAppInfo(int id, String key, String appSecret) {
        mBuglyInit = true;
        UpgradeHelper.initBeta(id, key);
    }

    @Override
    public void onInit() {

        AdviceRegistry.getInstance().addAdvice("LaunchActivity_onAttachedToWindow()", new Advice(){
            @Override
            public void invoke(Object thisObject, Object[] originArguments) {
                if(SophixStubApplication.sSophixStart) {

                    checkUpdate();
                } else {
                    if(!mBuglyInit) {
                        Logger.d("Bugly没有配置appId和appSecret");
                    } else {
                        // The delay does not block the advice. The original task below runs at
                        // once, and buglyUpdate follows after 3000 ms.
                        Task.delay(3000L).continueWith(new Continuation<Void, Object>() {
                            @Override
                            public Object then(Task<Void> task) throws Exception {
                                buglyUpdate();
                                return null;
                            }
                        });
                    }

                }
                ((app.hook.advice.Task) originArguments[0]).run();
            }
        });
    }

    @Override
    public void checkHasUpdateApp() {

        UpgradeChecker upgradeChecker = new UpgradeChecker();

        // Runs the same check as buglyUpdate, differing only in passing true instead of false to
        // startCheck.
        upgradeChecker.startCheck(true);
    }

    @Override
    public void onAppInForeground() {

    }

    @Override
    public void onAppInBackground() {

    }

    @Override
    public void onUserLoginSuccess() {

    }

    @Override
    public void onUserLogoutSuccess() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityCreate(Activity activity) {

    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }

    @Override
    public void onActivityDestroy(Activity activity) {

    }

    @Override
    public void buglyUpdate() {

        UpgradeChecker upgradeChecker = new UpgradeChecker();

        upgradeChecker.startCheck(false);
    }

    @Override
    public void selfServerUpdate() {
       // Always throws when called.
       throw new IllegalStateException("该方法还未实现");
    }

    /**
     * 以当前时间设置sophix补丁时间戳
     */
    @Override
    public void sophixUpdate() {

        // The timestamp is the current epoch milliseconds as a decimal string.
        PatchManager.setTimeStamp(String.valueOf(System.currentTimeMillis()));

    }

    /**
     * 配置升级页面背景
     */
    @Override
    public void configUpgradeBg(int minVersion, int maxVersion) {

        // Here minVersion and maxVersion carry drawable resource IDs: the dialog background and
        // the start button background in UpgradeActivity. Each call replaces the previous config.
        UpgradeConfig.Builder builder = new UpgradeConfig.Builder();

        UpgradeConfig upgradeConfig = builder.setMinVersion(minVersion).setMaxVersion(maxVersion).build();

        UpgradeHelper.setUpgradeConfig(upgradeConfig);

    }
}
