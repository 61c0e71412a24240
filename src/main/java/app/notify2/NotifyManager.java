/*
 * Lazily created singleton that fans notification batches out to listeners and then builds and
 * shows them. init must run first; every public method except getInstance throws until a context
 * is set. A batch goes first to every listener, then each item is built by the current
 * NotificationBuilder, and finally each result goes to the Notifier with an id taken from a
 * running counter. Setters replace the builder, notifier or config and pass on the current context
 * and config.
 */
package app.notify2;

import android.app.Notification;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:管理通知的类
 */
public class NotifyManager {

    public static volatile NotifyManager instance;
    public Context context;
    public List<NotifyListener> listeners;
    public NotificationBuilder builder;
    public Notifier notifier;
    public NotifyConfig config;
    /**
     * Total number of items notified since creation or the last cancel; it is the base for
     * notifier ids.
     */
    public int count;

    public NotifyManager() {
        listeners = new ArrayList<>();
        builder = new DefaultNotificationBuilder();
        notifier = new NoopNotifier();
        config = new NotifyConfig.Builder().build();
        builder.setConfig(config);
        count = 0;
    }

    /**
     * Adds the batch size and returns the new total.
     */
    private int addCount(List<NotifyItem> items) {
        return count = count + items.size();
    }

    public static NotifyManager getInstance() {
        if (instance == null) {
            synchronized (NotifyManager.class) {
                if (instance == null) {
                    instance = new NotifyManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before anything else; the builder keeps the application context while the notifier
     * gets the context as given.
     */
    public NotifyManager init(Context context) {
        this.context = context;
        notifier.setContext(context);
        builder.attach(context);
        return this;
    }

    /**
     * A null context means init has not run.
     */
    private void checkInit() {
        if (context == null) throw new NullPointerException("请先执行register()");
    }

    public NotifyManager notifyItems(List<NotifyItem> items) {
        checkInit();
        // A null or empty batch returns early without calling listeners or changing the counter.
        if (items == null || items.size() == 0) return this;
        // Listeners see the raw items before any build, so a listener that changes an item affects
        // its notification.
        for (NotifyListener listener : listeners) {
            listener.onNotify(items);
        }
        // All notifications are built before any is shown; the default builder already posts each
        // one while it builds.
        List<Notification> nse = new ArrayList<>();

        for (NotifyItem item : items) {
            Notification ne = builder.build(item);
            nse.add(ne);
        }
        // Each notification of the batch gets its own id, counting up to the new running total.
        int currentCount = addCount(items) - nse.size();
        // Example: with count at 3 and two items, addCount returns 5, currentCount starts at 3,
        // and the ids shown are 4 and 5.
        for (Notification notification : nse) {
            notifier.show(notification, ++currentCount);
        }
        return this;
    }


    /**
     * @param listener 添加观察者，可以动态增
     */
    public NotifyManager addListener(NotifyListener listener) {
        checkInit();
        // Removing first keeps one entry per listener and moves a re-added listener to the end of
        // the calling order.
        listeners.remove(listener);
        listeners.add(listener);
        return this;
    }

    /**
     * @param config 通知配置
     */
    public NotifyManager setConfig(NotifyConfig config) {
        // Also passed to the current builder; a builder set later gets this config in setBuilder.
        checkInit();
        this.config = config;
        builder.setConfig(config);
        return this;
    }

    /**
     * @param builder 通知构建者，可以自定义
     */
    public NotifyManager setBuilder(NotificationBuilder builder) {
        checkInit();
        // The new builder gets the stored context and config, so it can build right away.
        this.builder = builder;
        this.builder.attach(context);
        this.builder.setConfig(config);
        return this;
    }

    /**
     * @param notifier 发送通知的类
     */
    public NotifyManager setNotifier(Notifier notifier) {
        checkInit();
        this.notifier = notifier;
        this.notifier.setContext(context);
        return this;
    }

    /**
     * Resets the counter so the next batch's ids start again at 1, then asks the notifier to
     * clear.
     */
    public NotifyManager cancel() {
        checkInit();
        count = 0;
        this.notifier.clear();
        return this;
    }
}
