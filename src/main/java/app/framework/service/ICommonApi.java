package app.framework.service;

import app.request.api.ApiCallback;

/**
 * The chain every service offers: request methods queue requests on the instance, execute sends
 * what is queued as one batch.
 */
public interface ICommonApi {
    /** Queues the model through the service's own request method for its type. */
    ICommonApi request(RequestModelBase model);

    void execute(ApiCallback callback);
}
