package app.pipeline;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs the enqueued tasks one after another on a {@link ThreadPoolExecutor}, highest priority
 * first; tasks of equal priority keep the order in which they were enqueued.
 */
public class PriorityPipeline implements Pipeline {

    /**
     * Kept sorted by descending priority. Equal priorities keep their insertion order.
     */
    public List<PrioritizedTask> queue = new ArrayList<>();
    public ThreadPoolExecutor executor;
    public Runnable task;
    /**
     * True once next() found the queue empty, so the chain has ended and enqueue() restarts it.
     */
    public boolean idle;


    @Override
    public void setExecutor(ExecutorService executor) {
        // The executor must be a ThreadPoolExecutor, because stop() uses getQueue() and
        // shutdownNow().
        this.executor = (ThreadPoolExecutor) executor;
    }



    @Override
    public void next() {
        synchronized (queue) {
            idle = queue.isEmpty();
            if (queue.size() > 0) {
                // Each PrioritizedTask calls next() when it finishes, so only one queued task is
                // handed to the executor at a time.
                runTask(queue.remove(0));
            } else if (task != null) {
                // The fallback task is not a PrioritizedTask and does not call next(), so the chain
                // ends with it.
                executor.execute(task);
            }
        }
    }

    @Override
    public void start() {
        next();
    }

    @Override
    public void stop() {
        if (queue != null) {
            synchronized (queue) {
                queue.clear();
            }
        }
        if (executor != null) {
            synchronized (executor) {
                executor.getQueue().clear();
                // Interrupts a task that is running, and the executor then rejects any later
                // execute().
                executor.shutdownNow();
            }
        }
    }

    /**
     * Sets the task that is run once the queue is empty.
     */
    public void setTask(Runnable task) {
        this.task = task;
    }

    @Override
    public void enqueue(Runnable task, int priority, String name) {
        // The new task goes after the last task with equal or higher priority. Example: with
        // priorities [5,3,1], enqueuing 3 gives [5,3,3,1] and enqueuing 7 gives [7,5,3,1].
        PrioritizedTask dt = new PrioritizedTask(task, this, priority);
        synchronized (queue) {
            if (queue.isEmpty()) {
                queue.add(0, dt);
            } else {
                int p = 0;
                for (int i = queue.size() - 1; i >= 0; i--) {
                    if (priority <= queue.get(i).getPriority()) {
                        p = i + 1;
                        break;
                    }
                }
                p = p < 0 ? 0 : p;
                queue.add(p, dt);
            }
            if (idle) {
                next();
            }
        }
    }

    private void runTask(PrioritizedTask task) {
        executor.execute(task);
    }
}
