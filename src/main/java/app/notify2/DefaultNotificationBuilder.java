/*
 * Builds a system notification from a NotifyItem using the icons and click target in the current
 * NotifyConfig, and posts it straight away through NotificationManager before returning it. On
 * Android O and later, it first registers a high-importance channel and builds against it. A click
 * opens the configured activity class within this app package, and the notification cancels itself
 * when tapped.
 */
package app.notify2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

/**
 * @Description:默认的notification构建者
 */
public class DefaultNotificationBuilder extends NotificationBuilder {

    /**
     * Every content intent uses this request code.
     */
    public static final int REQUEST_CODE = 101;

    @Override
    public Notification build(NotifyItem message) {


        // getContext() is set by attach; build called before attach fails here.
        NotificationManager mNotificationManager = (NotificationManager)
                getContext().getSystemService(getContext().NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Android O and later require a registered channel, so the channel is created on each
        // build before the notification uses its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id passed here must equal the id of the NotificationChannel created
            // below.
            builder = new Notification.Builder(getContext(), "收到一条新消息");
            NotificationChannel mChannel = new NotificationChannel(
                    "收到一条新消息", "消息通知",
                    NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(mChannel);
        } else {
            builder = new Notification.Builder(getContext());
        }

        //状态栏图标
        builder.setSmallIcon(getConfig().getSmallIcon());
        //指定通知的图片
        Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), getConfig().getLargeIcon());
        // The post time comes from the item's timestamp, which defaults to when the item was
        // created.
        builder.setLargeIcon(bmp)
                .setTicker("收到一条新消息")
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setWhen(message.getTimestamp())
                //使用默认的声音、振动和灯光
                .setDefaults(Notification.DEFAULT_ALL)
                //设置点击自动清除通知
                .setAutoCancel(true);
        // 设置点击通知后启动的Activity
        if (!TextUtils.isEmpty(getConfig().getActivityClass())) {
            // An explicit class name within this app's package; with an empty or null
            // activityClass no click intent is set at all.
            Intent intent = new Intent();
            intent.setClassName(getContext().getPackageName(), getConfig().getActivityClass());
            // The same request code and an equal intent make every notification share one
            // PendingIntent, which FLAG_UPDATE_CURRENT updates in place.
            builder.setContentIntent(PendingIntent.getActivity(getContext(), REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        Notification notification = builder.build();
        // NotifyItem does not override hashCode, so the id is per object: items with the same tag
        // still post separately, and the same item posted twice replaces itself.
        mNotificationManager.notify(message.getTag(), message.hashCode(), notification);//发送通知
        return notification;
    }
}
