package app.task.callback;

/**
 * Given to a running TaskCallback; the callback calls finish() when its work is done.
 */
public interface TaskHandle<P, R> {
    void finish();
}
