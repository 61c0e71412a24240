/*
 * Holds one process-wide manager that forwards sends and cancels to a pluggable HttpProcessor and
 * keeps a list of request interceptors. setProcessor must be called before any send, while cancels
 * are skipped as long as no processor is set. Interceptors are applied only when a caller invokes
 * applyInterceptors, since send does not run them.
 */
package app.http.core;

import java.util.ArrayList;
import java.util.List;

import app.callback.RequestProcessor;

import app.http.request.RequestContainer;

/**
 * @desc 网络请求的封装。responseCallback：回调处理, referer：请求来源
 */

public class HttpProcessorManager implements HttpProcessor {
    public HttpProcessor processor;
    public List<RequestProcessor> interceptors = new ArrayList<>();

    public static HttpProcessorManager instance = null;

    /**
     * Created lazily on the first call; the public static field can also be assigned directly.
     */
    public static HttpProcessorManager getInstance() {
        if (instance == null) {
            instance = new HttpProcessorManager();
        }
        return instance;
    }
    public void setProcessor(HttpProcessor processor) {
        this.processor = processor;
    }

    public void addInterceptors(RequestProcessor... interceptors) {
        for (RequestProcessor i : interceptors) {
            this.interceptors.add(i);
        }
    }

    /**
     * Passes a null referer, so OkHttpProcessor adds no referer header.
     */
    public void send(RequestContainer container, ResponseCallback responseCallback) {
        send(container, responseCallback, null);
    }

    @Override
    public void send(RequestContainer container, ResponseCallback responseCallback, String referer) {
        if (processor == null) {
            throw new RuntimeException("请先初始化init() httpProcessor ");
        }
        processor.send(container, responseCallback, referer);
    }

    /**
     * Runs the interceptors on the same container in the order they were added.
     */
    public void applyInterceptors(RequestContainer container) {
        if (interceptors.size() > 0) {
            for (RequestProcessor interceptor : interceptors) {
                interceptor.process(container);
            }
        }
    }

    @Override
    public void cancelByUrl(String tag) {
        if (processor != null) {
            processor.cancelByUrl(tag);
        }
    }

    @Override
    public void cancelAll() {
        if (processor != null) {
            processor.cancelAll();
        }
    }
}
