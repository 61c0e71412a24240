package app.core.android.kit.async.task.callback;

/** What a running TaskAction tells when it is done. */
public interface TaskEmitter {

    void complete();
}
