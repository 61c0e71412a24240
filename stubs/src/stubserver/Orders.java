/*
 * The stand-in backend's order and cart endpoints beside those in Shop: the number of lines in the
 * user's cart, and the tag the order home sets for the user (when it was set).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class Orders {
    private final Shop shop;
    /** When each user's order home tag was set. */
    public final Map<User, String> homeTags = new HashMap<>();

    Orders(Shop shop) {
        this.shop = shop;
    }

    public JsonObject shopCartCountQuery(JsonObject in) {
        JsonObject out = new JsonObject();
        out.addProperty("count", shop.user().cart.size());
        return out;
    }

    public JsonObject home_tagCrate(JsonObject in) {
        homeTags.put(shop.user(), Shop.now());
        return new JsonObject();
    }
}
