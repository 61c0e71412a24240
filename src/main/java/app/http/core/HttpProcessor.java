/*
 * Defines sending a request with a callback and referer, and cancelling requests.
 */
package app.http.core;

import app.http.request.RequestContainer;

/**
 * @desc 网络请求接口。
 */

public interface HttpProcessor {
    /**
     * Header name OkHttpProcessor uses for a non-null referer.
     */
    String REFERER_KEY = "appReferer";

    void send(RequestContainer container, ResponseCallback responseCallback, String referer);

    /**
     * 根据某个路径取消
     * @param url
     */
    void cancelByUrl(String url);

    /**
     * 取消所有
     */
    void cancelAll();
}
