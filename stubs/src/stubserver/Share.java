/*
 * The stand-in backend's share endpoints: an item's share parameters, with the user who shares,
 * kept under a short key (a mini program's QR code carries at most a short scene), and the mini
 * program's QR code of a page and a scene, drawn by the server as a picture whose squares are the
 * bits of the page and scene.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Share {
    private final Shop shop;
    /** The share parameters by their key. */
    private final Map<String, JsonObject> params = new HashMap<>();

    public Share(Shop shop) {
        this.shop = shop;
    }

    public JsonObject cacheItemShareParams(JsonObject in) {
        shop.item(Shop.text(in, "goodId"));
        JsonObject kept = in.deepCopy();
        kept.addProperty("sharerId", shop.user().id);
        String key = shop.next("s");
        params.put(key, kept);
        JsonObject out = new JsonObject();
        out.addProperty("key", key);
        return out;
    }

    public JsonObject miniProQrCodeQuery(JsonObject in) {
        String scene = Shop.text(in, "scene");
        if (!params.containsKey(scene)) throw new Shop.Fail("SHARE_PARAMS_NOT_FOUND", "分享信息已失效");
        byte[] bits = (Shop.text(in, "page") + "?" + scene).getBytes(StandardCharsets.UTF_8);
        int side = (int) Math.ceil(Math.sqrt(bits.length * 8));
        byte[] png = Shop.png(side, side, 4, (x, y) -> {
            int bit = y * side + x;
            return bit < bits.length * 8 && (bits[bit / 8] >> (7 - bit % 8) & 1) == 1;
        }, 0x000000, 0xFFFFFF);
        JsonObject out = new JsonObject();
        out.addProperty("qrCodeUrl", shop.putImage("qr-" + scene, png));
        return out;
    }
}
