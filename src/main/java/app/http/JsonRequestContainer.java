package app.http;

import app.http.model.ServiceInfo;
import app.http.request.RequestContainer;
import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * A plain GET of a JSON document at its URL; nothing is sent with it.
 */
public class JsonRequestContainer extends RequestContainer {

    public JsonRequestContainer(ServiceInfo serviceInfo) {
        super(serviceInfo, false);
    }

    @Override
    public RequestBody getRequestBody() {
        return new FormBody.Builder().build();
    }
}
