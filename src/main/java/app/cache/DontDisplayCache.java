package app.cache;

import storage.KeyValueStore;

public class DontDisplayCache {

    /**
     * Every flag key is this prefix plus the user id, so changing the prefix orphans flags already
     * stored.
     */
    public String KEY_PREFIX = "DontDisplayUserCacheHelper";
    public static DontDisplayCache instance;

    /**
     * Created lazily on the first call.
     */
    public static DontDisplayCache getInstance() {

        if (instance == null) {

            instance = new DontDisplayCache();
        }

        return instance;
    }

    /**
     * 设置是不是不显示
     * @param id 用户id
     * @param flag true是 false 不不显示
     */
    public DontDisplayCache setFlag(String id, boolean flag) {

        // A null id is stored under the prefix followed by "null".
        KeyValueStore.put(KEY_PREFIX + id, flag);

        return this;
    }

    /**
     * 判断是不是不显示
     * @param id 用户id
     * @return true是 false 不不显示
     */
    public boolean getFlag(String id) {

        // An id that was never set or was removed reads as true.
        return KeyValueStore.get(KEY_PREFIX + id, true);
    }

    /**
     * 删除标记
     * @param id 用户id
     */
    public DontDisplayCache removeFlag(String id) {

        KeyValueStore.remove(KEY_PREFIX + id);

        return this;
    }

}
