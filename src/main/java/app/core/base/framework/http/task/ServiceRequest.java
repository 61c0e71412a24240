package app.core.base.framework.http.task;

import app.http.model.ServiceInfo;
import app.http.request.RequestContainer;
import app.setup.ConfigStore;

/**
 * A request to one of the server's own documents: posted to the service's url at the DOMAIN, with
 * the service's name as its "service" field.
 */
public class ServiceRequest extends RequestContainer {

    public ServiceRequest(ServiceInfo serviceInfo) {
        super(serviceInfo);
        setUrl(ConfigStore.getInstance().getDomain() + serviceInfo.getUrl().replaceFirst("^/", ""));
    }
}
