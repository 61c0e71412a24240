package app.request.api;

import app.framework.service.ActivityServiceBase;
import app.http.request.RequestContainer;

import org.json.JSONObject;

/**
 * One failed request: the request, the server's error answer (for a network failure, an answer
 * built here with the message to show) and whether no answer came at all.
 */
public class ApiResponseFalseModel {
    public final RequestContainer request;
    public final JSONObject response;
    public final boolean netFailed;
    /** The service that sent the request. */
    public final ActivityServiceBase callback;

    public ApiResponseFalseModel(RequestContainer request, JSONObject response, boolean netFailed, ActivityServiceBase callback) {
        this.request = request;
        this.response = response;
        this.netFailed = netFailed;
        this.callback = callback;
    }
}
