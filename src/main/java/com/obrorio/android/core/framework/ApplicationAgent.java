package com.obrorio.android.core.framework;

import android.app.Application;

/**
 * Holds the running Application. The Application class hands itself in when it is created.
 */
public class ApplicationAgent {

    private static final ApplicationAgent instance = new ApplicationAgent();

    public Application application;

    public static ApplicationAgent getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }
}
