/*
 * Receives OkHttp results on the client's thread and posts each one to the request's main-thread
 * handler as a task. The task carries the kind, which picks the retry and delivery path.
 */
package app.net.retry;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 重试回调
 */
public class RetryCallback implements Callback {
    public final RetryRequest retryRequest;
    public final int          kind;

    public RetryCallback(RetryRequest retryRequest, int kind) {
        this.retryRequest = retryRequest;
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The IOException is dropped; only the kind decides how the retry is scheduled.
        RetryRequest.getMainHandler(retryRequest).post(new RetryFailureTask(this));
    }

    @Override
    public void onResponse(Call call, Response response) {
        RetryRequest.getMainHandler(retryRequest).post(new RetryResponseTask(this, response));
    }
}
