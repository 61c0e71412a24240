/*
 * Wraps the system NotificationManager behind a lazily created shared instance. The first
 * getInstance call fetches the manager from the application and, on API 26 or later, registers
 * every channel in NotificationChannels.channels. showNotification first checks the target
 * channel. If the user has turned it off, it shows a toast and opens that channel's system
 * settings page, then posts the notification anyway.
 */
package app.notify;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import app.util.AppContext;
import app.notify.NotificationChannels.Channel;

import androidx.annotation.RequiresApi;

import com.obrorio.android.core.framework.ApplicationAgent;

import java.util.List;

public class NotificationHelper {

    public static NotificationHelper instance;

    public NotificationManager notificationManager;

    public NotificationHelper() {
        notificationManager = (NotificationManager) ApplicationAgent.getInstance().getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
           createChannels();
        }
    }

    /**
     * The instance is created on the first call, which is also when channels get registered; later
     * calls reuse it and register nothing again.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannels() {
        List<Channel> channels = NotificationChannels.channels;
        // An empty channel list registers nothing and is not an error.
        if(channels.size() > 0) {
            for (Channel channel : channels) {
                createChannel(channel.getId(), channel.getName(), channel.getImportance());
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(String id,String name,int importance) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * The channel check runs first, but notify is called whatever its outcome, so a notification
     * aimed at a disabled channel is still handed to the manager while the user is sent to
     * settings.
     */
    public void showNotification(int id,String channelId, NotificationHolder notificationHolder) {
        promptChannelSettings(channelId);
        notificationManager.notify(id,notificationHolder.getNotification());
    }

    // Opens the channel settings when the user has switched the channel off
    private void promptChannelSettings(String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
            if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, AppContext.getContext().getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, and AppContext supplies a non-Activity context here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Toast.makeText(AppContext.getContext(),"请手动将通知打开",Toast.LENGTH_SHORT).show();
                AppContext.getContext().startActivity(intent);
            }
        }
    }

}
