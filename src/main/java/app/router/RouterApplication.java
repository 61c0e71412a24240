package app.router;

import android.app.Application;

import app.router.impl.RouterImpl;

public class RouterApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ((RouterImpl)Router.getInstance()).init();
    }

}
