/*
 * Contract for a task pipeline: enqueue, start, advance, stop, and executor setting.
 */
package app.pipeline;

import java.util.concurrent.ExecutorService;

public interface Pipeline {

    void enqueue(Runnable task, int weight, String name);
    void start();
    void next();
    void stop();
    void setExecutor(ExecutorService executor);
}
