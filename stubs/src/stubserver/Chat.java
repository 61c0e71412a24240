/*
 * The chat area of the backend stand-in (the endpoints ServiceApi names): files sent in chats
 * (upload, then download from /files/, and the receipt that the receiver downloaded one), the
 * names the chat shows for users, entering a group and the reminders of @ mentions. State in
 * memory; the caller is the user the request's token names (Shop.user()).
 */
package stubserver;

import com.misavan.android.lib.mim.platform.local.LocalMimPlatform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Chat {
    private final Shop shop;
    /** The server's base URL, for the files' addresses. */
    String base = "";
    private int ids;
    /** Uploaded files by id: the bytes, the name, who sent them and who has downloaded them. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileNames = new HashMap<>();
    private final Map<String, String> fileOwners = new HashMap<>();
    private final Map<String, Set<String>> downloads = new HashMap<>();
    /** Groups by id with the users who entered them; the @ reminders made, newest last. */
    public final Map<String, Set<String>> groups = new LinkedHashMap<>();
    public final List<JsonObject> atReminders = new ArrayList<>();

    Chat(Shop shop) {
        this.shop = shop;
    }

    /** A chat file, sent as the multipart part "_file" with its name "_fileName": its address (title) and id (time). */
    public JsonObject fileUpload(JsonObject in) {
        User user = shop.user();
        if (!in.has("_file") || in.get("_file").getAsString().isEmpty()) throw new Shop.Fail("FILE_UPLOAD_FAILED", "文件上传失败");
        String id = "f" + (++ids);
        String name = in.has("_fileName") ? in.get("_fileName").getAsString() : id;
        files.put(id, Base64.getDecoder().decode(in.get("_file").getAsString()));
        fileNames.put(id, name);
        fileOwners.put(id, user.id);
        JsonObject out = new JsonObject();
        out.addProperty("title", base + "files/" + id + "/" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20"));
        out.addProperty("time", id);
        return out;
    }

    /** The bytes of file id, or null. */
    byte[] file(String id) {
        return files.get(id);
    }

    /**
     * The receiver tells it downloaded a file sent by userId; enabled is true the first time, when
     * the sender is to be told.
     */
    public JsonObject soleFileDownloadSuccess(JsonObject in) {
        User user = shop.user();
        String id = text(in, "fileId");
        if (!files.containsKey(id)) throw new Shop.Fail("FILE_NOT_FOUND", "文件不存在");
        if (!fileOwners.get(id).equals(text(in, "userId"))) throw new Shop.Fail("FILE_NOT_FOUND", "文件不是该用户发送的");
        JsonObject out = new JsonObject();
        out.addProperty("enabled", downloads.computeIfAbsent(id, k -> new HashSet<>()).add(user.id));
        return out;
    }

    /** The chat names of the users asked for (userIds): id, nick (picture), name. */
    public JsonObject getUsersInfo(JsonObject in) {
        shop.user();
        JsonArray items = new JsonArray();
        for (JsonElement id : list(in, "userIds")) {
            User known = shop.userById(id.getAsString());
            if (known == null) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", known.id);
            item.addProperty("name", known.nickName);
            item.addProperty("nick", "");
            items.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        return out;
    }

    /**
     * The user enters the group groupId, of which the chat service keeps the name and members:
     * the group (contactInfo: id, nickname its name, signature its picture), its members (id the
     * group, name the user's id, city the name shown, address the picture) and its robots (tags,
     * none here). Who is not a member is told GROUP_USER_NOT_JOINED.
     */
    public JsonObject userEnterGroupOperate(JsonObject in) {
        User user = shop.user();
        String groupId = text(in, "groupId");
        Set<String> members = LocalMimPlatform.groupMembers(groupId);
        if (members == null || !members.contains(user.id)) throw new Shop.Fail("GROUP_USER_NOT_JOINED", "您已不在该群");
        groups.computeIfAbsent(groupId, k -> new LinkedHashSet<>()).add(user.id);
        JsonObject info = new JsonObject();
        info.addProperty("id", groupId);
        info.addProperty("nickname", LocalMimPlatform.groupName(groupId));
        info.addProperty("signature", "");
        JsonArray list = new JsonArray();
        for (String id : members) {
            User known = shop.userById(id);
            JsonObject member = new JsonObject();
            member.addProperty("id", groupId);
            member.addProperty("name", id);
            member.addProperty("city", known == null ? id : known.nickName);
            member.addProperty("address", "");
            list.add(member);
        }
        JsonObject out = new JsonObject();
        out.add("contactInfo", info);
        out.add("members", list);
        out.add("tags", new JsonArray());
        return out;
    }

    /** Reminds the members a group message mentions: everybody (AT_ALL) or the userIds (AT_USER). */
    public JsonObject groupAtMsgRemindCreate(JsonObject in) {
        User user = shop.user();
        String type = text(in, "atType");
        JsonArray userIds = "AT_ALL".equals(type) ? new JsonArray() : list(in, "userIds");
        if (!"AT_ALL".equals(type) && userIds.size() == 0) throw new Shop.Fail("AT_USER_EMPTY", "请选择要提醒的成员");
        JsonObject reminder = new JsonObject();
        reminder.addProperty("groupId", text(in, "groupId"));
        reminder.addProperty("msgId", text(in, "msgId"));
        reminder.addProperty("atType", type);
        reminder.addProperty("from", user.id);
        reminder.add("userIds", userIds);
        atReminders.add(reminder);
        return new JsonObject();
    }

    private static String text(JsonObject in, String key) {
        if (!in.has(key) || in.get(key).isJsonNull() || in.get(key).getAsString().isEmpty()) {
            throw new Shop.Fail("PARAM_MISSING", "缺少参数: " + key);
        }
        return in.get(key).getAsString();
    }

    /** A list field, sent as a JSON array or as its text. */
    private static JsonArray list(JsonObject in, String key) {
        if (!in.has(key) || in.get(key).isJsonNull()) return new JsonArray();
        JsonElement value = in.get(key);
        if (value.isJsonArray()) return value.getAsJsonArray();
        JsonElement parsed = JsonParser.parseString(value.getAsString());
        return parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
    }
}
