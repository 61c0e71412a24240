package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.util.AppContext;

/**
 * App-wide key-value storage in one SharedPreferences file: booleans and strings as they are,
 * other objects as their JSON.
 */
public final class KeyValueStore {

    private static final String FILE = "key_value_store";
    private static final Gson GSON = new Gson();

    private KeyValueStore() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean get(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static String get(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    /** The object stored under key, or null when there is none. */
    public static <T> T get(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void put(String key, Object value) {
        put(key, GSON.toJson(value));
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
