package app.router;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obrorio.android.core.framework.ApplicationAgent;
import com.obrorio.android.core.framework.LauncherApplication;

import app.chat.ChatInitializer;
import app.framework.ActivityTracker;
import app.framework.ServiceRegistry;
import app.prefs.SharedPrefUtil;
import app.router.impl.AppRouteTable;
import app.router.impl.AppServiceLoader;
import app.router.impl.RouterImpl;
import app.setup.NetInit;

public class RouterApplication extends LauncherApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationAgent.getInstance().setApplication(this);
        ((RouterImpl)Router.getInstance()).init();
        SharedPrefUtil.init(this, null);
        // ServiceRegistry listens to the tracker, so the tracker comes first.
        registerActivityLifecycleCallbacks(new ActivityTracker());
        ARouter.init(this);
        AppRouteTable.load(ARouter.getInstance());
        ServiceRegistry.getInstance().registerAll(new AppServiceLoader());
        NetInit.start(this);
        ChatInitializer.initChat();
    }

}
