/*
 * Sends one JSON body to the billing host's order-query path and hands the reply text to a
 * Handler. The URL and optional progress dialog are made on the caller's thread, the blocking
 * OkHttp call runs on a new thread, and the result is posted back to the handler's thread.
 */
package app.pay.union.codec;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import app.setup.ConfigStore;
import app.util.Logger;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts the pay channel's JSON to the billing host's order query, {DOMAIN}union/orderQuery, on a
 * worker thread, and hands the answer's text to the handler as message {@code what}.
 */
public class HttpSender {
    public static final String PATH = "union/orderQuery";
    /**
     * One client is shared by every send, so calls reuse its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public void send(final String json, final Handler handler, final int what, Activity activity, boolean showProgress) {
        // The dialog exists only when asked for and an activity is given; otherwise it stays null
        // and nothing is dismissed later.
        final ProgressDialog progress = showProgress && activity != null ? ProgressDialog.show(activity, null, "") : null;
        final String url = ConfigStore.getInstance().getDomain() + PATH;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = null;
                Request request = new Request.Builder().url(url)
                        .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
                // The status code is not checked, so an error reply's body is delivered like any
                // other.
                try (Response response = client.newCall(request).execute()) {
                    answer = response.body().string();
                } catch (IOException e) {
                    Logger.error("HttpSender", url + ": " + e);
                }
                final String text = answer;
                // After a failure text is null: the dialog still closes, but no message is sent.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progress != null) progress.dismiss();
                        if (text != null) handler.sendMessage(Message.obtain(handler, what, text));
                    }
                });
            }
        }).start();
    }
}
