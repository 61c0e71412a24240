/*
 * Keeps string settings in an in-memory map backed by SharedPrefUtil. put writes to both, and get
 * reads the map first and falls back to preferences, caching any hit. The domain accessors use the
 * key DOMAIN.
 */
package app.setup;

import app.prefs.SharedPrefUtil;

import java.util.HashMap;

public class ConfigStore {
    public static ConfigStore instance = null;
    public HashMap<String, String> cache = new HashMap<>();

    public static ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    public String getDomain() {
        return get("DOMAIN");
    }

    public void setDomain(String val) {
        // A slash is appended only when missing, so "abc" is stored as "abc/" and "abc/" is kept
        // unchanged.
        val = val.endsWith("/") ? val : (val + "/");
        put("DOMAIN", val);
    }

    public void put(String key, String value) {
        cache.put(key, value);
        SharedPrefUtil.getInstance().putString(key, value);
    }

    public String get(String key) {
        String val = cache.get(key);
        if (val == null) {
            val = SharedPrefUtil.getInstance().getString(key, null);
            // Only non-null values are cached, so a key absent from preferences is looked up there
            // again on every call.
            if (val != null) {
                cache.put(key, val);
            }
        }
        return val;
    }
}
