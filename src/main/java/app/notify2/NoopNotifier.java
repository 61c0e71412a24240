/*
 * Notifier whose show and clear do nothing; NotifyManager starts with it, so display otherwise
 * depends only on the builder posting.
 */
package app.notify2;

import android.app.Notification;

public class NoopNotifier extends Notifier {
    @Override
    public void show(Notification notification, int id) {

    }

    @Override
    public void clear() {
    }
}
