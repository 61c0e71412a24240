package storage.local.prefs;

import app.prefs.SharedPrefUtil;

/**
 * Static access to the app's preferences (SharedPrefUtil, set up by the Application).
 */
public final class PreferenceStore {

    private PreferenceStore() {
    }

    public static boolean get(String key, boolean defaultValue) {
        return SharedPrefUtil.getInstance().getBoolean(key, defaultValue);
    }

    public static void put(String key, boolean value) {
        SharedPrefUtil.getInstance().putBoolean(key, value);
    }
}
