/*
 * Base class for turning a NotifyItem into a Notification; NotifyManager gives it a context
 * through attach and a config through setConfig before calling build.
 */
package app.notify2;

import android.app.Notification;
import android.content.Context;

/**
 * @Description:通知的创建者，开发者可以自定义设置
 */
public abstract class NotificationBuilder {

    public NotifyConfig config;

    public Context context;

    public void setConfig(NotifyConfig config) {
        this.config = config;
    }

    public NotifyConfig getConfig() {
        return config;
    }

    public Context getContext() {
        return context;
    }

    public abstract Notification build(NotifyItem message);

    /**
     * Keeps the application context, so the builder holds no reference to an activity.
     */
    public void attach(Context context) {
        this.context = context.getApplicationContext();
    }
}
