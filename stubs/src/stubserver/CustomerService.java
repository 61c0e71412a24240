/*
 * Stand-in for the shops' customer-service web system, a host outside the app that is not rebuilt:
 * kfAppLoginKeyQuery makes the logged-in user a key for one shop and item (one key per request,
 * kept here) and answers the signUrl of the service's page on this server, kf/{key}; page(key)
 * is that page, naming the shop, the item and the user the key was made for (null: unknown key).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CustomerService {
    private final Shop shop;
    /** The server's base URL, for the pages' addresses. */
    String base = "";
    /** The keys made, each with its shop's item and user. */
    private final Map<String, Shop.Item> items = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();

    CustomerService(Shop shop) {
        this.shop = shop;
    }

    public JsonObject kfAppLoginKeyQuery(JsonObject in) {
        User user = shop.user();
        String shopId = Shop.text(in, "shopId");
        Shop.Item item = shop.item(Shop.text(in, "itemId"));
        if (!item.shopId.equals(shopId)) throw new Shop.Fail("SHOP_NOT_FOUND", "店铺不存在");
        String key = UUID.randomUUID().toString();
        items.put(key, item);
        users.put(key, user);
        JsonObject out = new JsonObject();
        out.addProperty("signUrl", base + "kf/" + key);
        return out;
    }

    /** The service's page for a key, or null for a key it never made. */
    String page(String key) {
        Shop.Item item = items.get(key);
        if (item == null) return null;
        User user = users.get(key);
        return "<html><head><meta charset=\"utf-8\"><title>客服</title></head><body>"
                + "<p>店铺 " + escape(item.shopId + " " + item.shopName) + "</p>"
                + "<p>商品 " + escape(item.id + " " + item.name) + "</p>"
                + "<p>用户 " + escape(user.id + " " + user.nickName) + "</p></body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
