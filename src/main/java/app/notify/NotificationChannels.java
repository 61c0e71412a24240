/*
 * Holds the fixed list of notification channels the app registers. A static initializer fills it
 * on API 26 or later with two entries: chat at high importance and subscribe at default
 * importance. On older releases the list stays empty. NotificationHelper reads this list when it
 * is first constructed.
 */
package app.notify;

import android.app.NotificationManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class NotificationChannels {

    /**
     * Plain mutable record of a channel's id, display name and NotificationManager importance
     * level; nothing validates the values.
     */
    public static class Channel {
        public String id;
        public String name;
        public int importance;

        public Channel(String id, String name, int importance) {
            this.id = id;
            this.name = name;
            this.importance = importance;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getImportance() {
            return importance;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setImportance(int importance) {
            this.importance = importance;
        }
    }

    public final static String chatId = "chat";

    public final static String subscribeId = "subscribe";

    public static List<Channel> channels = new ArrayList<>();
    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channels.add(new Channel(chatId,"聊天", NotificationManager.IMPORTANCE_HIGH));
            channels.add(new Channel(subscribeId,"订阅",NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

}
