/*
 * Adapts OkHttp's Callback to four outcomes. A transport failure goes straight to onError. A
 * response is read whole and handed to onResponseBytes with its headers, whatever its status. It
 * then ends in onError for a non-2xx status or a body that is not a JSON object, and otherwise in
 * onSuccess.
 */
package app.http.upload;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns an OkHttp outcome into bytes and headers, then a JSON answer or an error with its HTTP code
 * (-1 when no answer came).
 */
public abstract class UploadCallback implements Callback {

    public abstract void onResponseBytes(byte[] data, Map<String, String> headers);

    public abstract void onCache(JSONObject jo);

    public abstract void onSuccess(JSONObject jo);

    public abstract void onError(int code, Exception e);

    @Override
    public void onFailure(Call call, IOException e) {
        onError(-1, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try (ResponseBody body = response.body()) {
            byte[] bytes = body.bytes();
            Map<String, String> headers = new HashMap<>();
            // For a header sent several times, only its last value is kept.
            for (String name : response.headers().names()) {
                headers.put(name, response.header(name));
            }
            onResponseBytes(bytes, headers);
            if (!response.isSuccessful()) {
                onError(response.code(), new IOException("HTTP " + response.code()));
                return;
            }
            onSuccess(new JSONObject(new String(bytes, StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            // A 2xx answer whose body is not JSON is reported with that 2xx code.
            onError(response.code(), e);
        }
    }
}
