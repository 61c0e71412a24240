/*
 * Static, process-wide queue of QueueItems plus two flags. enqueueUnique adds an item only when no
 * waiting item has the same id and an equal key.
 */
package app.taskqueue;

import java.util.concurrent.ConcurrentLinkedQueue;

public class PendingQueue {

    public static ConcurrentLinkedQueue<QueueItem> queue = new ConcurrentLinkedQueue<>();

    public static boolean running = false;
    public static boolean stopped = false;
    public static void enqueueUnique(QueueItem queueItem) {
        if (queue.size() > 0) {
            for (QueueItem item : queue) {
                if (item.getId() == queueItem.getId() && item.getKey().equals(queueItem.getKey()))
                    return;
            }
        }
        queue.add(queueItem);
    }
}
