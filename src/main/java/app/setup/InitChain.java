/*
 * Runs a queue of setup steps in order; each step fetches JSON from the first of its URLs and
 * saves selected fields through ConfigStore. A step's remaining URLs are fallbacks: a failed
 * request is retried after a delay, then the next URL is tried, and when none is left the listener
 * gets onFailed. A step whose fields are all saved is removed and the next one is loaded, until
 * the queue is empty and onSuccess fires. In batch mode the fields are URLs that UrlLoader must
 * load before they are saved.
 */
package app.setup;

import app.http.JsonRequestContainer;
import app.http.RequestCallback;
import app.http.RequestClient;
import app.http.request.RequestContainer;

import bolts.Continuation;
import bolts.Task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InitChain implements RequestCallback {

    public static final int CODE_FIRST = 1001;
    public static final int CODE_FAILED = 1002;
    public static final int CODE_LAST = 1003;
    public RequestClient requester;

    public static InitChain instance = null;
    public UrlLoader loader;
    /**
     * With 3, each URL is requested up to four times before advanceStep moves to the next one.
     */
    public final int maxRetries = 3;
    public List<String> pendingUrls = new ArrayList<>();
    public List<Step> steps = new ArrayList<>();

    public Listener listener;
    public int retryCount = 0;
    /**
     * The current step's url value, appended to every key saved in ConfigStore.
     */
    public String keySuffix;
    public String[] keys;
    public boolean batchMode;

    public class Step {
        public String url = null;
        public String[] keys;
        public List<String> urls = new ArrayList<>();
        public boolean batch;
    }

    public interface Listener {
        void onSuccess();
        void onFailed(int code, String failedMsg);
    }

    public static InitChain getInstance() {
        if (instance == null) {
            instance = new InitChain();
        }
        return instance;
    }

    public InitChain() {
        requester = new RequestClient(this);
        loader = new UrlLoader();
        requester.setShowLoading(false);
    }

    /**
     * The key argument is stored as the step's url field and later becomes the suffix of saved
     * keys; the urls list is kept by reference and shrinks as fallbacks are used.
     */
    public void addStep(String key, String[] keys, List<String> urls, boolean batch) {
        Step step = new Step();
        {
            step.url = key;
            step.urls = urls;
            step.keys = keys;
            step.batch = batch;
        }
        steps.add(step);
    }

    public void start(Listener listener) {
        // An empty queue returns without calling the listener.
        if (steps.size() == 0) {
            return;
        }
        this.listener = listener;
        loadStep();
        startStep();
    }

    private void loadStep() {
        Step step = steps.get(0);
        // Each step starts with a fresh retry budget.
        retryCount = 0;
        keySuffix = step.url;
        pendingUrls = step.urls;
        keys = step.keys;
        batchMode = step.batch;
    }

    private void startStep() {
        RequestContainer container = new JsonRequestContainer(null);
        container.setUseCache(false);
        // Always requests the head of pendingUrls; advanceStep removes it to reach the next
        // fallback.
        container.setUrl(pendingUrls.get(0));
        requester.execute(container);
    }

    private void handleSingle(JSONObject response) {
        // Example: keys {"a","b"} with suffix "_x" store "a_x" and "b_x". A missing key stops the
        // loop and falls back to the next URL, and keys saved before it stay written.
        for (String key : keys) {
            try {
                String val = response.getString(key);
                ConfigStore.getInstance().put(key + keySuffix, val);
            } catch (JSONException e) {
                advanceStep();
                return;
            }
        }
        // The step is removed only after every key was saved.
        steps.remove(0);
        if (steps.size() == 0) {
            if (listener != null) {
                listener.onSuccess();
            }
        } else if (steps.size() > 0) {
            loadStep();
            startStep();
        }
    }

    // Falls back to the next URL of the current step, or reports failure when none is left
    private void advanceStep() {
        // Precondition: pendingUrls is non-empty, since the failing request used its first
        // element.
        pendingUrls.remove(0);
        if (pendingUrls.size() > 0) {
            retryCount = 0;
            startStep();
        } else {
            if (listener != null) {
                listener.onFailed(CODE_FAILED, "app初始化失败,请检查网络连接，或者退出app重试");
            }
        }
    }

    // Loads every URL named by the step's keys before storing the values
    private void handleBatch(final JSONObject response) throws JSONException {
        for (String key : keys) {
            // A missing key throws JSONException out through onSuccess instead of calling
            // advanceStep.
            String url = response.getString(key);
            loader.addUrl(url);
        }
        loader.start(
                new UrlLoader.Callback() {

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        advanceStep();
                    }

                    @Override
                    public void onSuccess() {
                        // handleSingle then stores the same URL strings under the suffixed keys.
                        handleSingle(response);
                    }
                });
    }

    @Override
    public void onSuccess(RequestContainer container, Object data) throws JSONException {
        JSONObject response = (JSONObject) data;
        if (batchMode) {
            handleBatch(response);
        } else {
            handleSingle(response);
        }
    }

    @Override
    public void onFailed(RequestContainer container, JSONObject error, boolean needReDo)
            throws Exception {
        // Retries the same URL after 500 ms on the UI thread executor; once retryCount reaches
        // maxRetries, the next URL is tried instead.
        if (retryCount < maxRetries) {
            ++retryCount;
            Task.delay(500L).continueWith(new Continuation<Void, Object>() {
                @Override
                public Object then(Task<Void> task) throws Exception {
                    startStep();
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        } else {
            advanceStep();
        }
    }
}
