package app.task;

import android.os.Handler;
import android.os.Looper;

import app.request.view.RequestView;
import app.task.callback.TaskCallback;
import app.task.callback.TaskHandle;

/**
 * Runs a task after the current work of the main thread, where it may touch views; the screen
 * given to execute shows progress from the start until the task calls finish().
 */
public class TaskExecutor {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <P, R> Task<P, R> submit(TaskCallback<P, R> callback) {
        return new Task<>(callback);
    }

    public static class Task<P, R> implements TaskHandle<P, R> {
        private final TaskCallback<P, R> callback;
        private RequestView view;

        Task(TaskCallback<P, R> callback) {
            this.callback = callback;
        }

        public void execute(RequestView view) {
            this.view = view;
            if (view != null) {
                view.onStartRequest();
            }
            MAIN.post(() -> callback.run(this));
        }

        @Override
        public void finish() {
            if (view != null) {
                view.hideProgressDialog();
            }
        }
    }
}
