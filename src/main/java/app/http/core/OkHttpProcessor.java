package app.http.core;

import android.os.StrictMode;
import android.text.TextUtils;

import app.http.upload.UploadCallback;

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

import k.c0;
import k.d0;
import k.p_2;
import k.s;
import k.w;
import k.z;

import org.json.JSONObject;

public class OkHttpProcessor implements HttpProcessor {

    /**
     * Defaults to true, which makes initClient call trustAllCertificates and logRequest print
     * params. Set it before the constructor runs to change the client.
     */
    public static boolean debug = true;

    /**
     * Static and shared. Each new OkHttpProcessor replaces it, and addInterceptors and
     * setSocketFactory rebuild it from the current one.
     */
    public static z client;

    public OkHttpProcessor() {
        initClient();
    }

    /**
     * Starts from the existing client so earlier settings are kept. Calls already created keep the
     * old client.
     */
    public void addInterceptors(w... interceptors) {
        z.b_2 builder = client.u();
        for (w i : interceptors) {
            builder.a(i);
        }
        client = builder.a();
    }

    public void initClient() {
        z.b_2 builder = new z.b_2();

        builder.c(true);

        builder.a(20, TimeUnit.SECONDS);

        builder.c(20, TimeUnit.SECONDS);

        builder.d(20, TimeUnit.SECONDS);

        if (debug) {
            trustAllCertificates(builder);
        }

        client = builder.a();
    }


    public void setSocketFactory(SSLSocketFactory sslSocketFactory) {
        z.b_2 builder = client.u();
        builder.a(sslSocketFactory);
        client = builder.a();
    }


    /**
     * 使用系统默认的证书与主机名校验
     */
    public static void trustAllCertificates(z.b_2 builder) {
        SSLContext sslContext = null;
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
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

        // permitAll replaces the StrictMode policy of the calling thread for everything after, not
        // just this setup.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        builder.a(sslContext.getSocketFactory()).a(hostnameVerifier);
    }

    public static void logRequest(String url, d0 requestBody) {
        if (debug) {

            // Only bodies of type s are logged, e.g. "url?service=x&id=7". The tag is the
            // "service" field's value, or empty if absent.
            if (requestBody instanceof s) {
                // This local shadows the static debug flag inside the block.
                StringBuilder debug = new StringBuilder();
                s body = (s) requestBody;
                String serviceName = "";
                for (int i = 0; i < body.c(); i++) {
                    if (i != 0) {
                        debug.append("&");
                    }
                    debug.append(body.a(i)).append("=").append(body.b(i));
                    if ("service".equals(body.a(i))) {
                        serviceName = body.b(i);
                    }
                }

                Logger.log(serviceName, url + "?" + debug);
            }
        }
    }


    public d0 buildRequestBody(RequestContainer container) {
        s.a_2 builder = new s.a_2();
        // The service field comes first. A null ServiceInfo or params map throws here. The other
        // fields follow HashMap iteration order.
        builder.a("service", container.getServiceInfo().getName());

        HashMap<String, String> data = container.getParams();
        for (String key : data.keySet()) {
            // Encrypted requests add each param through b instead of a, matching the "encrypt"
            // header set in send.
            if (container.isEncrypt()) {
                builder.b(key, data.get(key));
            } else {
                builder.a(key, data.get(key));
            }
        }
        return builder.a();
    }

    @Override
    public void send(RequestContainer container, ResponseCallback responseCallback, final String referer) {
        String url = container.getUrl();
        d0 body = (d0) container.getRequestBody();


        // A body supplied by the container is used as-is. Only without one is a body built from
        // the service name and params.
        if (body == null) {
            body = buildRequestBody(container);
        }

        // 打印请求参数
        logRequest(url, body);

        c0.a_2 builder = new c0.a_2();

        HashMap<String, String> headers = container.getHeaders();
        if (headers != null) {
            for (String key : headers.keySet()) {
                builder.a(key, headers.get(key));
            }
        }
        // A global flag, not the container, decides whether the service URL is sent as a header.
        if (AppConfig2.sendRequestPath) {
            builder.a("Web-Exterface-RequestPath", container.getServiceInfo().getUrl());
        }

        builder.b(url);

        if (container.isPost()) {
            builder.c(body);
        } else {
            // Non-POST requests move the fields into the query, so service=a, id=7, page=2 gives
            // "id=7&page=2". Bodies not of type s give null and leave the URL unchanged.
            String query = buildQueryString(body);

            if (!TextUtils.isEmpty(query)) {
                url = url + "?" + query;
            }
            // url now includes any query, so it is passed again here.
            builder.b(url).c();
        }

        // The referer always goes to a(Object), even when null. The REFERER_KEY header is added
        // only when it is non-null.
        builder.a((Object) referer);
        if (referer != null) {
            builder.a(HttpProcessor.REFERER_KEY, referer);
        }


        if (container.isEncrypt()) {
            builder.a("encrypt", "1");
        }

        k.e_2 call = client.a(builder.a());

        // Forwards each event to responseCallback. Raw bytes are dropped unless it is a
        // ByteResponseCallback.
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
        // send returns only after the call finishes. An IOException goes to the second a overload,
        // while other exceptions reach the caller.
        try { // 同步执行
            uploadCallback.a(call, call.g());
        } catch (IOException e) { // 请求失败
            uploadCallback.a(call, e);
        }
    }

    /**
     * Leaves out service and timestamp and trims the trailing "&". Returns "" when no field
     * remains and null for bodies not of type s.
     */
    public static String buildQueryString(d0 body) {
        if (body instanceof s) {
            StringBuilder debug = new StringBuilder();
            s body1 = (s) body;
            for (int i = 0; i < body1.c(); i++) {
                if (!"service".equals(body1.a(i)) && !"timestamp".equals(body1.a(i))) {
                    debug.append(body1.a(i)).append("=").append(body1.b(i));
                    debug.append("&");
                }
            }

            return debug.length() > 0 ? debug.toString().substring(0, debug.length() - 1) : "";
        }

        return null;
    }

    /**
     * Compares tag to each call's full URL string by exact match, across both dispatcher lists.
     * Calls where x() is true are left alone.
     */
    @Override
    public void cancelByUrl(String tag) {
        p_2 dispatcher = client.k();
        for (k.e_2 call : dispatcher.e()) {
            if (TextUtils.equals(call.d().g().toString(), tag)) {
                if (!call.x())
                    call.cancel();
            }
        }
        for (k.e_2 call : dispatcher.g()) {
            if (TextUtils.equals(call.d().g().toString(), tag)) {
                if (!call.x())
                    call.cancel();
            }
        }
    }

    @Override
    public void cancelAll() {
        client.k().a();
    }

}
