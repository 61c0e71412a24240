/*
 * Caches group data in two ways. Group info entries (id, name, avatar) are written to
 * KeyValueStore at once, under a key made from a prefix and the group id. Member records live in
 * an in-memory map from group id to member id to CachedMember. That map is loaded from stored JSON
 * when the single instance is created and written back only by persist, so member changes made
 * without persist are lost on restart.
 */
package app.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import storage.KeyValueStore;

public class GroupMemberCache {

    public String KEY_MEMBER_CACHE = "GroupMemberCacheHelper";
    public String KEY_MEMBER_CACHE_GROUP = "GroupMemberCacheHelper" + "GROUP";
    public Map<String, Map<String, CachedMember>> groups;
    public static GroupMemberCache instance;

    /**
     * Creates the instance on first call, and that call also loads the stored member map.
     */
    public static GroupMemberCache getInstance() {

        if (instance == null) {

            instance = new GroupMemberCache();
        }

        return instance;
    }

    public class GroupMemberEntry implements Serializable{

        public String groupId;
        public String groupName;
        public String avatar;

    }

    public void saveGroupInfo(String groupId, String groupName, String avatar) {

        GroupMemberEntry entry = new GroupMemberEntry();

        entry.groupId = groupId;
        entry.groupName = groupName;
        entry.avatar = avatar;
        saveInfo(entry);
    }

    public GroupMemberEntry getGroupInfo(String id) {
        return KeyValueStore.get(KEY_MEMBER_CACHE_GROUP + id, GroupMemberEntry.class);
    }

    /**
     * 删除群里某个成员的缓存数据
     */
    public GroupMemberCache removeMember(String groupId, String id) {

        // Unknown group ids are ignored. Like every member change, the removal stays in memory
        // until persist runs.
        if (groups.containsKey(groupId)) {

            Map<String, CachedMember> map = groups.get(groupId);

            if (map != null)
                map.remove(id);
        }

        return this;
    }

    /**
     * 删除群信息
     * @param id
     */
    public void removeGroupInfo(String id) {

        KeyValueStore.remove(KEY_MEMBER_CACHE_GROUP + id);
    }

    public void persist() {

        Gson gson = new Gson();
        // Serializes the whole nested map, so one call saves all groups and overwrites the
        // previously stored copy.
        String str = gson.toJson(groups);

        KeyValueStore.put(KEY_MEMBER_CACHE, str);
    }

    public GroupMemberCache() {

        String str = KeyValueStore.get(KEY_MEMBER_CACHE, "");
        if (TextUtils.isEmpty(str)) {

            groups = new HashMap<>();
        } else {
            Gson gson = new Gson();

            groups = gson.fromJson(str, new TypeToken<Map<String, Map<String, CachedMember>>>() {
            }.getType());
        }

    }

    public void saveInfo(GroupMemberEntry entry) {

        if (entry != null) {

            // A null entry is skipped. Because the key is the group prefix plus the group id,
            // saving the same group again replaces the earlier entry.
            KeyValueStore.put(KEY_MEMBER_CACHE_GROUP  + entry.groupId, entry);
        }
    }

    /**
     * 获取群成员数据
     */
    public CachedMember getMember(String groupId, String memberId) {

        if (groups.containsKey(groupId)) {

            Map<String, CachedMember> map = groups.get(groupId);

            if (map != null)
                return map.get(memberId);
        }

        return null;
    }

    public GroupMemberCache putMember(String groupId, String memberId, String nick, String name) {

        // The CachedMember constructor receives the id, then name, then nick, an order that
        // differs from this method's parameters.
        addMember(groupId, new CachedMember(memberId, name, nick));

        return this;
    }

    public GroupMemberCache addMember(String groupId, CachedMember member) {

        // A member whose id already exists replaces the old record. If the group is absent or maps
        // to null, a new map holding only this member is put in its place.
        if (groups.containsKey(groupId)) {

            Map<String, CachedMember> map = groups.get(groupId);

            if (map != null) {

                map.put(member.getId(), member);
                return this;
            }
        }

        Map<String, CachedMember> map = new HashMap<>(32);
        map.put(member.getId(), member);

        groups.put(groupId, map);

        return this;
    }

    public GroupMemberCache removeGroupMembers(String groupId) {

        groups.remove(groupId);

        return this;
    }

    public GroupMemberCache clearAll() {

        groups.clear();

        return this;
    }

}
