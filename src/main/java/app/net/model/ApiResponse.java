/*
 * Wraps a parsed JSON reply: the constructor reads "detailMessage", "jumpLogin" and an optional
 * "error" object. The failed and message fields are set only through their setters. ApiError holds
 * an error's "message" and "name" strings, and ResponseData also refers to it.
 */
package app.net.model;

import org.json.JSONObject;

public class ApiResponse {

    public boolean            failed;
    public ApiError           error;
    public String             message;
    public String             detailMessage;
    public boolean            needLogin;

    /**
     * Missing keys take the org.json defaults, so detailMessage becomes "" and needLogin becomes
     * false.
     */
    public ApiResponse(JSONObject response_object) {
        this.detailMessage = response_object.optString("detailMessage");
        this.needLogin = response_object.optBoolean("jumpLogin");
        // error stays null when the key is absent. If the key holds something other than an
        // object, optJSONObject gives null and an ApiError with null fields is still created.
        if (response_object.has("error")){
            JSONObject error_object = response_object.optJSONObject("error");
            this.error = new ApiError(error_object);
        }
    }

    public void setError(ApiError error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public ApiError getError() {
        return error;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public static class ApiError {

        public String             message;
        public String             name;

        public ApiError(JSONObject data){
            // A null object leaves both fields null; inside a present object, missing keys become
            // "".
            if (data != null) {
                this.message = data.optString("message");
                this.name = data.optString("name");
            }
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMessage() {
            return message;
        }

        public String getName() {
            return name;
        }
    }
}
