/*
 * Base class for whatever displays built notifications and clears them; NotifyManager sets its
 * context and calls show with a running id.
 */
package app.notify2;

import android.app.Notification;
import android.content.Context;

/**
 * @Description:负责通知显示
 */
public abstract class Notifier {


    public abstract void show(Notification notification, int id);

    public abstract void clear();

    public Context context;

    public Context getContext() {
        return context;
    }


    /**
     * Stored as given, unlike NotificationBuilder.attach, which switches to the application
     * context.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
