/*
 * Bundles a failed request with its error JSON and the notify flag passed to onFailed, so that one
 * LiveData value carries all three.
 */
package app.request.model;

import app.http.request.RequestContainer;

import org.json.JSONObject;

public class FailedRequest {

    public RequestContainer view;
    public JSONObject response;
    public boolean silent;

    public FailedRequest(RequestContainer view, JSONObject response, boolean silent) {
        this.view = view;
        this.response = response;
        this.silent = silent;
    }
}
