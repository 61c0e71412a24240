/*
 * Runs one batch of JSON requests through a single RequestClient and reports the batch to a
 * Callback. start() hands each queued URL to the client, and the client answers through onSuccess
 * or onFailed here. A countdown tells when all succeeded, and the first failure clears the
 * callback so nothing more reaches it.
 */
package app.setup;

import java.util.ArrayList;
import java.util.List;

import app.http.JsonRequestContainer;
import app.http.RequestCallback;
import app.http.RequestClient;
import app.http.request.RequestContainer;

import org.json.JSONObject;

/**
 * Loads every URL added since the last start, each a JSON document, and reports once: success when
 * all loaded, else the first failure.
 */
public class UrlLoader implements RequestCallback {

    public interface Callback {
        void onFailed(String errCode, String errMsg);

        void onSuccess();
    }

    private final List<String> urls = new ArrayList<>();
    /**
     * The client reports each request's outcome back to this object's onSuccess and onFailed.
     */
    private final RequestClient client = new RequestClient(this);
    private Callback callback;
    private int pending;

    public UrlLoader() {
        client.setShowLoading(false);
    }

    public void addUrl(String url) {
        urls.add(url);
    }

    public void start(Callback callback) {
        this.callback = callback;
        // The URLs are copied out and the queue cleared first, so addUrl during this batch queues
        // for the next start.
        pending = urls.size();
        List<String> loading = new ArrayList<>(urls);
        urls.clear();
        // With no URLs, success is reported at once and the loop below sends nothing.
        if (loading.isEmpty()) {
            callback.onSuccess();
        }
        for (String url : loading) {
            RequestContainer container = new JsonRequestContainer(null);
            container.setUrl(url);
            client.execute(container);
        }
    }

    @Override
    public void onSuccess(RequestContainer container, Object data) {
        // With 3 URLs, pending goes 3, 2, 1, 0, and only the third success reports.
        if (--pending == 0 && callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onFailed(RequestContainer container, JSONObject error, boolean netFailed) {
        // The callback is cleared before the call, so later failures, and a later countdown to 0,
        // report nothing.
        Callback failed = callback;
        callback = null;
        if (failed != null) {
            JSONObject detail = error.optJSONObject("error");
            // Without an "error" object in the response, both the code and the message are empty
            // strings.
            failed.onFailed(detail == null ? "" : detail.optString("name"), detail == null ? "" : detail.optString("message"));
        }
    }
}
