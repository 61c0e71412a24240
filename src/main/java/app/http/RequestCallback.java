package app.http;

import app.http.request.RequestContainer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a RequestClient tells its owner, always on the main thread. onFailed's flag is true when no
 * answer came from the server (network failure).
 */
public interface RequestCallback {
    void onSuccess(RequestContainer container, Object data) throws JSONException;

    void onFailed(RequestContainer container, JSONObject error, boolean netFailed) throws Exception;

    default void onFinishRequest(int requestId) {
    }

    default void onStartRequest() {
    }
}
