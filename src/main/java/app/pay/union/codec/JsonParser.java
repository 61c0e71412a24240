package app.pay.union.codec;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the billing host's answer; text that is not a JSON object gives an empty one. */
public class JsonParser {
    public static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
