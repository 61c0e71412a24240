/*
 * Forwards results to the builder's listener, reports final failure with a null exception, and
 * retries by requesting the primary URL again.
 */
package app.net.retry;

public class DefaultRetryRequest extends RetryRequest {

    public DefaultRetryRequest(Builder builder) {
        super(builder);
    }

    @Override
    public void onSuccess(String response) {
        listener.onSuccess(response);
    }

    @Override
    public void onError() {
        listener.onError((Exception) null);
    }

    @Override
    public void onRetry() {
        requestPrimary();
    }
}
