/*
 * Implements the Router API by recording what it is told. Setters store into public fields and
 * return this for chaining, while start, resume and destroy only change flags, log or call back.
 * The callback set with setCallback hears one result on each resume.
 */
package app.router.impl;

import android.app.Application;

import app.router.Router;
import app.router.callback.RouteCallback;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the hot-patch service behind Router: it keeps the settings it is given and
 * loads no patch, since no patch server exists here. A query (resume) tells the callback that no
 * newer patch exists (code 6, as PatchManager reads it).
 */
public class RouterImpl extends Router {
    public static final int CODE_NO_NEW_PATCH = 6;

    /**
     * The instance is created when the class loads and shared through this field.
     */
    public static RouterImpl instance = new RouterImpl();

    public Application application;
    public String path;
    public List<String> paths = new ArrayList<>();
    public boolean debug;
    public boolean safeMode;
    public boolean started;
    public RouteCallback callback;
    public Object result;

    /** Called by RouterApplication.onCreate. */
    public void init() {
        // init does nothing beyond start; the application is set only through attach.
        start();
    }

    @Override
    public void start() {
        started = true;
        Logger.info("Router", "patch service " + VERSION + " started, no patch loaded");
    }

    @Override
    public Router attach(Application app) {
        application = app;
        return this;
    }

    @Override
    public Router navigate(String path) {
        this.path = path;
        return this;
    }

    @Override
    public Router navigateWith(String path, String extraKey, String extraValue) {
        // Only the path is stored; the extra key and value are not kept.
        this.path = path;
        return this;
    }

    @Override
    public Router withPath(String path) {
        this.path = path;
        return this;
    }

    @Override
    public Router setPaths(List<String> extraPaths) {
        // The caller's list is stored as given, replacing the empty default.
        paths = extraPaths;
        return this;
    }

    @Override
    public Router setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    @Override
    public Router enableDebug() {
        return setDebug(true);
    }

    @Override
    public Router enableSafeMode() {
        safeMode = true;
        return this;
    }

    @Override
    public Router setCallback(RouteCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void resume() {
        // result is cleared first, so getResult returns null while the callback runs and
        // afterwards.
        result = null;
        if (callback != null) {
            callback.onLoad(0, CODE_NO_NEW_PATCH, "no newer patch", 0);
        }
    }

    @Override
    public void destroy() {
        // Only the flag is reset; the callback and settings remain, so a later resume still
        // reports.
        started = false;
    }

    @Override
    public void cancel() {
        result = null;
    }

    @Override
    public Object getResult() {
        return result;
    }

    /**
     * This method and the ones below accept their arguments without storing them, and each returns
     * this so a chain can continue.
     */
    @Override
    public Router withBoolean(String key, boolean extra) {
        return this;
    }

    @Override
    public Router withInt(String key, int extra) {
        return this;
    }

    @Override
    public Router withClass(Class clz) {
        return this;
    }

    @Override
    public Router registerRoute(Class clz) {
        return this;
    }
}
