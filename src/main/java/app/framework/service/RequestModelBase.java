package app.framework.service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obrorio.android.core.arch.common.api.ParamExclude;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import app.http.model.ServiceInfo;
import app.http.request.RequestContainer;
import app.setup.ConfigStore;

/**
 * Base of every request model: where it goes (requestUrl, requestHeader), which endpoint it names,
 * how the answer is parsed, and a snapshot of its public fields as a RequestContainer.
 */
public class RequestModelBase {
    private static final Gson GSON = new Gson();

    protected String requestUrl = ConfigStore.getInstance().getDomain() + "web/exterface/execute/";
    protected Map<String, String> requestHeader = new HashMap<>();
    private Class<?> gsonClazz;
    private boolean useJsonRequest;
    private ServiceInfo requestServiceName;
    private Object extraData;

    public void setGsonClazz(Class<?> gsonClazz) {
        this.gsonClazz = gsonClazz;
    }

    public void setUseJsonRequest(boolean useJsonRequest) {
        this.useJsonRequest = useJsonRequest;
    }

    public void setRequestServiceName(ServiceInfo requestServiceName) {
        this.requestServiceName = requestServiceName;
    }

    /** A local object handed on to the request's container (getExtraData), not sent. */
    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    /**
     * Copies the model as it is now. Each field of the subclasses goes in as a string (lists and
     * objects as JSON); @ParamExclude fields are kept on the container but left out of the body.
     */
    public RequestContainer toRequestContainer() {
        RequestContainer container = new RequestContainer(requestServiceName);
        container.setUrl(requestUrl);
        container.setHeaders(new HashMap<>(requestHeader));
        container.setGsonClazz(gsonClazz);
        container.setExtraData(extraData);
        JsonObject body = new JsonObject();
        body.addProperty("service", requestServiceName.getName());
        body.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        for (Class<?> c = getClass(); c != RequestModelBase.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(this);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (value == null) continue;
                JsonElement json = GSON.toJsonTree(value);
                String text = json.isJsonPrimitive() ? json.getAsString() : json.toString();
                if (field.isAnnotationPresent(ParamExclude.class)) {
                    container.addParam(field.getName(), text);
                } else {
                    body.add(field.getName(), json);
                    container.getParams().put(field.getName(), text);
                }
            }
        }
        container.getParams().put("timestamp", body.get("timestamp").getAsString());
        if (useJsonRequest) {
            // A form gets the service field from the transport; a JSON body carries it itself.
            container.getParams().put("service", requestServiceName.getName());
            container.setJsonBody(body.toString());
        }
        return container;
    }
}
