package app.framework.service;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.http.RequestCallback;
import app.http.RequestClient;
import app.http.model.RequestConstants;
import app.http.request.RequestContainer;
import app.request.api.ApiCallback;
import app.request.api.ApiResponseFalseModel;

import org.json.JSONObject;

/**
 * Base of the *ServiceImpl classes. Each request method snapshots its model and queues it here;
 * execute sends the queue as one batch. Each answer is parsed with Gson into the model's gson class
 * and handed to dispatchRequest, which posts it to the holder; a failure goes to the batch's
 * ApiCallback. Once every request of the batch is acknowledged (handle) or failed, the callback
 * hears onApiRequestFinish. All of it runs on the main thread.
 */
public abstract class ActivityServiceBase implements ICommonApi {
    private static final Gson GSON = new Gson();

    private final List<RequestContainer> queue = new ArrayList<>();
    private final Map<Integer, Batch> openBatches = new HashMap<>();
    private final RequestClient client = new RequestClient(new RequestCallback() {
        @Override
        public void onSuccess(RequestContainer container, Object data) {
            handleResponse(container, data, false);
        }

        @Override
        public void onFailed(RequestContainer container, JSONObject error, boolean netFailed) {
            fail(container, error, netFailed);
        }
    });

    protected void sendRequest(RequestModelBase model) {
        queue.add(model.toRequestContainer());
    }

    @Override
    public ICommonApi request(RequestModelBase model) {
        for (Method method : getClass().getMethods()) {
            if (method.getParameterCount() == 1 && method.getParameterTypes()[0] == model.getClass()
                    && ICommonApi.class.isAssignableFrom(method.getReturnType())) {
                try {
                    return (ICommonApi) method.invoke(this, model);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("No request method takes " + model.getClass().getName());
    }

    @Override
    public void execute(ApiCallback callback) {
        List<RequestContainer> batch = new ArrayList<>(queue);
        queue.clear();
        if (batch.isEmpty()) {
            callback.onApiRequestFinish(RequestConstants.DEFAULT_CODE);
            return;
        }
        Batch open = new Batch(callback);
        for (RequestContainer container : batch) {
            open.tokens.add(container.token);
            openBatches.put(container.token, open);
        }
        for (RequestContainer container : batch) {
            client.execute(container);
        }
    }

    /** The raw answer; services whose answers are JSON hand it on as such. */
    public void handleResponse(RequestContainer container, Object data, boolean fromCache) {
        handleJsonResponse(container, (JSONObject) data, fromCache);
    }

    public void handleJsonResponse(RequestContainer container, JSONObject json, boolean fromCache) {
        Object parsed;
        try {
            parsed = GSON.fromJson(json.toString(), container.getGsonClazz());
        } catch (RuntimeException e) {
            fail(container, json, false);
            return;
        }
        dispatchRequest(container, parsed);
    }

    /** Posts the parsed answer to the holder field of the request's endpoint. */
    public abstract void dispatchRequest(RequestContainer container, Object data);

    /** Acknowledges the result of one request; acknowledging twice does nothing. */
    public void handle(int token) {
        Batch batch = openBatches.remove(token);
        if (batch != null && batch.tokens.remove(token) && batch.tokens.isEmpty()) {
            batch.callback.onApiRequestFinish(RequestConstants.DEFAULT_CODE);
        }
    }

    private void fail(RequestContainer container, JSONObject error, boolean netFailed) {
        Batch batch = openBatches.get(container.token);
        if (batch != null) {
            batch.callback.onApiResponseFalse(new ApiResponseFalseModel(container, error, netFailed, this));
        }
        handle(container.token);
    }

    private static class Batch {
        final Set<Integer> tokens = new HashSet<>();
        final ApiCallback callback;

        Batch(ApiCallback callback) {
            this.callback = callback;
        }
    }
}
