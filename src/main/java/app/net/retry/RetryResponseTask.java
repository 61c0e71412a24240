/*
 * Handles an HTTP response on the main thread. A 2xx body is read and passed on according to kind.
 * Any other status closes the response and schedules a retry, and a body read error also schedules
 * one.
 */
package app.net.retry;

import java.io.IOException;

import okhttp3.Response;

public class RetryResponseTask implements Runnable {
    public final RetryCallback callback;
    public final Response      response;

    public RetryResponseTask(RetryCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            if (response.isSuccessful()) {
                switch (callback.kind) {
                    case 1: {
                        // Kind 1 goes through the subclass onSuccess; reading the body with
                        // string() also closes it.
                        callback.retryRequest.onSuccess(response.body().string());
                    }
                    break;
                    case 2: {
                        RetryRequest.triggerDeliver(callback.retryRequest, response.body().string());
                    }
                    break;
                    default:
                        break;
                }
            } else {
                // Closed here because the body is not read on this path.
                response.close();
                if (callback.kind == 1) {
                    RetryRequest.triggerRetry(callback.retryRequest);
                } else {
                    RetryRequest.triggerRetryDelayed(callback.retryRequest);
                }
            }
        } catch (IOException e) {
            // A failed body read schedules the retry through the kind 1 path, whatever the kind,
            // with the same 500 ms delay.
            RetryRequest.triggerRetry(callback.retryRequest);
        }
    }
}
