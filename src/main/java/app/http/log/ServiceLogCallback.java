/*
 * Logs a request's params as one JSON object when the hooked send method runs.
 */
package app.http.log;

import androidx.annotation.Nullable;

import app.hook.advice.Advice;

import app.http.request.RequestContainer;
import app.util.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 请求日志打印
 * @call {@link HttpRequestHelper#Post(RequestContainer)}
 */

public class ServiceLogCallback implements Advice {
    @Override
    public void invoke(@Nullable Object hookObject, @Nullable Object[] args) {
        try {
            RequestContainer container = (RequestContainer)args[0];
            HashMap<String, String> data = container.getParams();
            if (data != null) {
                JSONObject json = new JSONObject();
                String service = "service";
                for (String key : data.keySet()) {
                    if (key.equals("service")) {
                        service = data.get(key);
                    }
                    try {
                        // A null value leaves its key out of the JSON; a failing put is printed
                        // and the loop goes on.
                        json.put(key, data.get(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Logger.log(service, json.toString());
            }
        } catch (Exception e) {
        }
    }
}
