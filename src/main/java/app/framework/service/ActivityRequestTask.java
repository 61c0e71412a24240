package app.framework.service;

import app.http.request.RequestContainer;

/**
 * One result as a holder field carries it: the parsed answer, the request it answers and the
 * service that sent it. Whoever takes the result acknowledges it with callback.handle(token).
 */
public class ActivityRequestTask<T> {
    public final T data;
    public final ActivityServiceBase callback;
    public final RequestContainer request;
    public final int token;

    public ActivityRequestTask(T data, ActivityServiceBase callback, RequestContainer request) {
        this.data = data;
        this.callback = callback;
        this.request = request;
        this.token = request.token;
    }
}
