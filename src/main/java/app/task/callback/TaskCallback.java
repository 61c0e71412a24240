package app.task.callback;

/**
 * The work of one task submitted to TaskExecutor.
 */
public abstract class TaskCallback<P, R> {
    public abstract void run(TaskHandle<P, R> taskHandle);
}
