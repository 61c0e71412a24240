/*
 * Checks two ways the app posts notifications under Robolectric. The first is `NotificationHelper`
 * with a `NotificationHolder` built for a channel id. The second is `NotifyManager` with a builder
 * and a notifier plugged in by the test. Posted notifications are read back from the system
 * `NotificationManager`. Toasts and started activities are read from Robolectric shadows.
 */
package app.notify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;

import com.zaltefen.jalratec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.notify2.NotificationBuilder;
import app.notify2.Notifier;
import app.notify2.NotifyItem;
import app.notify2.NotifyManager;

/** The app's notifications and the prompt for a channel the user switched off. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * LIB-13: a notification on the chat channel is posted; on a channel the user switched off it
     * is still posted, and the app asks, by a message and the channel's settings, to switch it on.
     */
    @Test
    public void lib13_notificationsAndTheSwitchedOffChannelPrompt() {
        // The holder is built for the chat channel id, and the same id is passed to
        // `showNotification` with notification id 7.
        NotificationHolder holder = new NotificationHolder.Builder(RuntimeEnvironment.getApplication(), NotificationChannels.chatId)
                .setTitle("好物小店").setText("亲，在吗？").setSmallIcon(R.drawable.group_default).build();
        NotificationHelper.getInstance().showNotification(7, NotificationChannels.chatId, holder);
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertEquals("亲，在吗？", shadowOf(notifications.getActiveNotifications()[0].getNotification()).getContentText().toString());
        // While the channel is on, posting starts no activity, so no settings page opens.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Switches the subscribe channel off by setting `IMPORTANCE_NONE` on the channel object
        // the manager returns.
        notifications.getNotificationChannel(NotificationChannels.subscribeId).setImportance(NotificationManager.IMPORTANCE_NONE);
        NotificationHelper.getInstance().showNotification(8, NotificationChannels.subscribeId,
                new NotificationHolder.Builder(RuntimeEnvironment.getApplication(), NotificationChannels.subscribeId)
                        .setTitle("订阅").setText("新品上架").setSmallIcon(R.drawable.group_default).build());
        // Id 8 differs from the earlier 7, so both notifications stay active and the count is 2.
        assertEquals(2, notifications.getActiveNotifications().length);
        // For the switched-off channel, the app shows a toast and opens that channel's
        // notification settings. The intent carries the subscribe channel id as
        // `EXTRA_CHANNEL_ID`.
        assertEquals("请手动将通知打开", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(NotificationChannels.subscribeId, settings.getStringExtra(Settings.EXTRA_CHANNEL_ID));
    }

    /** A batch of two chat messages, told through a notifier that posts, leaves two notifications. */
    @Test
    public void notifyManager_batchPostsEachItem() {
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // `init` gets the application context. The builder and notifier are set before
        // `notifyItems` is called.
        NotifyManager manager = new NotifyManager().init(RuntimeEnvironment.getApplication());
        manager.setBuilder(new NotificationBuilder() {
            @Override public Notification build(NotifyItem item) {
                // The builder turns each item's content into the notification's text on the chat
                // channel.
                return new Notification.Builder(getContext(), NotificationChannels.chatId).setContentText(item.getContent()).setSmallIcon(R.drawable.group_default).build();
            }
        });
        manager.setNotifier(new Notifier() {
            // The notifier posts under the id the manager hands it. Posting twice under one id
            // would replace the first notification, so two active notifications show the two items
            // got different ids.
            @Override public void show(Notification notification, int id) { notifications.notify(id, notification); }
            @Override public void clear() { notifications.cancelAll(); }
        });
        NotifyItem first = new NotifyItem();
        first.setContent("亲，在吗？");
        NotifyItem second = new NotifyItem();
        second.setContent("还有货吗？");
        manager.notifyItems(Arrays.asList(first, second));
        assertEquals(2, notifications.getActiveNotifications().length);
    }
}
