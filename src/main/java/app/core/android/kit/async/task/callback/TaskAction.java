package app.core.android.kit.async.task.callback;

/** Work to run off the main thread; it calls emitter.complete() when done. */
public interface TaskAction {

    void run(TaskEmitter emitter) throws Exception;
}
