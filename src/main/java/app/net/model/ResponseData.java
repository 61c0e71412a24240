/*
 * Serializable holder for response metadata: a success flag, request id, timestamp, cached flag,
 * error, page info and token. It has no parsing logic, and each public field also has a getter and
 * a setter.
 */
package app.net.model;

import java.io.Serializable;

public class ResponseData implements Serializable {

    public boolean success;
    public String requestId;
    public long timestamp;
    public boolean cached;
    /**
     * Uses the nested error type from ApiResponse.
     */
    public ApiResponse.ApiError error;
    /**
     * PageInfo is Serializable because it implements Model.
     */
    public PageInfo pageInfo;
    public String token;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public boolean isCached() {
        return cached;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setError(ApiResponse.ApiError error) {
        this.error = error;
    }

    public ApiResponse.ApiError getError() {
        return error;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
