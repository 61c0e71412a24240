/*
 * Wraps one TaskAction. runOn hands it to the executor with this scheduler as its emitter, and the
 * action's complete call sets a flag that isCompleted can read from any thread.
 */
package app.core.android.kit.async.task;

import java.util.concurrent.Executor;

import app.core.android.kit.async.task.callback.TaskAction;
import app.core.android.kit.async.task.callback.TaskEmitter;
import app.util.Logger;

/**
 * Runs a TaskAction on the executor it is given. An action that throws is logged, and ends there.
 */
public class TaskScheduler implements TaskEmitter {

    private final TaskAction action;
    /**
     * Volatile, so a read on another thread sees the worker's write.
     */
    private volatile boolean completed;

    private TaskScheduler(TaskAction action) {
        this.action = action;
    }

    public static TaskScheduler create(TaskAction action) {
        return new TaskScheduler(action);
    }

    public TaskScheduler runOn(Executor executor) {
        executor.execute(() -> {
            try {
                action.run(this);
            } catch (Exception e) {
                Logger.error("TaskScheduler", String.valueOf(e));
            }
        });
        return this;
    }

    @Override
    public void complete() {
        completed = true;
    }

    public boolean isCompleted() {
        return completed;
    }
}
