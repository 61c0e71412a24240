/*
 * Drives an HTTP GET with retries. requestUrl enqueues a call through the OkHttp client and counts
 * the attempt. Callback tasks on the main thread then either deliver the body or post retryTask
 * after 500 ms, and retryTask chooses the primary URL, the fallback URL or final failure from the
 * attempt count. Subclasses define success, error and retry. The builder supplies the URLs, limits
 * and listener.
 */
package app.net.retry;

import android.os.Handler;
import android.os.Looper;

import app.util.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class RetryRequest {
    public static final String TAG = RetryLogTag.class.getSimpleName();
    /**
     * Used when the builder leaves a limit at zero: with 3 and 6, attempt counts below 3 use the
     * primary URL and counts below 6 use the fallback.
     */
    public final int                           defaultRetries = 6;
    public final int                           primaryKind    = 1;
    public final int                           secondaryKind  = 2;
    public       int                           maxRetries     = defaultRetries;
    public       int                           retryLimit     = 3;
    public       String                        primaryUrl     = "";
    public       String                        fallbackUrl    = "";
    public       String                        pendingMessage = "";
    /**
     * Incremented once per enqueued request and shared by primary and fallback attempts; retryTask
     * reads it to choose the next step.
     */
    public       int                           attemptCount   = 0;
    /**
     * Worked case with retryLimit 3 and maxRetries 6: counts 0–2 request the primary URL, 3–5
     * request the fallback URL, and at 6 onError is called instead of another request.
     */
    public       Runnable                      retryTask      = new Runnable() {
        @Override
        public void run() {
            if (attemptCount < retryLimit) {
                requestPrimary();
            } else if (attemptCount < maxRetries) {
                requestFallback();
            } else {
                onError();
            }
        }
    };
    /**
     * Built on the main looper, so callback tasks, retries and listener calls all run on the main
     * thread.
     */
    public       Handler                       mainHandler;
    public       Listener                      listener;
    public       OkHttpClient                  httpClient;

    public RetryRequest(Builder builder) {
        // Zero means unset in the builder, so the default is kept.
        if (Builder.getMaxRetries(builder) != 0) {
            maxRetries = Builder.getMaxRetries(builder);
        }
        if (Builder.getRetryLimit(builder) != 0) {
            retryLimit = Builder.getRetryLimit(builder);
        }
        primaryUrl = Builder.getPrimaryUrl(builder);
        fallbackUrl = Builder.getFallbackUrl(builder);
        listener = Builder.getListener(builder);
        httpClient = HttpClientProvider.getInstance().getClient();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static Handler getMainHandler(RetryRequest request) {
        return request.mainHandler;
    }

    public static int getAttemptCount(RetryRequest request) {
        return request.attemptCount;
    }

    public static int getRetryLimit(RetryRequest request) {
        return request.retryLimit;
    }

    public static int getMaxRetries(RetryRequest request) {
        return request.maxRetries;
    }

    /**
     * Static entry points that let the callback tasks reach the private scheduling and delivery
     * methods.
     */
    public static void triggerRetry(RetryRequest request) {
        request.postRetry();
    }

    public static void triggerRetryDelayed(RetryRequest request) {
        request.retryDelayed();
    }

    public static void triggerDeliver(RetryRequest request, String response) {
        request.deliver(response);
    }

    public abstract void onSuccess(String response);

    public abstract void onError();

    public abstract void onRetry();

    /**
     * 开始重试
     */
    private void postRetry() {
        // The same retryTask instance is posted each time, so every retry waits 500 ms and then
        // rereads attemptCount.
        mainHandler.postDelayed(retryTask, 500);
    }

    public void requestFallback() {
        requestUrl(fallbackUrl, primaryKind);
    }

    /**
     * Passes the body straight to the listener without going through the subclass onSuccess; kind
     * 2 responses use this path.
     */
    private void deliver(String string) {
        listener.onSuccess(string);
    }

    private void retryDelayed() {
        postRetry();
    }

    public void requestPrimary() {
        requestUrl(primaryUrl, primaryKind);
    }

    /**
     * The attempt is counted once the call is enqueued. The callback carries kind, which decides
     * how its result is handled.
     */
    public void requestUrl(String url, int kind) {
        Request request = new Request.Builder().url(url).build();
        Logger.log(TAG, "requestUrl ===" + url);
        httpClient.newCall(request).enqueue(new RetryCallback(this, kind));
        attemptCount++;
    }

    /**
     * Collects settings for RetryRequest. Ints left unset stay 0, which the constructor treats as
     * a request for the default. Each setter returns this so calls can be chained.
     */
    public static class Builder {
        public int      maxRetries;
        public int      retryLimit;
        public String   primaryUrl;
        public String   fallbackUrl;
        public Listener listener;
        public String   message;

        public static int getMaxRetries(Builder builder) {
            return builder.maxRetries;
        }

        public Builder setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        public static int getRetryLimit(Builder builder) {
            return builder.retryLimit;
        }

        public Builder setRetryLimit(int retryLimit) {
            this.retryLimit = retryLimit;
            return this;
        }

        public static String getPrimaryUrl(Builder builder) {
            return builder.primaryUrl;
        }

        public Builder setPrimaryUrl(String primaryUrl) {
            this.primaryUrl = primaryUrl;
            return this;
        }

        public static String getFallbackUrl(Builder builder) {
            return builder.fallbackUrl;
        }

        public Builder setFallbackUrl(String fallbackUrl) {
            this.fallbackUrl = fallbackUrl;
            return this;
        }

        public static Listener getListener(Builder builder) {
            return builder.listener;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }
    }

    /**
     * Receives the final outcome; onError may get a null exception, as DefaultRetryRequest passes
     * one.
     */
    public interface Listener {
        void onSuccess(String message);

        void onError(Exception e);
    }
}
