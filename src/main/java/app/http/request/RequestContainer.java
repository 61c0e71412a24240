package app.http.request;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.http.model.ServiceInfo;
import app.http.upload.ProgressRequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * One request in flight: where it goes, what is sent (params as a form, or a prepared JSON, raw or
 * multipart body), and local extras that travel with it but are not sent.
 */
public class RequestContainer {
    private static final AtomicInteger TOKENS = new AtomicInteger();

    /** Tells this request apart; a task acknowledges its request with it. */
    public final int token = TOKENS.incrementAndGet();
    private final ServiceInfo serviceInfo;
    private final boolean post;
    private String url;
    private HashMap<String, String> headers = new HashMap<>();
    private final HashMap<String, String> params = new HashMap<>();
    private final HashMap<String, Object> extras = new HashMap<>();
    private final HashMap<String, String> fields = new HashMap<>();
    private final List<MultipartBody.Part> files = new ArrayList<>();
    private String jsonBody;
    private byte[] body;
    private boolean encrypt;
    private boolean useCache;
    private boolean logging = true;
    private boolean raw;
    private Class<?> gsonClazz;
    private Object extraData;

    public RequestContainer(ServiceInfo serviceInfo) {
        this(serviceInfo, true);
    }

    public RequestContainer(ServiceInfo serviceInfo, boolean post) {
        this.serviceInfo = serviceInfo;
        this.post = post;
    }

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    /** The endpoint, as the chat's task requests name it. */
    public ServiceInfo getType() {
        return serviceInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = new HashMap<>(headers);
    }

    /** The fields sent with the request, each as a string. */
    public HashMap<String, String> getParams() {
        return params;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    /** A local extra: kept with the request for whoever handles its answer, not sent. */
    public void addParam(String key, Object value) {
        extras.put(key, value);
    }

    /** A sent field, or else a local extra, as text. */
    public String getString(String key) {
        if (params.containsKey(key)) return params.get(key);
        Object value = extras.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** A local object that travels with the request to whoever handles its answer; not sent. */
    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    public Object getTag() {
        return extraData;
    }

    public void setTag(Object tag) {
        this.extraData = tag;
    }

    public int getInt(String key) {
        return Integer.parseInt(getString(key));
    }

    /** A form field of a multipart request. */
    public void addField(String key, String value) {
        fields.put(key, value);
    }

    public void addFile(String part, String fileName, File file) {
        files.add(MultipartBody.Part.createFormData(part, fileName, RequestBody.create(MediaType.parse("application/octet-stream"), file)));
    }

    public void addFile(String part, String fileName, File file, ProgressRequestBody.ProgressListener listener) {
        files.add(MultipartBody.Part.createFormData(part, fileName, new ProgressRequestBody(file.getPath(), listener)));
    }

    public void addFileBytes(String part, String fileName, byte[] bytes, ProgressRequestBody.ProgressListener listener) {
        files.add(MultipartBody.Part.createFormData(part, fileName, new ProgressRequestBody(bytes, listener)));
    }

    public void setJsonBody(String jsonBody) {
        this.jsonBody = jsonBody;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    /** The prepared body, or null when the transport builds a form from the service and params. */
    public RequestBody getRequestBody() {
        if (!files.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> field : fields.entrySet()) {
                builder.addFormDataPart(field.getKey(), field.getValue());
            }
            for (MultipartBody.Part part : files) {
                builder.addPart(part);
            }
            return builder.build();
        }
        if (jsonBody != null) {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody);
        }
        if (body != null) {
            return RequestBody.create(MediaType.parse("application/octet-stream"), body);
        }
        return null;
    }

    public boolean isPost() {
        return post;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypted(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public boolean isLogging() {
        return logging;
    }

    public void setRaw(boolean raw) {
        this.raw = raw;
    }

    public Class<?> getGsonClazz() {
        return gsonClazz;
    }

    public void setGsonClazz(Class<?> gsonClazz) {
        this.gsonClazz = gsonClazz;
    }
}
