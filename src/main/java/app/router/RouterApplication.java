/*
 * Application entry point that runs startup in a fixed order. Multidex is installed in
 * attachBaseContext before onCreate runs. onCreate then sets the application agent and starts the
 * hot-fix SDK, the router, shared preferences and activity tracking. It goes on to ARouter with
 * the app's route table, the service registry and the update service, then networking and chat.
 * Last, it hooks activity result and destroy events into ActivityResultRouter.
 */
package app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obrorio.androd.upgrade.sophix.SophixStubApplication;
import com.obrorio.android.common.service.appupdate.IAppUpdateService;
import com.obrorio.android.core.framework.ApplicationAgent;
import com.obrorio.android.core.framework.LauncherApplication;
import com.zaltefen.jalratec.R;

import app.chat.ChatInitializer;
import app.core.base.framework.ui.page.ActivityResultRouter;
import app.framework.ActivityTracker;
import app.framework.MultiDexInstaller;
import app.framework.ServiceRegistry;
import app.hook.advice.AdviceRegistry;
import app.hook.advice.HookNames;
import app.prefs.SharedPrefUtil;
import app.router.impl.AppRouteTable;
import app.router.impl.AppServiceLoader;
import app.router.impl.RouterImpl;
import app.setup.NetInit;

public class RouterApplication extends LauncherApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after super so that classes in secondary dex files can load before onCreate
        // starts.
        MultiDexInstaller.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationAgent.getInstance().setApplication(this);
        SophixStubApplication.initSophix(this);
        ((RouterImpl)Router.getInstance()).init();
        SharedPrefUtil.init(this, null);
        // ServiceRegistry listens to the tracker, so the tracker comes first.
        registerActivityLifecycleCallbacks(new ActivityTracker());
        ARouter.init(this);
        // The route table is loaded into the ARouter instance, so ARouter.init must already have
        // run.
        AppRouteTable.load(ARouter.getInstance());
        // registerAll must come before the lookup below, which fetches the update service by its
        // class name and casts it to IAppUpdateService.
        ServiceRegistry.getInstance().registerAll(new AppServiceLoader());
        ((IAppUpdateService) ServiceRegistry.getInstance().getService(IAppUpdateService.class.getName()))
                .initBuglyAppInfo(R.drawable.ic_launcher, getString(R.string.bugly_app_id), null);
        NetInit.start(this);
        ChatInitializer.initChat();
        // An activity's results reach the callbacks ActivityResultRouter holds for it, until it is destroyed
        // (added once: the registry outlives an Application made again).
        if (!AdviceRegistry.getInstance().hasAdvices(HookNames.ACTIVITY_ON_ACTIVITY_RESULT)) {
            // args holds requestCode, resultCode and data in that order, matching the casts to
            // int, int and Intent.
            AdviceRegistry.getInstance().addAdvice(HookNames.ACTIVITY_ON_ACTIVITY_RESULT, (activity, args) ->
                    ActivityResultRouter.onActivityResult((Activity) activity, (int) args[0], (int) args[1], (Intent) args[2]));
            AdviceRegistry.getInstance().addAdvice(HookNames.ACTIVITY_ON_DESTROY, (activity, args) -> ActivityResultRouter.removeActivity((Activity) activity));
        }
    }

}
