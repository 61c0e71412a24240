/*
 * Wraps one platform Notification assembled through a fluent Builder. Callers set fields with
 * chained setters, then build() passes the builder to the NotificationHolder constructor. That
 * constructor copies every field into a NotificationCompat.Builder in one chain and stores the
 * built Notification. The holder is then given to NotificationHelper.showNotification, which posts
 * getNotification(). Fields never set keep Java defaults: null references, zero numbers and false
 * flags.
 */
package app.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

public class NotificationHolder {

    public Notification notification;

    public NotificationHolder(Builder builder) {
        // The Notification is built once, here, so changing the Builder after build() does not
        // affect this holder; every setter is called, so unset fields pass their defaults straight
        // through.
        notification = new NotificationCompat.Builder(builder.context,builder.channelId)
                .setContentTitle(builder.title)
                .setContentText(builder.text)
                .setWhen(builder.when)
                .setSmallIcon(builder.smallIcon)
                .setLargeIcon(builder.largeIcon)
                .setOngoing(builder.ongoing)
                .setContentIntent(builder.contentIntent)
                .setDeleteIntent(builder.deleteIntent)
                .setStyle(Builder.getStyle(builder))
                .setCustomContentView(Builder.getContentView(builder))
                .setCustomBigContentView(Builder.getBigContentView(builder))
                .setCustomHeadsUpContentView(Builder.getHeadsUpContentView(builder))
                .setAutoCancel(Builder.isAutoCancel(builder))
                .setProgress(Builder.getProgressMax(builder), Builder.getProgress(builder), Builder.isProgressIndeterminate(builder))
                .build();
    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * Mutable collector of notification settings: only context and channelId come through the
     * constructor, all else is optional. On API 26 and later the channel id picks the channel the
     * notification is posted to, such as NotificationChannels.chatId. Example chain: new
     * Builder(ctx, chatId).setTitle(t).setText(s).setSmallIcon(icon).build().
     */
    public static final class Builder {

        public Context context;

        public String channelId;

        public CharSequence text;

        public CharSequence title;

        public RemoteViews headsUpContentView;

        public long when;

        public PendingIntent deleteIntent;

        public int smallIcon;

        public boolean autoCancel;

        public int progressMax;

        public int progress;

        public boolean progressIndeterminate;

        public Bitmap largeIcon;

        public RemoteViews contentView;

        public NotificationCompat.Style style;

        public boolean ongoing;

        public PendingIntent contentIntent;

        public RemoteViews bigContentView;



        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
        }

        /**
         * These static getters take the builder as an argument instead of reading this; the holder
         * constructor uses them for style, custom views, auto-cancel and the three progress
         * values.
         */
        public static int getProgressMax(Builder builder) {
            return builder.progressMax;
        }

        public static int getProgress(Builder builder) {
            return builder.progress;
        }

        public static boolean isProgressIndeterminate(Builder builder) {
            return builder.progressIndeterminate;
        }

        public static boolean isAutoCancel(Builder builder) {
            return builder.autoCancel;
        }

        public static RemoteViews getHeadsUpContentView(Builder builder) {
            return builder.headsUpContentView;
        }

        public static RemoteViews getBigContentView(Builder builder) {
            return builder.bigContentView;
        }

        public static RemoteViews getContentView(Builder builder) {
            return builder.contentView;
        }

        public static NotificationCompat.Style getStyle(Builder builder) {
            return builder.style;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setHeadsUpContentView(RemoteViews headsUpContentView) {
            this.headsUpContentView = headsUpContentView;
            return this;
        }

        public Builder setWhen(long when) {
            this.when = when;
            return this;
        }

        public Builder setDeleteIntent(PendingIntent deleteIntent) {
            this.deleteIntent = deleteIntent;
            return this;
        }

        public Builder setSmallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        public Builder setLargeIcon(Bitmap largeIcon) {
            this.largeIcon = largeIcon;
            return this;
        }

        public Builder setContentView(RemoteViews contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            this.ongoing = ongoing;
            return this;
        }

        public Builder setContentIntent(PendingIntent contentIntent) {
            this.contentIntent = contentIntent;
            return this;
        }

        /**
         * The three progress values are stored together because NotificationCompat takes them in
         * one setProgress call; the defaults, max 0 and indeterminate false, show no progress bar.
         */
        public Builder setProgress(int progressMax,int progress,boolean progressIndeterminate) {
            this.progressMax = progressMax;
            this.progress = progress;
            this.progressIndeterminate = progressIndeterminate;
            return this;
        }

        public Builder setStyle(NotificationCompat.Style style) {
            this.style = style;
            return this;
        }

        public Builder setBigContentView(RemoteViews bigContentView) {
            this.bigContentView = bigContentView;
            return this;
        }

        /**
         * Each call creates a new holder and a new Notification from the current fields, so one
         * builder can yield several notifications that differ by setters called in between.
         */
        public NotificationHolder build() {
            return new NotificationHolder(this);
        }
    }
}
