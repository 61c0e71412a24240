/*
 * Sends requests through OkHttp on the calling thread and reports the results to a
 * ResponseCallback. The OkHttpClient sits in a static field shared by all instances. Each
 * constructor rebuilds it, while addInterceptors and setSocketFactory derive a new client from the
 * current one, so they must run after construction and are lost when another processor is
 * constructed. send turns a RequestContainer into a form POST, or a GET with the fields in the
 * query. It adds container, login, path, referer and encrypt headers, executes the call, and hands
 * the response or IOException to an UploadCallback wrapper. Cancelling matches calls by their full
 * URL string.
 */
package app.http.core;

import android.os.StrictMode;
import android.text.TextUtils;

import app.http.upload.UploadCallback;

import app.framework.LoginManager;
import app.http.AppConfig2;
import app.http.request.RequestContainer;
import app.util.Logger;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class OkHttpProcessor implements HttpProcessor {

    /**
     * Read by initClient and logRequest; set it before constructing a processor if the client
     * should follow it.
     */
    public static boolean debug = true;

    public static OkHttpClient client;

    public OkHttpProcessor() {
        initClient();
    }

    /**
     * Needs a client, so call it after a constructor has run; the new interceptors are appended
     * after any already on the client.
     */
    public void addInterceptors(Interceptor... interceptors) {
        OkHttpClient.Builder builder = client.newBuilder();
        for (Interceptor i : interceptors) {
            builder.addInterceptor(i);
        }
        client = builder.build();
    }

    /**
     * Starts from a fresh builder, so interceptors or a socket factory set earlier are dropped.
     * The connect, read and write timeouts are 20 seconds each.
     */
    public void initClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.retryOnConnectionFailure(true);

        builder.connectTimeout(20, TimeUnit.SECONDS);

        builder.readTimeout(20, TimeUnit.SECONDS);

        builder.writeTimeout(20, TimeUnit.SECONDS);

        if (debug) {
            trustAllCertificates(builder);
        }

        client = builder.build();
    }


    /**
     * Keeps the current client's other settings, including its interceptors.
     */
    public void setSocketFactory(SSLSocketFactory sslSocketFactory) {
        OkHttpClient.Builder builder = client.newBuilder();
        builder.sslSocketFactory(sslSocketFactory);
        client = builder.build();
    }


    /**
     * 使用系统默认的证书与主机名校验
     */
    public static void trustAllCertificates(OkHttpClient.Builder builder) {
        SSLContext sslContext = null;
        TrustManagerFactory trustManagerFactory = null;
        try {
            trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

        // Sets the calling thread's StrictMode policy to permit everything.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // OkHttp's two-argument sslSocketFactory also needs the trust manager; the first one from
        // the default factory is cast to X509TrustManager.
        builder.sslSocketFactory(sslContext.getSocketFactory(),
                (X509TrustManager) trustManagerFactory.getTrustManagers()[0]).hostnameVerifier(hostnameVerifier);
    }

    public static void logRequest(String url, RequestBody requestBody) {
        if (debug) {

            // Only bodies of type FormBody are logged, e.g. "url?service=x&id=7". The tag is the
            // "service" field's value, or empty if absent.
            if (requestBody instanceof FormBody) {
                StringBuilder debug = new StringBuilder();
                FormBody body = (FormBody) requestBody;
                String serviceName = "";
                for (int i = 0; i < body.size(); i++) {
                    if (i != 0) {
                        debug.append("&");
                    }
                    // Values here are in decoded form, unlike buildQueryString, which uses the
                    // encoded ones.
                    debug.append(body.name(i)).append("=").append(body.value(i));
                    if ("service".equals(body.name(i))) {
                        serviceName = body.value(i);
                    }
                }

                Logger.log(serviceName, url + "?" + debug);
            }
        }
    }


    /**
     * The service field is always added first, from the container's service name; the params
     * follow in HashMap order, which is not fixed.
     */
    public RequestBody buildRequestBody(RequestContainer container) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("service", container.getServiceInfo().getName());

        HashMap<String, String> data = container.getParams();
        for (String key : data.keySet()) {
            // Encrypted requests add each param through addEncoded instead of add, matching the "encrypt"
            // header set in send.
            if (container.isEncrypt()) {
                builder.addEncoded(key, data.get(key));
            } else {
                builder.add(key, data.get(key));
            }
        }
        return builder.build();
    }

    @Override
    public void send(RequestContainer container, ResponseCallback responseCallback, final String referer) {
        String url = container.getUrl();
        // A body set on the container takes precedence; the form body is built only when it is
        // null.
        RequestBody body = container.getRequestBody();


        if (body == null) {
            body = buildRequestBody(container);
        }

        // 打印请求参数
        logRequest(url, body);

        Request.Builder builder = new Request.Builder();

        // addHeader appends, so a container header with the same name as a later fixed header is
        // sent twice.
        HashMap<String, String> headers = container.getHeaders();
        if (headers != null) {
            for (String key : headers.keySet()) {
                builder.addHeader(key, headers.get(key));
            }
        }
        // The login token is read on each send, so a token set or cleared later applies to the
        // next request.
        if (LoginManager.getInstance().getToken() != null) {
            builder.addHeader("loginKey", LoginManager.getInstance().getToken());
        }
        // When the AppConfig2 flag is set, the service URL from ServiceInfo is also sent as a
        // header.
        if (AppConfig2.sendRequestPath) {
            builder.addHeader("Web-Exterface-RequestPath", container.getServiceInfo().getUrl());
        }

        builder.url(url);

        if (container.isPost()) {
            builder.post(body);
        } else {
            // Non-POST requests move the fields into the query, so service=a, id=7, page=2 gives
            // "id=7&page=2". Bodies not of type FormBody give null and leave the URL unchanged.
            String query = buildQueryString(body);

            if (!TextUtils.isEmpty(query)) {
                url = url + "?" + query;
            }
            // The body itself is not attached, so on a GET the service and timestamp fields are
            // not sent.
            builder.url(url).get();
        }

        // The referer always goes to tag(Object), even when null. The REFERER_KEY header is added
        // only when it is non-null.
        builder.tag((Object) referer);
        if (referer != null) {
            builder.addHeader(HttpProcessor.REFERER_KEY, referer);
        }


        if (container.isEncrypt()) {
            builder.addHeader("encrypt", "1");
        }

        // Uses the client as it is at this moment; rebuilding the static client later does not
        // change this call.
        Call call = client.newCall(builder.build());

        // Wraps the caller's callback: success, cache and error pass straight through. Bytes reach
        // the callback only if it is a ByteResponseCallback and are dropped otherwise.
        UploadCallback uploadCallback = new UploadCallback() {
            @Override
            public void onResponseBytes(byte[] data, Map<String, String> responseHeaders) {
                if (responseCallback instanceof ByteResponseCallback) {
                    ((ByteResponseCallback) responseCallback).onResponseBytes(data, responseHeaders);
                }
            }

            @Override
            public void onCache(JSONObject jo) {
                responseCallback.onCache(jo);
            }

            @Override
            public void onSuccess(JSONObject jo) {
                responseCallback.onSuccess(jo);
            }

            @Override
            public void onError(int code, Exception e) {
                responseCallback.onError(code, e);
            }
        };
        // send returns only after the call finishes. An IOException goes to onFailure, while other
        // exceptions reach the caller.
        try { // 同步执行
            uploadCallback.onResponse(call, call.execute());
        } catch (IOException e) { // 请求失败
            uploadCallback.onFailure(call, e);
        }
    }

    /**
     * Leaves out service and timestamp and trims the trailing "&". Returns "" when no field
     * remains and null for bodies not of type FormBody.
     */
    public static String buildQueryString(RequestBody body) {
        if (body instanceof FormBody) {
            StringBuilder debug = new StringBuilder();
            FormBody body1 = (FormBody) body;
            for (int i = 0; i < body1.size(); i++) {
                if (!"service".equals(body1.name(i)) && !"timestamp".equals(body1.name(i))) {
                    // Encoded names and values go in as they are, so the query can be appended to
                    // the URL without further escaping.
                    debug.append(body1.encodedName(i)).append("=").append(body1.encodedValue(i));
                    debug.append("&");
                }
            }

            // Drops the last character, which is always the trailing &; for example, "id=7&" gives
            // "id=7".
            return debug.length() > 0 ? debug.toString().substring(0, debug.length() - 1) : "";
        }

        return null;
    }

    @Override
    public void cancelByUrl(String tag) {
        // Compares the whole URL string, so for a GET the tag must include the query built in
        // send. Both queued and running calls are checked, and calls that are already cancelled
        // are skipped.
        Dispatcher dispatcher = client.dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (TextUtils.equals(call.request().url().toString(), tag)) {
                if (!call.isCanceled())
                    call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (TextUtils.equals(call.request().url().toString(), tag)) {
                if (!call.isCanceled())
                    call.cancel();
            }
        }
    }

    @Override
    public void cancelAll() {
        // Cancels all queued and running calls known to the current client's dispatcher.
        client.dispatcher().cancelAll();
    }

}
