package app.net.retry;

import app.http.core.OkHttpProcessor;
import okhttp3.OkHttpClient;

/**
 * Hands out the app's one OkHttpClient, the one OkHttpProcessor sends with.
 */
public class HttpClientProvider {
    private static final HttpClientProvider INSTANCE = new HttpClientProvider();

    public static HttpClientProvider getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getClient() {
        if (OkHttpProcessor.client == null) {
            new OkHttpProcessor();
        }
        return OkHttpProcessor.client;
    }
}
