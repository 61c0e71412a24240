package app.cache;

import storage.KeyValueStore;

/** What is known of the users one chats with one to one, by user id. */
public class SoleInfoCacheHelper {

    public String KEY_PREFIX = "SoleInfoCacheHelper";
    public static SoleInfoCacheHelper instance;

    public static SoleInfoCacheHelper getInstance() {
        if (instance == null) {
            instance = new SoleInfoCacheHelper();
        }
        return instance;
    }

    public CachedMember getInfo(String id) {
        return KeyValueStore.get(KEY_PREFIX + id, CachedMember.class);
    }
}
