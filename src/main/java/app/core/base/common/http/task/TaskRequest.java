package app.core.base.common.http.task;

import app.http.model.ServiceInfo;
import app.http.request.RequestContainer;
import app.setup.ConfigStore;

/**
 * A request of the chat's TaskManager to the gateway: the endpoint and its fields, sent as a form,
 * or as a multipart form once a file is added; the answer is read as the response class.
 */
public class TaskRequest extends RequestContainer {

    public TaskRequest(ServiceInfo type, boolean post) {
        super(type, post);
        setUrl(ConfigStore.getInstance().getDomain() + "web/exterface/execute/");
        addField("service", type.getName());
    }

    /** A field sent with the request. */
    @Override
    public void addParam(String key, Object value) {
        getParams().put(key, String.valueOf(value));
        addField(key, String.valueOf(value));
    }

    public void setResponseClass(Class<?> responseClass) {
        setGsonClazz(responseClass);
    }
}
