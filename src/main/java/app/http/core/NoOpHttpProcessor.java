/*
 * Implements HttpProcessor with empty methods, so sends and cancels do nothing and no callback is
 * ever called.
 */
package app.http.core;

import app.http.request.RequestContainer;

/**
 * @desc 空实现的HttpProcessor
 */

public class NoOpHttpProcessor implements HttpProcessor {
    @Override
    public void send(RequestContainer container, ResponseCallback responseCallback, String referer) {

    }

    @Override
    public void cancelByUrl(String tag) {

    }

    @Override
    public void cancelAll() {

    }
}
