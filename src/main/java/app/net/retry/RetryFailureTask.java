/*
 * Runs on the main thread after a network failure and schedules the next retry; both kinds end in
 * the same 500 ms delayed retryTask.
 */
package app.net.retry;

public class RetryFailureTask implements Runnable {
    public final RetryCallback callback;

    public RetryFailureTask(RetryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Kinds other than 1 and 2 schedule nothing, so the retry chain stops here.
        switch (callback.kind) {
            case 1:
                RetryRequest.triggerRetry(callback.retryRequest);
                break;
            case 2:
                RetryRequest.triggerRetryDelayed(callback.retryRequest);
                break;
        }
    }
}
