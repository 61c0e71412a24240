package app.core.base.common.http.task;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.RequestCallback;
import app.http.RequestClient;
import app.http.request.RequestContainer;

/**
 * Runs the chat's background requests (file upload, download receipts) without a screen: each
 * answer goes to the listener on the main thread, read as the request's response class. It is
 * ready when no request of its own is in flight.
 */
public class TaskManager implements RequestCallback {

    private final RequestCallback listener;
    private final RequestClient client = new RequestClient(this);
    private int running;

    public TaskManager(RequestCallback listener) {
        this.listener = listener;
        client.setShowLoading(false);
    }

    public boolean isReady() {
        return running == 0;
    }

    public void execute(RequestContainer request) {
        running++;
        client.execute(request);
    }

    /** No answer still to come reaches the listener. */
    public void destroy() {
        client.cancel();
    }

    @Override
    public void onSuccess(RequestContainer container, Object data) throws JSONException {
        running--;
        Class<?> type = container.getGsonClazz();
        listener.onSuccess(container, type == null ? data : new Gson().fromJson(data.toString(), type));
    }

    @Override
    public void onFailed(RequestContainer container, JSONObject error, boolean netFailed) throws Exception {
        running--;
        listener.onFailed(container, error, netFailed);
    }
}
