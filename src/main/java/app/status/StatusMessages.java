/*
 * Provides two shared JSON objects whose only field, name, is set to RETRY or FAILED once in the
 * static initializer.
 */
package app.status;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusMessages {

    public static final JSONObject RETRY_STATUS = new JSONObject();
    public static final JSONObject FAILED_STATUS = new JSONObject();

    static {
        try {
            RETRY_STATUS.put("name", "RETRY");
            FAILED_STATUS.put("name", "FAILED");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
