/*
 * Static holding area for starting pipelines. add appends a task and then drains. Each drain calls
 * doWork on every pending task in insertion order and removes it, unless the queue is paused.
 * setPaused(false) drains whatever was held.
 */
package app.pipeline;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds {@link QueuedTask}s and runs them as soon as the queue is not paused.
 */
public class PipelineQueue {
    public static final List<QueuedTask> pending = new ArrayList<>();
    public static AtomicBoolean paused = new AtomicBoolean(false);

    public static void add(QueuedTask task) {
        if (task == null) {
            return;
        }
        synchronized (pending) {
            pending.add(task);
        }
        drain();
    }

    public static void setPaused(boolean pause) {
        paused.set(pause);
        if (!paused.get()) {
            drain();
        }
    }

    /**
     * paused is checked once before the loop, so setting a pause mid-drain does not stop it. The
     * pending lock is held throughout, so a concurrent add waits.
     */
    public static void drain() {
        if (!paused.get()) {
            synchronized (pending) {
                for(Iterator<QueuedTask> i = pending.iterator(); i.hasNext();) {
                    QueuedTask task = i.next();
                    task.doWork();
                    i.remove();
                }
            }
        }
    }
}
