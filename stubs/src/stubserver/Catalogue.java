/*
 * The stand-in backend's home and item endpoints beside those in Shop: the cities of a province,
 * reminders a user asks for (an item or a promotion), an image sent in a request's field, a shop's
 * items, and the catalogue queried by rules or by ids. The catalogue, areas and images are Shop's.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Catalogue {
    private final Shop shop;
    /** Each user's reminders, as "TYPE_id" (ITEM_i1, PROJECT_ACTIVITY_pa1). */
    public final Map<User, Set<String>> reminders = new HashMap<>();

    Catalogue(Shop shop) {
        this.shop = shop;
    }

    /** The cities under a province code. */
    public JsonObject cityAreaQuery(JsonObject in) {
        String province = Shop.text(in, "provinceId");
        if (!province.endsWith("0000")) throw new Shop.Fail("AREA_NOT_FOUND", "所选地区不存在");
        JsonObject query = new JsonObject();
        query.addProperty("areaType", "PROVINCE");
        query.addProperty("areaId", province);
        JsonArray cities = new JsonArray();
        for (JsonElement area : shop.areaQuery(query).getAsJsonArray("areaSimpleList")) {
            JsonObject city = area.getAsJsonObject().deepCopy();
            city.addProperty("id", Double.parseDouble(city.get("id").getAsString()));
            cities.add(city);
        }
        JsonObject out = new JsonObject();
        out.add("citys", cities);
        return out;
    }

    /** The user asks to be reminded of an item or a promotion, once each. */
    public JsonObject expectRemindCreate(JsonObject in) {
        String typeAndId = Shop.text(in, "expectRemindTypeAndId");
        int split = typeAndId.lastIndexOf('_');
        String type = split < 0 ? "" : typeAndId.substring(0, split), id = typeAndId.substring(split + 1);
        if ("ITEM".equals(type)) {
            shop.item(id);
        } else if ("PROJECT_ACTIVITY".equals(type)) {
            if (!shop.activities.containsKey(id)) throw new Shop.Fail("PROJECT_ACTIVITY_NOT_FOUND", "活动不存在或已结束");
        } else {
            throw new Shop.Fail("PARAM_INVALID", "参数有误 expectRemindTypeAndId");
        }
        if (!reminders.computeIfAbsent(shop.user(), u -> new LinkedHashSet<>()).add(typeAndId)) {
            throw new Shop.Fail("EXPECT_REMIND_EXIST", "已设置提醒");
        }
        return new JsonObject();
    }

    /** An image sent as Base64 text: kept and served as the multipart upload's are. */
    public JsonObject imageUpload(JsonObject in) {
        byte[] file;
        try {
            file = Base64.getMimeDecoder().decode(Shop.text(in, "imageData"));
        } catch (IllegalArgumentException e) {
            file = new byte[0];
        }
        if (file.length == 0) throw new Shop.Fail("IMAGE_UPLOAD_FAILED", "图片上传失败");
        String id = shop.next("img");
        JsonObject out = new JsonObject();
        out.addProperty("imageName", id);
        out.addProperty("imageTempUrl", shop.putImage(id, file));
        return out;
    }

    /** A page of a shop's items. */
    public JsonObject shopDetailQuery(JsonObject in) {
        String shopId = Shop.text(in, "shopId");
        List<JsonObject> found = new ArrayList<>();
        for (Shop.Item item : shop.items.values()) if (item.shopId.equals(shopId)) found.add(shop.listItem(item));
        if (found.isEmpty()) throw new Shop.Fail("SHOP_NOT_FOUND", "店铺不存在");
        return shop.page(in, found, "itemList");
    }

    /** A page of the catalogue's items (the request sets no rule: all of them). */
    public JsonObject itemQueryByRules(JsonObject in) {
        List<JsonObject> found = new ArrayList<>();
        for (Shop.Item item : shop.items.values()) found.add(shop.listItem(item));
        return shop.page(in, found, "itemList");
    }

    /** The items of the ids given ("ids", a list or comma-separated); none given, none found. */
    public JsonObject itemQueryByIds(JsonObject in) {
        JsonArray list = new JsonArray();
        JsonElement ids = in.get("ids");
        List<String> asked = new ArrayList<>();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) asked.add(id.getAsString());
        } else if (ids != null && !ids.getAsString().isEmpty()) {
            for (String id : ids.getAsString().split(",")) asked.add(id.trim());
        }
        for (String id : asked) list.add(shop.listItem(shop.item(id)));
        JsonObject out = new JsonObject();
        out.add("itemList", list);
        return out;
    }
}
