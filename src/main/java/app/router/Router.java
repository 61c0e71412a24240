/*
 * Declares the abstract, chainable routing API. getInstance hands out the shared implementation,
 * and most setters return the Router so that calls can be chained on it.
 */
package app.router;

import android.app.Application;

import app.router.callback.RouteCallback;
import app.router.impl.RouterImpl;

import java.util.List;

public abstract class Router {
    public static final String VERSION = "3.2.8";
    /**
     * Returns the static RouterImpl.instance field directly, with no lazy creation or locking.
     * RouterApplication.onCreate calls init on this same object.
     */
    public static Router getInstance() {
        return RouterImpl.instance;
    }

    public abstract void start();

    public abstract Router attach(Application app);

    public abstract Router navigate(String path);

    public abstract Router navigateWith(String path, String extraKey, String extraValue);

    public abstract Router withPath(String path);

    public abstract Router setPaths(List<String> extraPaths);

    public abstract Router setDebug(boolean debug);

    public abstract Router enableDebug();

    public abstract Router enableSafeMode();

    public abstract Router setCallback(RouteCallback callback);

    public abstract void resume();

    public abstract void destroy();

    public abstract void cancel();

    public abstract Object getResult();

    public abstract Router withBoolean(String key, boolean extra);

    public abstract Router withInt(String key, int extra);

    public abstract Router withClass(Class clz);

    public abstract Router registerRoute(Class clz);
}
