/*
 * Starts a server setup request through DefaultRetryRequest, using the first two
 * ApiConfig.retryUrls as primary and fallback URLs, and reports the outcome through a Callback.
 * The running flag turns repeated start calls into no-ops until the listener reports success or
 * error. configure separately points ApiConfig at a fixed base URL and saves it in preferences
 * under APP_DOMAIN.
 */
package app.setup;

import app.net.retry.ApiConfig;
import app.net.retry.DefaultRetryRequest;
import app.net.retry.RetryRequest;
import app.prefs.SharedPrefUtil;

import java.net.MalformedURLException;
import java.net.URL;

public class ServerInit {

    public interface Callback {
        void onResult(boolean success, String errMsg);
    }

    public boolean running = false;

    public static ServerInit instance = null;

    public static ServerInit getInstance() {
        if (instance == null) {
            instance = new ServerInit();
        }
        return instance;
    }

    public void start(final Callback callback) {
        RetryRequest.Listener taskListener = new RetryRequest.Listener() {

            @Override
            public void onSuccess(String message) {
                // Clearing running on either outcome lets a later start launch a new request.
                running = false;
                if (callback != null) {
                    callback.onResult(true, "");
                }
            }

            @Override
            public void onError(Exception err) {
                running = false;
                if (callback != null) {
                    callback.onResult(false, String.valueOf(err));
                }
            }
        };
        // While a request is in flight, the new callback is dropped and never called.
        if (running) {
            return;
        }
        new DefaultRetryRequest(new RetryRequest.Builder()
                .setPrimaryUrl(ApiConfig.retryUrls[0])
                .setFallbackUrl(ApiConfig.retryUrls[1])
                .setRetryLimit(3)
                .setMaxRetries(6)
                .setListener(taskListener))
                .requestPrimary();
        running = true;
    }

    public void configure() {
            String MOCK_SERVER_URL = "http://api.test.example/";

            try {
                // The host comes from the parsed URL; if parsing fails, ApiConfig.host is left
                // unchanged, but the base URL is still set below.
                ApiConfig.host = new URL(MOCK_SERVER_URL).getHost();
                ApiConfig.getInstance().setBaseUrl(MOCK_SERVER_URL);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            ApiConfig.getInstance().setBaseUrl(MOCK_SERVER_URL);

            // Saves whatever base URL ApiConfig reports after it was set.
            SharedPrefUtil.getInstance().putString("APP_DOMAIN", ApiConfig.getInstance().getBaseUrl());

    }
}
