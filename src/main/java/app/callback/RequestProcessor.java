package app.callback;

import app.http.request.RequestContainer;

public interface RequestProcessor {
    /**
     * Processes the given request
     * @param container the request to process
     * @return the processed request
     */
    public RequestContainer process(RequestContainer container);
}
