/*
 * Receives a request's result as success, cached JSON, or an error code.
 */
package app.http.core;

import org.json.JSONObject;

/**
 * @desc 接口请求返回监听
 */

public interface ResponseCallback {

    void onSuccess(JSONObject jo);
    void onCache(JSONObject jo);
    void onError(int code, Exception e);
}
