/*
 * Each request goes through three steps. On the caller's thread, execute checks that the client is
 * live, reports the start, logs and runs the interceptors. On a pooled worker, it sends. Back on
 * the main thread, deliver picks success or failure and then closes the request. cancel only
 * clears the shared callback, so sends already running still finish, but their answers are dropped
 * in deliver.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.hook.advice.AdviceRegistry;
import app.http.core.HttpProcessorManager;
import app.http.core.ResponseCallback;
import app.http.request.RequestContainer;
import app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends RequestContainers through HttpProcessorManager on a worker thread and reports each answer
 * to its RequestCallback on the main thread: success when "success" is not false and no "error"
 * came back, else failure. Runs the logging advices at send, success and failure.
 */
public class RequestClient {
    /**
     * AdviceRegistry looks up advices under these keys, and the argument array passed at each call
     * matches the parameter list written in its key.
     */
    public static final String ADVICE_POST = "HttpRequestHelper_Post(RequestContainer request)";
    public static final String ADVICE_SUCCESS = "HttpRequestHelper_responseSuccess(RequestContainer request, JSONObject jo)";
    public static final String ADVICE_FALSE = "HttpRequestHelper_responseFalse(RequestContainer request, JSONObject jo)";
    /**
     * The message of the error that netError builds.
     */
    public static final String NET_ERROR = "网络有问题或服务器开小差了~稍后再试吧";

    /**
     * A cached pool grows a thread for each concurrent send and reuses idle ones; daemon threads
     * do not keep the process alive.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "RequestClient");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RequestCallback callback;
    private boolean showLoading = true;
    private boolean enabled = true;

    public RequestClient(RequestCallback callback) {
        this.callback = callback;
    }

    /** When on, each request first tells the callback it started (its loading state). */
    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Stops every answer still to come from reaching the callback. */
    public void cancel() {
        callback = null;
    }

    public void execute(final RequestContainer container) {
        // A disabled or cancelled client drops the request outright, so the callback hears neither
        // a start nor a finish for it.
        if (!enabled || callback == null) {
            return;
        }
        if (showLoading) {
            callback.onStartRequest();
        }
        if (container.isLogging()) {
            AdviceRegistry.getInstance().callAdvices(ADVICE_POST, this, new Object[]{container});
        }
        // Interceptors run on the caller's thread, before the worker takes the container.
        HttpProcessorManager.getInstance().applyInterceptors(container);
        WORKERS.execute(() -> {
            try {
                HttpProcessorManager.getInstance().send(container, new ResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject jo) {
                        mainHandler.post(() -> deliver(container, jo, false));
                    }

                    @Override
                    public void onCache(JSONObject jo) {
                        // A cached answer takes the same path as a fresh one, so the callback
                        // cannot tell them apart.
                        onSuccess(jo);
                    }

                    @Override
                    public void onError(int code, Exception e) {
                        Logger.error("RequestClient", container.getUrl() + " " + code + " " + e);
                        // The HTTP code and exception are only logged; the callback gets the same
                        // made-up error with netFailed set, whatever the cause.
                        mainHandler.post(() -> deliver(container, netError(), true));
                    }
                });
            } catch (RuntimeException e) {
                // A RuntimeException thrown by send is reported the same way as a network error.
                Logger.error("RequestClient", container.getUrl() + " " + e);
                mainHandler.post(() -> deliver(container, netError(), true));
            }
        });
    }

    private void deliver(RequestContainer container, JSONObject jo, boolean netFailed) {
        // Read once, so that if onSuccess or onFailed calls cancel, onFinishRequest still reaches
        // the same callback.
        RequestCallback cb = callback;
        if (cb == null) {
            return;
        }
        try {
            // {} and {"success":true} count as success, since a missing flag defaults to true.
            // {"success":true,"error":{...}} is a failure. An error that is not a JSON object,
            // such as a string, does not count. A network failure is always a failure.
            if (!netFailed && jo.optBoolean("success", true) && jo.optJSONObject("error") == null) {
                if (container.isLogging()) {
                    AdviceRegistry.getInstance().callAdvices(ADVICE_SUCCESS, this, new Object[]{container, jo});
                }
                cb.onSuccess(container, jo);
            } else {
                if (container.isLogging()) {
                    AdviceRegistry.getInstance().callAdvices(ADVICE_FALSE, this, new Object[]{container, jo});
                }
                cb.onFailed(container, jo, netFailed);
            }
        } catch (Exception e) {
            // Exceptions from the callback are logged and swallowed, so onFinishRequest still runs
            // after them.
            Logger.error("RequestClient", "callback failed: " + e);
        }
        // The container's token is the requestId the callback receives.
        cb.onFinishRequest(container.token);
    }

    private static JSONObject netError() {
        try {
            return new JSONObject().put("success", false)
                    .put("error", new JSONObject().put("name", "NETWORK_ERROR").put("message", NET_ERROR));
        } catch (JSONException e) {
            // put throws only for a null key or a non-finite number, which these fixed entries
            // never are; the wrap only meets the checked exception.
            throw new IllegalStateException(e);
        }
    }
}
