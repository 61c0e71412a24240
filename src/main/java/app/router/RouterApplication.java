package app.router;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obrorio.androd.upgrade.sophix.SophixStubApplication;
import com.obrorio.android.common.service.appupdate.IAppUpdateService;
import com.obrorio.android.core.framework.ApplicationAgent;
import com.obrorio.android.core.framework.LauncherApplication;
import com.zaltefen.jalratec.R;

import app.chat.ChatInitializer;
import app.framework.ActivityTracker;
import app.framework.MultiDexInstaller;
import app.framework.ServiceRegistry;
import app.prefs.SharedPrefUtil;
import app.router.impl.AppRouteTable;
import app.router.impl.AppServiceLoader;
import app.router.impl.RouterImpl;
import app.setup.NetInit;

public class RouterApplication extends LauncherApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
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
        AppRouteTable.load(ARouter.getInstance());
        ServiceRegistry.getInstance().registerAll(new AppServiceLoader());
        ((IAppUpdateService) ServiceRegistry.getInstance().getService(IAppUpdateService.class.getName()))
                .initBuglyAppInfo(R.drawable.ic_launcher, getString(R.string.bugly_app_id), null);
        NetInit.start(this);
        ChatInitializer.initChat();
    }

}
