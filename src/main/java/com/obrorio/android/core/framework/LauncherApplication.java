package com.obrorio.android.core.framework;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the app's Application (app.router.RouterApplication): once created it is the context
 * that the chat services download and notify with, and it keeps the one worker thread on which
 * they handle incoming messages.
 */
public class LauncherApplication extends Application {

    public static Context context;
    public static Context appContext;
    public static final ExecutorService workerExecutor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "LauncherWorker");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        appContext = this;
    }
}
