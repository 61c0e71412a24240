/*
 * The stand-in backend's endpoints and in-memory state (catalog, cart, orders, addresses, user,
 * uploaded images, exchanged key). Each gateway endpoint is the public method named as its
 * "service" (e.g. orderCreate, address_deliveryAddressQuery): it takes the request's fields and
 * returns the result's fields, or throws Fail for an error answer. To add an endpoint, add one such
 * method.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;

public class Shop {

    /** An error answer: {success: false, error: {name, message}}. */
    public static class Fail extends RuntimeException {
        final String name;
        final JsonObject extra = new JsonObject();

        public Fail(String name, String message) {
            super(message);
            this.name = name;
        }

        Fail jumpLogin() {
            extra.addProperty("jumpLogin", true);
            return this;
        }

        JsonObject answer() {
            JsonObject answer = extra.deepCopy();
            JsonObject error = new JsonObject();
            error.addProperty("name", name);
            error.addProperty("message", getMessage());
            answer.addProperty("success", false);
            answer.add("error", error);
            answer.addProperty("detailMessage", getMessage());
            return answer;
        }
    }

    static class Sku {
        String id, itemId, spec;
        double price;
        int stock;
    }

    static class Item {
        String id, name, subTitle, channelId, shopId, shopName;
        /** The SKUs' attribute (e.g. 颜色, each SKU one of its values). */
        String specName;
        /** The lowest SKU price, and the list price shown struck through. */
        double price, virtualPrice;
        /** The item's properties (name, then its values), as the item page lists them. */
        String[] properties;
        /** Whether the item has a video (played in the lists). */
        boolean video;
        List<Sku> skus = new ArrayList<>();
    }

    static class CartLine {
        String id, skuId, sourceType, sourceObjectId, gmtCreate;
        int amount;
    }

    static class Order {
        String id, no, status, supplierId, supplierName, gmtCreate, memo;
        /** When it was paid, shipped and received; null until then. */
        String gmtPay, gmtDelivery, gmtReceive;
        JsonObject address;
        double total;
        List<JsonObject> goods = new ArrayList<>();
        /** The parcel's steps, newest first, each stamped as it happened. */
        final List<JsonObject> trace = new ArrayList<>();
    }

    /** The AES key the client sealed for us at the key exchange, once it came. */
    public byte[] clientSecretKey;

    private final Map<String, String> channels = new LinkedHashMap<>();
    final Map<String, Item> items = new LinkedHashMap<>();
    private final Map<String, Sku> skus = new HashMap<>();
    private final Map<String, String> areas = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final KeyPair keys;
    private int ids;

    public Shop() {
        channels.put("c1", "推荐");
        channels.put("c2", "生鲜");
        item("i1", "c1", "s1", "好物小店", "保温杯", 59.0, 79.0, "颜色", new String[]{"红色", "蓝色"}, 5, "材质", "304不锈钢", "容量", "500ml");
        item("i2", "c2", "s1", "好物小店", "帆布包", 39.9, 49.9, "尺寸", new String[]{"大号"}, 10, "材质", "帆布");
        item("i3", "c2", "s2", "鲜果园", "苹果 5斤", 29.9, 35.0, "规格", new String[]{"5斤装"}, 20, "产地", "山东烟台", "净含量", "2.5kg");
        item("i4", "c1", "s3", "家居杂货铺", "陶瓷碗", 12.5, 15.0, "颜色", new String[]{"白色"}, 30, "材质", "陶瓷");
        item("i5", "c1", "s3", "家居杂货铺", "纯棉毛巾", 15.0, 19.9, "款式", new String[]{"面巾", "浴巾"}, 30, "材质", "纯棉", "颜色", "灰色");
        item("i6", "c1", "s3", "家居杂货铺", "折叠雨伞", 45.0, 59.0, "颜色", new String[]{"黑色"}, 15, "骨数", "8骨");
        skus.get("i5-2").price = 39.0;
        items.get("i2").video = true;
        areas.put("310000", "上海市");
        areas.put("310100", "上海市");
        areas.put("310104", "徐汇区");
        areas.put("110000", "北京市");
        areas.put("110100", "北京市");
        areas.put("110105", "朝阳区");
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private void item(String id, String channelId, String shopId, String shopName, String name, double price, double virtualPrice,
                      String specName, String[] specs, int stock, String... properties) {
        Item item = new Item();
        item.id = id;
        item.channelId = channelId;
        item.shopId = shopId;
        item.shopName = shopName;
        item.name = name;
        item.subTitle = name + "，店铺直发";
        item.price = price;
        item.virtualPrice = virtualPrice;
        item.specName = specName;
        item.properties = properties;
        for (int i = 0; i < specs.length; i++) {
            Sku sku = new Sku();
            sku.id = id + "-" + (i + 1);
            sku.itemId = id;
            sku.spec = specs[i];
            sku.price = price;
            sku.stock = stock;
            item.skus.add(sku);
            skus.put(sku.id, sku);
        }
        items.put(id, item);
    }

    // ---- home and items ----

    public JsonObject indexQuery(JsonObject in) {
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> channel : channels.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("id", channel.getKey());
            c.addProperty("name", channel.getValue());
            c.addProperty("homePage", list.size() == 0);
            list.add(c);
        }
        out.addProperty("indexChannelId", channels.keySet().iterator().next());
        out.add("channelList", list);
        homeHeader(out);
        out.add("projectActivityList", new JsonArray());
        return out;
    }

    public JsonObject itemOfChannelPageQuery(JsonObject in) {
        String channelId = text(in, "id");
        if (!channels.containsKey(channelId)) throw new Fail("CHANNEL_NOT_FOUND", "频道不存在");
        List<JsonObject> found = new ArrayList<>();
        for (Item item : items.values()) {
            if (item.channelId.equals(channelId)) found.add(listItem(item));
        }
        return page(in, found, "list");
    }

    public JsonObject itemDetailQuery(JsonObject in) {
        Item item = items.get(text(in, "id"));
        if (item == null) throw new Fail("ITEM_NOT_FOUND", "商品不存在或已下架");
        JsonObject detail = new JsonObject();
        detail.addProperty("id", item.id);
        detail.addProperty("name", item.name);
        detail.addProperty("title", item.name);
        detail.addProperty("subTitle", item.subTitle);
        detail.addProperty("price", item.price);
        detail.addProperty("virtualPrice", item.virtualPrice);
        User user = optUser();
        detail.addProperty("shopCartItemCount", user == null ? 0 : cartCount());
        JsonObject shop = new JsonObject();
        shop.addProperty("id", item.shopId);
        shop.addProperty("shopName", item.shopName);
        detail.add("shop", shop);
        JsonArray properties = new JsonArray();
        for (int i = 0; i < item.properties.length; i += 2) {
            JsonObject p = new JsonObject();
            p.addProperty("propertyName", item.properties[i]);
            p.addProperty("propertyValues", item.properties[i + 1]);
            properties.add(p);
        }
        detail.add("properties", properties);
        JsonObject defaultAddress = user == null ? null : defaultAddress();
        if (defaultAddress != null) detail.add("defaultAddress", defaultAddress);
        JsonObject out = new JsonObject();
        out.add("itemDetail", detail);
        return out;
    }

    // ---- cart ----

    public JsonObject shopCartAdd(JsonObject in) {
        Sku sku = sku(text(in, "skuId"));
        int amount = number(in, "amount");
        CartLine line = null;
        for (CartLine l : user().cart) if (l.skuId.equals(sku.id)) line = l;
        int total = amount + (line == null ? 0 : line.amount);
        if (amount <= 0 || total > sku.stock) throw new Fail("SHOP_CART_AMOUNT_INVALID", "库存不足或数量有误");
        if (line == null) {
            line = new CartLine();
            line.id = next("sc");
            line.skuId = sku.id;
            line.sourceType = optText(in, "sourceType");
            line.sourceObjectId = optText(in, "sourceObjectId");
            line.gmtCreate = now();
            user().cart.add(line);
        }
        line.amount = total;
        JsonObject out = new JsonObject();
        out.addProperty("count", cartCount());
        return out;
    }

    public JsonObject shopCartValidItemQuery(JsonObject in) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (CartLine line : user().cart) {
            Sku sku = skus.get(line.skuId);
            Item item = items.get(sku.itemId);
            if (invalid(line)) continue;
            JsonObject group = groups.get(item.shopId);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("shopId", item.shopId);
                group.addProperty("shopName", item.shopName);
                group.add("items", new JsonArray());
                groups.put(item.shopId, group);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("id", item.id);
            entry.addProperty("name", item.name);
            entry.addProperty("picUrl", picture(item));
            entry.addProperty("shopId", item.shopId);
            JsonArray lines = new JsonArray();
            JsonObject s = new JsonObject();
            s.addProperty("skuId", sku.id);
            s.addProperty("price", sku.price);
            s.addProperty("costPrice", sku.price);
            s.addProperty("amount", line.amount);
            s.addProperty("stock", sku.stock);
            s.addProperty("gmtCreate", line.gmtCreate);
            s.addProperty("sourceType", line.sourceType);
            s.addProperty("sourceObjectId", line.sourceObjectId);
            s.addProperty("shopCartId", line.id);
            s.addProperty("itemId", item.id);
            s.addProperty("shopId", item.shopId);
            s.addProperty("miniPurchaseCount", 1);
            s.add("itemAttributes", skuAttributes(sku));
            lines.add(s);
            entry.add("skus", lines);
            group.getAsJsonArray("items").add(entry);
        }
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        out.add("list", list);
        return out;
    }

    public JsonObject shopCartModify(JsonObject in) {
        CartLine line = cartLine(text(in, "id"));
        Sku sku = sku(in.has("skuId") ? text(in, "skuId") : line.skuId);
        int amount = number(in, "amount");
        if (amount <= 0 || amount > sku.stock) throw new Fail("SHOP_CART_AMOUNT_INVALID", "库存不足或数量有误");
        line.skuId = sku.id;
        line.amount = amount;
        return new JsonObject();
    }

    public JsonObject shopCartDelete(JsonObject in) {
        List<CartLine> gone = new ArrayList<>();
        for (JsonElement id : array(in, "ids")) gone.add(cartLine(id.getAsString()));
        user().cart.removeAll(gone);
        return new JsonObject();
    }

    // ---- orders ----

    public JsonObject orderSettleConsult(JsonObject in) {
        int count = 0;
        JsonArray shortOf = new JsonArray();
        JsonArray names = new JsonArray();
        for (JsonElement supplier : array(in, "supplierClients")) {
            JsonObject s = supplier.getAsJsonObject();
            names.add(optText(s, "supplierName"));
            for (JsonElement goods : array(s, "goodsClients")) {
                JsonObject g = goods.getAsJsonObject();
                int n = number(g, "goodsCount");
                count += n;
                if (n > sku(text(g, "skuId")).stock) shortOf.add(optText(s, "supplierName"));
            }
        }
        if (shortOf.size() > 0) throw beyondLimit(shortOf);
        JsonObject out = new JsonObject();
        out.addProperty("skuCount", count);
        out.add("supplierNames", names);
        return out;
    }

    public JsonObject orderCreate(JsonObject in) {
        JsonArray suppliers = array(in, "orderSupplierClients");
        if (suppliers.size() == 0) throw new Fail("ORDER_GOODS_EMPTY", "请选择要购买的商品");
        if (!in.has("deliveryAddress")) throw new Fail("ORDER_ADDRESS_EMPTY", "请选择收货地址");
        JsonArray shortOf = new JsonArray();
        for (JsonElement supplier : suppliers) {
            for (JsonElement goods : array(supplier.getAsJsonObject(), "orderGoodsClients")) {
                JsonObject g = goods.getAsJsonObject();
                if (number(g, "goodsCount") <= 0 || number(g, "goodsCount") > sku(text(g, "skuId")).stock) {
                    shortOf.add(optText(supplier.getAsJsonObject(), "supplierName"));
                }
            }
        }
        if (shortOf.size() > 0) throw beyondLimit(shortOf);
        JsonObject out = new JsonObject();
        JsonArray orderIds = new JsonArray(), orderNos = new JsonArray(), supplierNames = new JsonArray();
        for (JsonElement supplier : suppliers) {
            JsonObject s = supplier.getAsJsonObject();
            Order order = new Order();
            order.id = next("o");
            order.no = "NO" + order.id;
            order.status = "WAIT_PAY";
            order.supplierId = optText(s, "supplierId");
            order.supplierName = optText(s, "supplierName");
            order.gmtCreate = now();
            order.address = in.getAsJsonObject("deliveryAddress");
            order.memo = optText(s, "memo");
            double fee = s.has("logisticsFee") && optText(s, "logisticsFee") != null ? amount(s, "logisticsFee") : 0;
            if (fee < 0) throw new Fail("PARAM_INVALID", "参数有误 logisticsFee");
            order.total += fee;
            logisticsFees.put(order.id, fee);
            for (JsonElement goods : array(s, "orderGoodsClients")) {
                JsonObject g = goods.getAsJsonObject();
                Sku sku = sku(text(g, "skuId"));
                int n = number(g, "goodsCount");
                sku.stock -= n;
                order.total += sku.price * n;
                JsonObject line = new JsonObject();
                line.addProperty("goodsId", sku.itemId);
                line.addProperty("skuId", sku.id);
                line.addProperty("goodsTitle", items.get(sku.itemId).name);
                line.addProperty("goodsMainPicUrl", picture(items.get(sku.itemId)));
                line.addProperty("specs", sku.spec);
                line.addProperty("goodsAmount", sku.price);
                line.addProperty("goodsCount", n);
                // each shop sends by one freight template: the rule FreightCalculate applies
                line.addProperty("logisticsTemplateId", "ft-" + items.get(sku.itemId).shopId);
                line.addProperty("orderId", order.id);
                line.addProperty("orderNo", order.no);
                line.addProperty("orderGoodsLinkId", order.id + "-" + (order.goods.size() + 1));
                line.addProperty("promotedUserId", optText(g, "promotedUserId"));
                order.goods.add(line);
            }
            user().orders.put(order.id, order);
            orderIds.add(order.id);
            orderNos.add(order.no);
            supplierNames.add(order.supplierName);
        }
        // bought from the cart, the lines of the bought SKUs leave it
        if ("SHOP_CART".equals(optText(in, "orderSourceType"))) {
            for (Order order : user().orders.values()) {
                if (orderNos.contains(new com.google.gson.JsonPrimitive(order.no))) {
                    for (JsonObject g : order.goods) user().cart.removeIf(l -> l.skuId.equals(g.get("skuId").getAsString()));
                }
            }
        }
        out.add("ids", orderIds);
        out.add("orderNos", orderNos);
        out.add("supplierNames", supplierNames);
        return out;
    }

    public JsonObject orderListQueryByStatus(JsonObject in) {
        String status = optText(in, "orderStatus"), evaluate = optText(in, "evaluateStatus");
        List<JsonObject> found = new ArrayList<>();
        for (Order order : user().orders.values()) {
            JsonObject o = detail(order);
            if (evaluate != null && !evaluate.isEmpty() && !evaluate.equals(o.getAsJsonObject("evaluateStatus").get("name").getAsString())) continue;
            if (status == null || status.isEmpty() || status.equals(order.status)) found.add(o);
        }
        return page(in, found, "orderSimpleClients");
    }

    public JsonObject orderDetailQuery(JsonObject in) {
        JsonObject out = new JsonObject();
        out.add("orderDetailClient", detail(order(text(in, "orderId"))));
        return out;
    }

    public JsonObject orderCancel(JsonObject in) {
        Order order = order(text(in, "orderId"));
        if (!"WAIT_PAY".equals(order.status)) throw new Fail("ORDER_STATUS_ERROR", "订单当前状态不能取消");
        close(order);
        return new JsonObject();
    }

    /** The order closes unpaid and its goods go back to stock. */
    private void close(Order order) {
        order.status = "TRADING_CLOSE";
        for (JsonObject line : order.goods) skus.get(line.get("skuId").getAsString()).stock += line.get("goodsCount").getAsInt();
    }

    /** When the order's pay time ends: 30 minutes after it was made. */
    private static long payBy(Order order) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(order.gmtCreate).getTime() + 30 * 60_000L;
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- user and addresses ----

    public JsonObject userHomeIndex(JsonObject in) {
        JsonObject out = new JsonObject();
        out.addProperty("userId", user().id);
        out.addProperty("nickName", user().nickName);
        out.addProperty("userLogoUrl", user().logoUrl);
        int waitPay = 0;
        for (Order order : user().orders.values()) if ("WAIT_PAY".equals(order.status)) waitPay++;
        out.addProperty("waitPayOrderCount", waitPay);
        int unread = 0;
        for (JsonObject chan : user().chats) unread += chan.get("unReadMsgCount").getAsInt();
        out.addProperty("unReadMsgCount", unread);
        return out;
    }

    public JsonObject address_deliveryAddressQuery(JsonObject in) {
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        user().addresses.forEach(list::add);
        out.add("addressInfoList", list);
        return out;
    }

    public JsonObject address_deliveryAddressCreate(JsonObject in) {
        JsonObject info = in.getAsJsonObject("addressInfo");
        if (info == null) throw new Fail("ADDRESS_INFO_EMPTY", "请填写收货地址");
        JsonObject address = new JsonObject();
        address.addProperty("id", next("a"));
        address.addProperty("name", text(info, "name"));
        address.addProperty("cell", text(info, "cell"));
        for (String level : new String[]{"provinceId", "cityId", "districtId"}) address.addProperty(level, text(info, level));
        address.addProperty("provinceName", area(info, "provinceId"));
        address.addProperty("cityName", area(info, "cityId"));
        address.addProperty("districtName", area(info, "districtId"));
        address.addProperty("address", text(info, "address"));
        boolean defaulted = user().addresses.isEmpty() || (info.has("defaulted") && info.get("defaulted").getAsBoolean());
        if (defaulted) user().addresses.forEach(a -> a.addProperty("defaulted", false));
        address.addProperty("defaulted", defaulted);
        user().addresses.add(address);
        JsonObject out = new JsonObject();
        out.addProperty("addressId", address.get("id").getAsString());
        return out;
    }

    // ---- home and channels: more endpoints ----

    /** A promotion (project activity) of a channel: its banner, end and the items it sells. */
    static class Activity {
        String id, name, channelId, gmtEnd;
        List<String> itemIds = new ArrayList<>();
    }

    final Map<String, Activity> activities = new LinkedHashMap<>();

    {
        activity("pa1", "年货节", "c2", "i3");
        activity("pa2", "好物推荐", "c1", "i1", "i2");
    }

    private void activity(String id, String name, String channelId, String... itemIds) {
        Activity a = new Activity();
        a.id = id;
        a.name = name;
        a.channelId = channelId;
        a.gmtEnd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + 3 * 24 * 3600 * 1000L));
        a.itemIds.addAll(java.util.Arrays.asList(itemIds));
        activities.put(id, a);
    }

    /** A promotion's banner picture: a band in the promotion's own colour. */
    private String banner(Activity a) {
        int colour = 0x804020 | (a.id.hashCode() * 0x2F6B1D & 0x7F7FDF);
        return putImage(a.id + "-banner", png(8, 3, 16, (x, y) -> y == 1, colour, 0xFFFFFF & ~colour | 0x808080));
    }

    /** The home header: a banner and a guide tile for each promotion. */
    private void homeHeader(JsonObject out) {
        JsonArray banners = new JsonArray(), guides = new JsonArray();
        for (Activity a : activities.values()) {
            JsonObject banner = new JsonObject();
            banner.addProperty("id", "b-" + a.id);
            banner.addProperty("linkUrl", "jalratec://activity?activityId=" + a.id);
            banner.addProperty("bannerImageUrl", banner(a));
            banners.add(banner);
            JsonObject guide = new JsonObject();
            guide.addProperty("title", a.name);
            guide.addProperty("backgroundUrl", banner(a));
            guide.addProperty("redirectObjectId", a.id);
            guide.addProperty("redirectObjectType", "PROJECT_ACTIVITY");
            guides.add(guide);
        }
        JsonObject adv = new JsonObject();
        adv.add("guideList", guides);
        out.add("bannerList", banners);
        out.add("advInfo", adv);
    }

    private String channel(JsonObject in, String key) {
        String channelId = text(in, key);
        if (!channels.containsKey(channelId)) throw new Fail("CHANNEL_NOT_FOUND", "频道不存在");
        return channelId;
    }

    public JsonObject projectActivityQuery(JsonObject in) {
        String channelId = channel(in, "objectId");
        JsonArray list = new JsonArray();
        for (Activity a : activities.values()) {
            if (a.channelId.equals(channelId)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", a.id);
                o.addProperty("activityName", a.name);
                o.addProperty("bannerImageUrl", banner(a));
                list.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("projectActivityList", list);
        return out;
    }

    public JsonObject bannerQuery(JsonObject in) {
        String channelId = channel(in, "objectId");
        JsonArray list = new JsonArray();
        for (Activity a : activities.values()) {
            if (a.channelId.equals(channelId)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", "b-" + a.id);
                o.addProperty("objectId", channelId);
                o.addProperty("linkUrl", "jalratec://activity?activityId=" + a.id);
                o.addProperty("bannerImageUrl", banner(a));
                list.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("bannerList", list);
        return out;
    }

    public JsonObject projectActivityDetailQuery(JsonObject in) {
        Activity a = activities.get(text(in, "projectActivityId"));
        if (a == null) throw new Fail("PROJECT_ACTIVITY_NOT_FOUND", "活动不存在或已结束");
        List<JsonObject> goods = new ArrayList<>();
        for (String id : a.itemIds) goods.add(listItem(items.get(id)));
        JsonObject out = page(in, goods, "goodsList");
        out.addProperty("projectActivityId", a.id);
        out.addProperty("projectActivityName", a.name);
        out.addProperty("projectActivityGmtEnd", a.gmtEnd);
        out.addProperty("topBannerImageUrl", banner(a));
        return out;
    }

    /** The recommended feed: every item, best sellers first; the items with a video come apart, with it. */
    public JsonObject itemRecommend(JsonObject in) {
        List<JsonObject> all = new ArrayList<>();
        JsonArray videos = new JsonArray();
        for (Item item : items.values()) {
            JsonObject o = listItem(item);
            if (!item.video) {
                all.add(o);
            } else if (!in.has("currentPage") || number(in, "currentPage") <= 1) {
                videos.add(o);
            }
        }
        all.sort((x, y) -> Integer.compare(y.get("salesCount").getAsInt(), x.get("salesCount").getAsInt()));
        JsonObject out = page(in, all, "normalItems");
        out.add("videoItems", videos);
        return out;
    }

    /** How many of the item the orders not closed hold, all users' orders. */
    private int sales(Item item) {
        int count = 0;
        for (Order order : users.values().stream().flatMap(u -> u.orders.values().stream()).toArray(Order[]::new)) {
            if ("TRADING_CLOSE".equals(order.status)) continue;
            for (JsonObject line : order.goods) {
                if (item.id.equals(line.get("goodsId").getAsString())) count += line.get("goodsCount").getAsInt();
            }
        }
        return count;
    }

    /** An item as the lists show it; an item with a video carries it (videoUrl, with the picture as its cover). */
    JsonObject listItem(Item item) {
        JsonObject o = new JsonObject();
        o.addProperty("id", item.id);
        o.addProperty("name", item.name);
        o.addProperty("title", item.name);
        o.addProperty("subTitle", item.subTitle);
        o.addProperty("price", item.price);
        o.addProperty("virtualPrice", item.virtualPrice);
        o.addProperty("salesCount", String.valueOf(sales(item)));
        o.addProperty("picUrl", picture(item));
        if (item.video) {
            o.addProperty("videoUrl", imageBase + "videos/" + item.id + ".mp4");
            o.addProperty("videoCoverUrl", o.get("picUrl").getAsString());
        }
        return o;
    }

    // (end of home and channels)

    // ---- search: more endpoints ----

    private List<Item> matching(String query) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        List<Item> found = new ArrayList<>();
        for (Item item : items.values()) {
            if (item.name.toLowerCase(Locale.ROOT).contains(q) || item.shopName.toLowerCase(Locale.ROOT).contains(q)) found.add(item);
        }
        return found;
    }

    /** Items whose name or shop matches the keyword, in the order asked for. */
    public JsonObject itemSearch(JsonObject in) {
        List<JsonObject> found = new ArrayList<>();
        for (Item item : matching(text(in, "query"))) found.add(listItem(item));
        String orderBy = optText(in, "orderBy");
        java.util.Comparator<JsonObject> bySales = java.util.Comparator.comparingInt(o -> o.get("salesCount").getAsInt());
        java.util.Comparator<JsonObject> byPrice = java.util.Comparator.comparingDouble(o -> o.get("price").getAsDouble());
        if (orderBy == null || orderBy.isEmpty() || "NORMAL_DESC".equals(orderBy)) {
            // the shop's own order
        } else if ("SALES_COUNT_ASC".equals(orderBy)) {
            found.sort(bySales);
        } else if ("SALES_COUNT_DESC".equals(orderBy)) {
            found.sort(bySales.reversed());
        } else if ("PRICE_ASC".equals(orderBy)) {
            found.sort(byPrice);
        } else if ("PRICE_DESC".equals(orderBy)) {
            found.sort(byPrice.reversed());
        } else {
            throw new Fail("PARAM_INVALID", "参数有误 orderBy");
        }
        return page(in, found, "list");
    }

    /** Names of the items the keyword matches. */
    public JsonObject itemSearchSuggest(JsonObject in) {
        JsonArray list = new JsonArray();
        for (Item item : matching(text(in, "query"))) list.add(item.name);
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    // (end of search)

    // ---- item detail: more endpoints ----

    /** The item's picture, drawn in the item's own colour. */
    private String picture(Item item) {
        int colour = 0x404040 | (item.id.hashCode() * 0x2F6B1D & 0xBFBFBF);
        return putImage(item.id + "-picture", png(1, 1, 64, (x, y) -> true, colour, colour));
    }

    /** The video of an item that has one, by its file name (<item id>.mp4); null for none. */
    byte[] video(String name) {
        Item item = items.get(name.replaceFirst("\\.mp4$", ""));
        return item != null && item.video && name.endsWith(".mp4") ? Clip.MP4 : null;
    }

    /** The item's pictures and videos: its video if it has one, then one picture, drawn in the item's own colour. */
    public JsonObject itemAlbumQuery(JsonObject in) {
        Item item = item(text(in, "id"));
        JsonArray albums = new JsonArray();
        if (item.video) {
            JsonObject videoType = new JsonObject();
            videoType.addProperty("name", "VIDEO");
            videoType.addProperty("message", "视频");
            JsonObject video = new JsonObject();
            video.add("dataType", videoType);
            video.addProperty("dataUrl", imageBase + "videos/" + item.id + ".mp4");
            albums.add(video);
        }
        JsonObject type = new JsonObject();
        type.addProperty("name", "PICTURE");
        type.addProperty("message", "图片");
        JsonObject picture = new JsonObject();
        picture.add("dataType", type);
        picture.addProperty("dataUrl", picture(item));
        albums.add(picture);
        JsonObject out = new JsonObject();
        out.add("albums", albums);
        return out;
    }

    /** One attribute (the item's specName) whose values are the item's SKUs, and a link from each value id to its SKU. */
    public JsonObject itemAttributeQuery(JsonObject in) {
        Item item = item(text(in, "id"));
        JsonObject attr = new JsonObject();
        attr.addProperty("id", item.id + "-a");
        attr.addProperty("itemId", item.id);
        attr.addProperty("name", item.specName);
        JsonArray values = new JsonArray();
        JsonArray links = new JsonArray();
        for (Sku sku : item.skus) {
            JsonObject value = new JsonObject();
            value.addProperty("id", sku.id + "-v");
            value.addProperty("value", sku.spec);
            value.addProperty("attrId", item.id + "-a");
            values.add(value);
            JsonObject s = new JsonObject();
            s.addProperty("id", sku.id);
            s.addProperty("itemId", item.id);
            s.addProperty("attrValues", sku.spec);
            s.addProperty("price", sku.price);
            s.addProperty("stock", sku.stock);
            s.addProperty("miniPurchaseCount", 1);
            JsonObject link = new JsonObject();
            link.addProperty("attrValIds", sku.id + "-v");
            link.add("sku", s);
            links.add(link);
        }
        attr.add("values", values);
        JsonArray list = new JsonArray();
        list.add(attr);
        JsonObject out = new JsonObject();
        out.add("list", list);
        out.add("attrValIdsSkuLinks", links);
        return out;
    }

    /** The line's SKU as its attribute values: the one attribute (specName) of itemAttributeQuery, valued as the SKU. */
    private JsonArray skuAttributes(Sku sku) {
        JsonObject value = new JsonObject();
        value.addProperty("id", sku.id + "-v");
        value.addProperty("value", sku.spec);
        value.addProperty("attrId", sku.itemId + "-a");
        JsonObject attr = new JsonObject();
        attr.addProperty("id", sku.itemId + "-a");
        attr.addProperty("itemId", sku.itemId);
        attr.addProperty("name", items.get(sku.itemId).specName);
        attr.add("values", new JsonArray());
        attr.getAsJsonArray("values").add(value);
        JsonArray attrs = new JsonArray();
        attrs.add(attr);
        return attrs;
    }

    public JsonObject itemContentQuery(JsonObject in) {
        Item item = item(text(in, "id"));
        JsonObject out = new JsonObject();
        out.addProperty("content", item.subTitle);
        return out;
    }

    /** How many reviews the item has, and the newest of them. */
    public JsonObject itemNewCommentQuery(JsonObject in) {
        Item item = item(text(in, "id"));
        int count = 0;
        JsonObject newest = null;
        for (JsonObject e : evaluations.values()) {
            for (JsonElement c : e.getAsJsonArray("orderCommentDetailList")) {
                if (!c.getAsJsonObject().get("goodsId").getAsString().equals(item.id)) continue;
                count++;
                newest = c.getAsJsonObject();
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("commentInfoTotalCount", count);
        if (newest != null) out.add("newCommentInfo", newest.deepCopy());
        return out;
    }

    /** Other items of the same shop. */
    public JsonObject recommendItemQuery(JsonObject in) {
        Item item = item(text(in, "id"));
        JsonArray list = new JsonArray();
        for (Item other : items.values()) {
            if (other == item || !other.shopId.equals(item.shopId)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", other.id);
            o.addProperty("name", other.name);
            o.addProperty("price", other.price);
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("recommendItems", list);
        return out;
    }

    Item item(String id) {
        Item item = items.get(id);
        if (item == null) throw new Fail("ITEM_NOT_FOUND", "商品不存在或已下架");
        return item;
    }

    // (end of item detail)

    // ---- cart: more endpoints ----

    /** A line whose SKU is sold out can no longer be bought: the cart shows it apart, as invalid. */
    private boolean invalid(CartLine line) {
        return skus.get(line.skuId).stock == 0;
    }

    public JsonObject shopCartInvalidItemPageQuery(JsonObject in) {
        List<JsonObject> found = new ArrayList<>();
        for (CartLine line : user().cart) {
            if (!invalid(line)) continue;
            Item item = items.get(skus.get(line.skuId).itemId);
            JsonObject o = new JsonObject();
            o.addProperty("id", item.id);
            o.addProperty("title", item.name);
            o.addProperty("name", item.name);
            o.addProperty("subTitle", item.subTitle);
            o.addProperty("price", skus.get(line.skuId).price);
            o.addProperty("virtualPrice", item.virtualPrice);
            found.add(o);
        }
        return page(in, found, "list");
    }

    public JsonObject shopCartClean(JsonObject in) {
        user().cart.removeIf(this::invalid);
        return new JsonObject();
    }

    // (end of cart)

    // ---- orders and pay: more endpoints ----

    /** What each order is to take off the balance and charge to WeChat, as the app split it. */
    private final Map<String, double[]> paySplits = new HashMap<>();
    /** Orders whose receipt time was extended (once each), and the carrier numbers of shipped ones. */
    private final List<String> extended = new ArrayList<>();
    private final Map<String, String> shipments = new HashMap<>();
    private final Map<String, Double> logisticsFees = new HashMap<>();

    /** The seller ships a paid order: it waits for receipt and has a tracking number. */
    public void ship(String orderId) {
        Order order = order(orderId);
        if (!"WAIT_DELIVERY".equals(order.status)) throw new Fail("ORDER_STATUS_ERROR", "订单当前状态不能发货");
        moved(order, "WAIT_RECEIVE");
        shipments.put(order.no, "SF" + order.no);
        notice(user(), "sys", "系统通知", "您的订单" + order.no + "已发货，请注意查收");
        order.trace.add(0, step("ACCEPT", "已揽收", "【" + order.supplierName + "】已揽收", optText(order.address, "area")));
    }

    /** The status the order has now, by id. */
    public String orderStatus(String orderId) {
        return order(orderId).status;
    }

    /** The red-packet cap of an order, or, before any order exists (the confirm page), of the total the page sends. */
    public JsonObject orderCouponPayAmountCalculate(JsonObject in) {
        double total;
        if (optText(in, "orderNo") == null) {
            if (number(in, "skuCount") <= 0) throw new Fail("PARAM_INVALID", "参数有误 skuCount");
            total = amount(in, "totalAmount");
        } else {
            Order order = orderByNo(text(in, "orderNo"));
            if (!"WAIT_PAY".equals(order.status)) throw new Fail("ORDER_STATUS_ERROR", "订单当前状态不能付款");
            total = order.total;
        }
        JsonObject out = new JsonObject();
        double redPacket = account("USER_BALANCE_ACCOUNT").amount;
        out.addProperty("accountAvailableAmount", redPacket);
        out.addProperty("availableAmount", Math.min(redPacket, total));
        out.addProperty("prompt", "红包余额可抵扣订单金额");
        return out;
    }

    /** The split of one order, or of a checkout's orders ("NO1,NO2"): the balance part goes to them in turn. */
    public JsonObject modifyOrderPayInfo(JsonObject in) {
        List<Order> paid = new ArrayList<>();
        double total = 0;
        for (String no : text(in, "orderNo").split(",")) {
            Order order = orderByNo(no.trim());
            if (!"WAIT_PAY".equals(order.status)) throw new Fail("ORDER_STATUS_ERROR", "订单当前状态不能付款");
            paid.add(order);
            total += order.total;
        }
        double balance = amount(in, "balancePayAmount"), wechat = amount(in, "weChatPayAmount");
        if (balance < 0 || wechat < 0 || balance > account("USER_BALANCE_ACCOUNT").amount + 1e-9 || Math.abs(balance + wechat - total) > 0.005) {
            throw new Fail("ORDER_PAY_AMOUNT_ERROR", "支付金额有误");
        }
        for (Order order : paid) {
            double part = Math.min(balance, order.total);
            balance -= part;
            paySplits.put(order.no, new double[]{part, order.total - part});
        }
        return new JsonObject();
    }

    public JsonObject orderPayApply(JsonObject in) {
        JsonObject params = new JsonObject();
        for (JsonElement no : array(in, "orderNos")) {
            Order order = orderByNo(no.getAsString());
            if (!"WAIT_PAY".equals(order.status)) throw new Fail("ORDER_STATUS_ERROR", "订单当前状态不能付款");
            params.addProperty("prepayid", "wx" + order.no);
        }
        // appid, partnerid and sign are fixed strings, and each prepayid is only "wx" plus an
        // order number; WeChat Pay's app payment needs the app id and merchant id registered with
        // it, a prepay id returned by its unified order and a signature over these parameters, so
        // it would not accept these values.
        params.addProperty("appid", "wx-stub-app");
        params.addProperty("partnerid", "stub-partner");
        params.addProperty("noncestr", next("n"));
        params.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addProperty("sign", "stub-sign");
        JsonObject out = new JsonObject();
        out.addProperty("depositUrl", params.toString());
        return out;
    }

    /** WeChat answered paid: the orders are paid, each with the balance part the app split off. */
    public JsonObject orderPay(JsonObject in) {
        double total = 0;
        for (JsonElement no : array(in, "orderNos")) total += settle(orderByNo(no.getAsString()), false);
        JsonObject out = new JsonObject();
        out.addProperty("totalAmount", total);
        return out;
    }

    public JsonObject orderBalancePay(JsonObject in) {
        double total = 0;
        for (String no : text(in, "orderNos").split(",")) total += settle(orderByNo(no.trim()), true);
        JsonObject out = new JsonObject();
        out.addProperty("totalAmount", total);
        return out;
    }

    public JsonObject orderExtendReceive(JsonObject in) {
        Order order = order(text(in, "orderId"));
        if (!"WAIT_RECEIVE".equals(order.status)) throw new Fail("ORDER_STATUS_ERROR", "订单当前状态不能延长收货");
        if (extended.contains(order.id)) throw new Fail("ORDER_EXTEND_RECEIVE_LIMIT", "每笔订单只能延长一次");
        extended.add(order.id);
        return new JsonObject();
    }

    public JsonObject orderReceive(JsonObject in) {
        Order order = order(text(in, "orderId"));
        if (!"WAIT_RECEIVE".equals(order.status)) throw new Fail("ORDER_STATUS_ERROR", "订单当前状态不能确认收货");
        moved(order, "TRADING_SUCCESS");
        rewardFanOrder(order);
        if (shipments.containsKey(order.no)) {
            order.trace.add(0, step("RECEIPT", "已签收", "已签收，签收人：" + optText(order.address, "receiver"), optText(order.address, "area")));
        }
        return new JsonObject();
    }

    /** A step of a parcel's trace, stamped now, as it happens: its status (name, message), station and place. */
    private static JsonObject step(String status, String message, String station, String location) {
        JsonObject step = new JsonObject();
        step.addProperty("acceptStation", station);
        step.addProperty("gmtAccept", now());
        step.addProperty("location", location);
        JsonObject detail = new JsonObject();
        detail.addProperty("name", status);
        detail.addProperty("message", message);
        step.add("detailStatus", detail);
        return step;
    }

    public JsonObject orderLogisticsQuery(JsonObject in) {
        Order order = orderByNo(text(in, "orderNo"));
        String trackingNo = shipments.get(order.no);
        if (trackingNo == null) throw new Fail("ORDER_LOGISTICS_NOT_FOUND", "暂无物流信息");
        JsonArray steps = new JsonArray();
        order.trace.forEach(step -> steps.add(step.deepCopy()));
        JsonObject detail = new JsonObject();
        detail.addProperty("channelLogisticsCompanyName", "顺丰速运");
        detail.addProperty("logisticsNo", trackingNo);
        detail.add("logisticsItemClientList", steps);
        JsonObject out = new JsonObject();
        out.add("logisticsDetailClient", detail);
        return out;
    }

    public JsonObject orderTradeSnapshotListQuery(JsonObject in) {
        Order order = order(text(in, "orderId"));
        if ("WAIT_PAY".equals(order.status) || "TRADING_CLOSE".equals(order.status)) {
            throw new Fail("ORDER_SNAPSHOT_NOT_FOUND", "订单未付款，没有交易快照");
        }
        JsonArray list = new JsonArray();
        for (JsonObject line : order.goods) list.add(line.deepCopy());
        JsonObject out = new JsonObject();
        out.add("orderTradeSnapshotSimpleClients", list);
        return out;
    }

    /** Freight: 6.00 for the first piece and 1.00 for each more, free within 上海市 (where the shops send from). */
    public JsonObject FreightCalculate(JsonObject in) {
        String region = text(in, "region");
        int pieces = 0;
        for (String line : text(in, "freightList").split("\\|")) {
            String[] parts = line.split(",");
            if (parts.length != 3) throw new Fail("PARAM_INVALID", "参数有误 freightList");
            sku(parts[2]);
            pieces += Integer.parseInt(parts[1]);
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalFee", region.startsWith("上海市") || pieces == 0 ? 0 : 6.0 + (pieces - 1));
        return out;
    }

    /** An unpaid order takes a new address and the freight quoted for it. */
    public JsonObject modifyOrderDeliveryAddress(JsonObject in) {
        Order order = order(text(in, "orderId"));
        if (!"WAIT_PAY".equals(order.status)) throw new Fail("ORDER_STATUS_ERROR", "订单当前状态不能修改地址");
        JsonObject address = in.getAsJsonObject("deliveryAddress");
        if (address == null) throw new Fail("ORDER_ADDRESS_EMPTY", "请选择收货地址");
        double fee = amount(in, "logisticsFee");
        order.total += fee - logisticsFees.getOrDefault(order.id, 0.0);
        logisticsFees.put(order.id, fee);
        JsonObject delivery = new JsonObject();
        delivery.addProperty("addressId", optText(address, "id"));
        delivery.addProperty("receiver", optText(address, "name"));
        delivery.addProperty("cell", optText(address, "cell"));
        delivery.addProperty("area", optText(address, "provinceName") + optText(address, "cityName") + optText(address, "districtName"));
        delivery.addProperty("address", optText(address, "address"));
        order.address = delivery;
        return new JsonObject();
    }

    private double settle(Order order, boolean byBalanceOnly) {
        if (!"WAIT_PAY".equals(order.status)) throw new Fail("ORDER_STATUS_ERROR", "订单当前状态不能付款");
        double[] split = paySplits.getOrDefault(order.no, new double[]{0, order.total});
        if (byBalanceOnly && split[1] > 0.005) throw new Fail("ORDER_BALANCE_NOT_ENOUGH", "红包余额不足以支付该订单");
        if (split[0] > account("USER_BALANCE_ACCOUNT").amount + 1e-9) throw new Fail("ORDER_BALANCE_NOT_ENOUGH", "红包余额不足");
        if (split[0] > 0) book("USER_BALANCE_ACCOUNT", "O", split[0], "订单" + order.no + "红包抵扣");
        moved(order, "WAIT_DELIVERY");
        return order.total;
    }

    /** The order fields of the paying and shipping states, for detail(). */
    private void orderMore(Order order, JsonObject o) {
        JsonObject status = o.getAsJsonObject("orderStatus");
        status.addProperty("message", statusText(order.status));
        o.addProperty("extend", extended.contains(order.id));
        o.addProperty("gmtPay", order.gmtPay);
        o.addProperty("gmtDelivery", order.gmtDelivery);
        o.addProperty("gmtReceive", order.gmtReceive);
        double fee = logisticsFees.getOrDefault(order.id, 0.0);
        o.addProperty("logisticsFee", fee);
        o.addProperty("goodAmountTotal", order.total - fee);
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            o.addProperty("gmtPreparePay", format.format(new Date(payBy(order))));
            if (order.gmtDelivery != null) {
                // received automatically ten days after shipping, three more once extended
                long days = extended.contains(order.id) ? 13 : 10;
                o.addProperty("gmtPrepareReceive", format.format(new Date(format.parse(order.gmtDelivery).getTime() + days * 86_400_000L)));
            }
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        String evaluateId = null;
        for (Map.Entry<String, JsonObject> e : evaluations.entrySet()) if (e.getValue().get("orderNo").getAsString().equals(order.no)) evaluateId = e.getKey();
        JsonObject evaluate = new JsonObject();
        boolean evaluated = evaluateId != null;
        evaluate.addProperty("name", "TRADING_SUCCESS".equals(order.status) && !evaluated ? "WAIT_EVALUATION" : "NONE");
        o.addProperty("memo", order.memo);
        o.add("evaluateStatus", evaluate);
        o.addProperty("evaluateId", evaluateId);
        boolean paid = !"WAIT_PAY".equals(order.status) && !"TRADING_CLOSE".equals(order.status);
        for (JsonElement line : o.getAsJsonArray("orderGoodsSnapshotSimpleClients")) {
            JsonObject g = line.getAsJsonObject();
            g.addProperty("paid", paid);
            g.addProperty("received", "TRADING_SUCCESS".equals(order.status));
            if (!g.has("afterStatus")) {
                JsonObject after = new JsonObject();
                after.addProperty("name", "INIT");
                g.add("afterStatus", after);
            }
        }
    }

    private static String statusText(String status) {
        switch (status) {
            case "WAIT_PAY": return "等待买家付款";
            case "WAIT_DELIVERY": return "买家已付款";
            case "WAIT_RECEIVE": return "卖家已发货";
            case "TRADING_SUCCESS": return "交易成功";
            default: return "交易关闭";
        }
    }

    private Order orderByNo(String no) {
        for (Order order : user().orders.values()) if (order.no.equals(no)) return order;
        throw new Fail("ORDER_NOT_FOUND", "订单不存在");
    }

    private static double amount(JsonObject in, String key) {
        try {
            return Double.parseDouble(text(in, key));
        } catch (NumberFormatException e) {
            throw new Fail("PARAM_INVALID", "参数有误 " + key);
        }
    }

    // (end of orders and pay)

    // ---- after-sale and evaluations: more endpoints ----

    static class Return {
        String no, orderId, linkId, type, status, reason, memo, goodsStatus, gmtApply, closedReason;
        String logisticsNo, buyerCell, logisticsMemo, logisticsCompany;
        /** The deadlines of the seller's audit, the buyer's sending and the seller's handling, each set as its state is entered. */
        String gmtAuditTimeout, gmtBuyerDeliveryTimeout, gmtSellerHandleTimeout;
        int logisticsCompanyId;
        JsonArray voucherUrls = new JsonArray();
        double refundAmount;
        boolean enabled = true;
        /** The returned parcel's steps, newest first, each stamped as it happened. */
        final List<JsonObject> trace = new ArrayList<>();
    }

    /** Two days from now, the time each party has to act on a return. */
    private static String inTwoDays() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + 2 * 86_400_000L));
    }

    /** Each shop's return address (receiver, cell, area, address), where the goods of its returns go back to. */
    private final Map<String, JsonObject> returnAddresses = new HashMap<>();

    {
        returnAddress("s1", "好物小店售后", "13800000001", "上海市 上海市 徐汇区", "漕溪北路 8 号");
        returnAddress("s2", "鲜果园售后", "13800000002", "北京市 北京市 朝阳区", "建国路 88 号");
    }

    private void returnAddress(String shopId, String receiver, String cell, String area, String address) {
        JsonObject a = new JsonObject();
        a.addProperty("addressId", "ra-" + shopId);
        a.addProperty("receiver", receiver);
        a.addProperty("cell", cell);
        a.addProperty("area", area);
        a.addProperty("address", address);
        returnAddresses.put(shopId, a);
    }

    private final Map<String, JsonObject> evaluations = new LinkedHashMap<>();
    private final String[] logisticsCompanies = {"顺丰速运", "中通快递", "圆通速递"};
    /** Base of the image URLs: the server's own, as the last upload gave it. */
    String imageBase = "";

    /** The pay channel and the seller move an order outside the app (paid, shipped, received). */
    public void orderMoves(String orderId, String status) {
        moved(order(orderId), status);
    }

    /** The order was made the given time ago: its pay time runs out 30 minutes after that. */
    public void orderMadeAgo(String orderId, long millis) {
        order(orderId).gmtCreate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() - millis));
    }

    /** The order takes the status, with the time of each step it passed on the way that has none yet. */
    private void moved(Order order, String status) {
        order.status = status;
        boolean received = status.equals("TRADING_SUCCESS");
        boolean shipped = received || status.equals("WAIT_RECEIVE");
        if (order.gmtPay == null && (shipped || status.equals("WAIT_DELIVERY"))) order.gmtPay = now();
        if (order.gmtDelivery == null && shipped) order.gmtDelivery = now();
        if (order.gmtReceive == null && received) order.gmtReceive = now();
    }

    /** The seller accepts a return: a refund only is paid back, a return waits for the goods. */
    public void sellerConfirmsReturn(String returnsNo) {
        Return r = aReturn(returnsNo);
        if (!"WAIT_SELLER_CONFIRM".equals(r.status)) throw new Fail("RETURNS_STATUS_ERROR", "售后单当前状态不能确认");
        boolean refund = "REFUND".equals(r.type);
        r.status = refund ? "RETURNS_SUCCESS" : "WAIT_BUYER_DELIVERY";
        if (!refund) r.gmtBuyerDeliveryTimeout = inTwoDays();
        goodsLine(r.linkId).add("afterStatus", named(refund ? "AFTER_SUCCESS" : "WAIT_BUYER_DELIVERY"));
    }

    public JsonObject orderGoodsSnapshotDetailQuery(JsonObject in) {
        JsonObject line = goodsLine(text(in, "orderGoodsLinkId"));
        JsonObject detail = new JsonObject();
        detail.addProperty("goodsId", line.get("goodsId").getAsString());
        detail.addProperty("goodsTitle", line.get("goodsTitle").getAsString());
        detail.addProperty("specs", line.get("specs").getAsString());
        detail.addProperty("goodsCount", line.get("goodsCount").getAsInt());
        Item item = item(line.get("goodsId").getAsString());
        detail.addProperty("mainPicUrl", picture(item));
        detail.addProperty("detailContent", String.format(Locale.ROOT, "成交价 ¥%.2f，%s", line.get("goodsAmount").getAsDouble(), item.subTitle));
        JsonObject out = new JsonObject();
        out.add("orderGoodsSnapshotDetail", detail);
        return out;
    }

    public JsonObject orderReturnsApply(JsonObject in) {
        JsonObject line = goodsLine(text(in, "orderGoodsLinkId"));
        Order order = order(line.get("orderId").getAsString());
        if (!order.no.equals(text(in, "orderNo"))) throw new Fail("ORDER_NOT_FOUND", "订单不存在");
        String type = text(in, "returnsType");
        if (!type.equals("REFUND") && !type.equals("REFUND_AND_RETURN")) throw new Fail("PARAM_INVALID", "参数有误 returnsType");
        if ("WAIT_PAY".equals(order.status) || "TRADING_CLOSE".equals(order.status)) {
            throw new Fail("ORDER_STATUS_ERROR", "订单未付款，不能申请售后");
        }
        if (type.equals("REFUND_AND_RETURN") && "WAIT_DELIVERY".equals(order.status)) {
            throw new Fail("ORDER_STATUS_ERROR", "商品未发货，只能申请退款");
        }
        for (Return r : user().returns.values()) {
            if (r.linkId.equals(line.get("orderGoodsLinkId").getAsString()) && !r.status.startsWith("RETURNS_")) {
                throw new Fail("RETURNS_EXIST", "该商品已有进行中的售后");
            }
        }
        double most = line.get("goodsAmount").getAsDouble() * line.get("goodsCount").getAsInt();
        double amount = in.has("refundAmount") ? in.get("refundAmount").getAsDouble() : 0;
        if (amount <= 0 || amount > most + 1e-6) throw new Fail("REFUND_AMOUNT_INVALID", "退款金额有误");
        Return r = new Return();
        r.no = "RT" + next("");
        r.orderId = order.id;
        r.linkId = line.get("orderGoodsLinkId").getAsString();
        r.type = type;
        r.status = "WAIT_SELLER_CONFIRM";
        r.reason = optText(in, "reason");
        r.memo = optText(in, "memo");
        r.goodsStatus = optText(in, "goodsStatus");
        r.refundAmount = amount;
        r.gmtApply = now();
        r.gmtAuditTimeout = inTwoDays();
        user().returns.put(r.no, r);
        line.add("afterStatus", named("WAIT_AUDIT"));
        JsonObject out = new JsonObject();
        out.addProperty("returnsNo", r.no);
        return out;
    }

    public JsonObject orderReturnsListQuery(JsonObject in) {
        List<JsonObject> found = new ArrayList<>();
        List<Return> all = new ArrayList<>(user().returns.values());
        java.util.Collections.reverse(all);
        for (Return r : all) {
            if (!r.enabled) continue;
            JsonObject o = returnInfo(r);
            JsonObject line = goodsLine(r.linkId);
            JsonObject snapshot = line.deepCopy();
            o.add("orderGoodsSnapshot", snapshot);
            Order order = order(r.orderId);
            JsonObject shop = new JsonObject();
            shop.addProperty("id", order.supplierId);
            shop.addProperty("shopName", order.supplierName);
            o.add("shopInfo", shop);
            found.add(o);
        }
        return page(in, found, "orderReturnsList");
    }

    public JsonObject orderReturnsDetail(JsonObject in) {
        String linkId = text(in, "orderGoodsLinkId");
        Return found = null;
        for (Return r : user().returns.values()) if (r.linkId.equals(linkId) && order(r.orderId).no.equals(text(in, "orderNo"))) found = r;
        if (found == null) throw new Fail("RETURNS_NOT_FOUND", "售后单不存在");
        JsonObject out = new JsonObject();
        out.add("orderReturnsInfo", returnInfo(found));
        out.add("orderGoodsSnapshot", goodsLine(linkId).deepCopy());
        out.addProperty("canCancel", !found.status.startsWith("RETURNS_"));
        return out;
    }

    public JsonObject orderReturnsCancel(JsonObject in) {
        Return r = aReturn(text(in, "returnsNo"));
        if (r.status.startsWith("RETURNS_")) throw new Fail("RETURNS_STATUS_ERROR", "售后单已结束，不能撤销");
        r.status = "RETURNS_CLOSED";
        r.closedReason = "买家撤销申请";
        goodsLine(r.linkId).add("afterStatus", named("CANCEL_AFTER"));
        return new JsonObject();
    }

    public JsonObject orderReturnsEnabledModify(JsonObject in) {
        Return r = aReturn(text(in, "returnsNo"));
        boolean enabled = in.has("enabled") && in.get("enabled").getAsBoolean();
        if (!enabled && !r.status.startsWith("RETURNS_")) throw new Fail("RETURNS_STATUS_ERROR", "售后进行中，不能删除");
        r.enabled = enabled;
        return new JsonObject();
    }

    /** The return address of the shop that sold the returned goods. */
    public JsonObject sellerReturnAddressQuery(JsonObject in) {
        JsonObject line = goodsLine(aReturn(text(in, "returnsNo")).linkId);
        JsonObject address = returnAddresses.get(item(line.get("goodsId").getAsString()).shopId);
        if (address == null) throw new Fail("RETURN_ADDRESS_NOT_FOUND", "商家暂未设置退货地址");
        JsonObject out = new JsonObject();
        out.add("returnAddress", address.deepCopy());
        return out;
    }

    public JsonObject logisticsCompanyQuery(JsonObject in) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < logisticsCompanies.length; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("logisticsCompanyId", i + 1);
            c.addProperty("logisticsCompanyName", logisticsCompanies[i]);
            list.add(c);
        }
        JsonObject out = new JsonObject();
        out.add("logisticsCompanyClients", list);
        return out;
    }

    public JsonObject orderReturnsBuyerDelivery(JsonObject in) {
        Return r = aReturn(text(in, "returnsNo"));
        if (!"WAIT_BUYER_DELIVERY".equals(r.status)) throw new Fail("RETURNS_STATUS_ERROR", "售后单当前状态不能填写物流");
        returnLogistics(r, in);
        r.status = "BUYER_DELIVERIED";
        r.gmtSellerHandleTimeout = inTwoDays();
        goodsLine(r.linkId).add("afterStatus", named("WAIT_SELLER_HANDLE"));
        return new JsonObject();
    }

    public JsonObject orderReturnsLogisticsModify(JsonObject in) {
        Return r = aReturn(text(in, "returnsNo"));
        if (!"BUYER_DELIVERIED".equals(r.status) && !"LOGISTICS_ERROR".equals(r.status)) {
            throw new Fail("RETURNS_STATUS_ERROR", "售后单当前状态不能修改物流");
        }
        returnLogistics(r, in);
        r.status = "BUYER_DELIVERIED";
        return new JsonObject();
    }

    /** The return shipping the buyer filled in: company, number, cell, note and voucher photos. */
    public JsonObject orderReturnsLogisticsInfo(JsonObject in) {
        Return r = aReturn(text(in, "returnsNo"));
        if (r.logisticsNo == null) throw new Fail("LOGISTICS_NOT_FOUND", "暂无物流信息");
        JsonObject company = new JsonObject();
        company.addProperty("logisticsCompanyId", r.logisticsCompanyId);
        company.addProperty("logisticsCompanyName", r.logisticsCompany);
        JsonObject logistics = new JsonObject();
        logistics.addProperty("returnsNo", r.no);
        logistics.add("logisticsCompany", company);
        logistics.addProperty("logisticsNo", r.logisticsNo);
        logistics.addProperty("buyerCell", r.buyerCell);
        logistics.addProperty("logisticsMemo", r.logisticsMemo);
        logistics.add("voucherImgUrlList", r.voucherUrls.deepCopy());
        JsonObject out = new JsonObject();
        out.add("orderReturnsLogistics", logistics);
        return out;
    }

    public JsonObject orderReturnsLogisticsQuery(JsonObject in) {
        Return r = aReturn(text(in, "returnsNo"));
        if (r.logisticsNo == null) throw new Fail("LOGISTICS_NOT_FOUND", "暂无物流信息");
        JsonObject client = new JsonObject();
        client.addProperty("logisticsNo", r.logisticsNo);
        client.addProperty("channelLogisticsCompanyName", r.logisticsCompany);
        JsonArray items = new JsonArray();
        r.trace.forEach(step -> items.add(step.deepCopy()));
        client.add("logisticsItemClientList", items);
        JsonObject out = new JsonObject();
        out.add("logisticsDetailClient", client);
        return out;
    }

    public JsonObject evaluateCreate(JsonObject in) {
        if (!"ORDER".equals(optText(in, "objectType"))) throw new Fail("PARAM_INVALID", "参数有误 objectType");
        Order order = null;
        for (Order o : user().orders.values()) if (o.no.equals(text(in, "objectId"))) order = o;
        if (order == null) throw new Fail("ORDER_NOT_FOUND", "订单不存在");
        if (!"WAIT_EVALUATION".equals(order.status) && !"TRADING_SUCCESS".equals(order.status)) {
            throw new Fail("ORDER_STATUS_ERROR", "确认收货后才能评价");
        }
        for (JsonObject e : evaluations.values()) {
            if (e.get("orderNo").getAsString().equals(order.no)) throw new Fail("EVALUATE_EXIST", "订单已评价");
        }
        JsonArray scores = array(in, "scoreClientCreateRequests");
        if (scores.size() == 0) throw new Fail("SCORE_INVALID", "请为店铺评分");
        for (JsonElement s : scores) {
            int score = number(s.getAsJsonObject(), "score");
            if (score < 1 || score > 5) throw new Fail("SCORE_INVALID", "请为店铺评分");
        }
        JsonArray comments = new JsonArray();
        for (JsonElement c : array(in, "commentInfoCreateRequests")) {
            JsonObject request = c.getAsJsonObject();
            JsonObject line = goodsLine(text(request, "orderGoodsLinkId"));
            if (!line.get("orderId").getAsString().equals(order.id)) throw new Fail("ORDER_GOODS_NOT_FOUND", "订单中没有这件商品");
            JsonArray picUrls = new JsonArray();
            JsonArray imageIds = request.has("imageIds") && request.get("imageIds").isJsonArray() ? request.getAsJsonArray("imageIds") : new JsonArray();
            for (JsonElement id : imageIds) {
                if (image(id.getAsString()) == null) throw new Fail("IMAGE_NOT_FOUND", "图片不存在");
                picUrls.add(imageBase + "images/" + id.getAsString());
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", next("cm"));
            comment.addProperty("nickName", user().nickName);
            comment.addProperty("logoUrl", "");
            comment.addProperty("gmtCreate", now());
            comment.addProperty("content", optText(request, "content") == null ? "" : optText(request, "content"));
            comment.add("picUrls", picUrls);
            comment.addProperty("goodsId", line.get("goodsId").getAsString());
            comment.addProperty("goodsTitle", line.get("goodsTitle").getAsString());
            comment.addProperty("goodsMainPicUrl", line.get("goodsMainPicUrl").getAsString());
            JsonArray properties = new JsonArray();
            properties.add(property("specs", line.get("specs").getAsString()));
            properties.add(property("goodsCount", line.get("goodsCount").getAsString()));
            properties.add(property("goodsName", line.get("goodsTitle").getAsString()));
            properties.add(property("goodsAmount", String.format(Locale.ROOT, "%.2f", line.get("goodsAmount").getAsDouble())));
            comment.add("commentProperties", properties);
            comments.add(comment);
        }
        JsonObject evaluation = new JsonObject();
        String id = next("ev");
        evaluation.addProperty("orderNo", order.no);
        evaluation.add("orderCommentDetailList", comments);
        evaluations.put(id, evaluation);
        order.status = "TRADING_SUCCESS";
        JsonObject out = new JsonObject();
        out.addProperty("evaluateId", id);
        return out;
    }

    /** An evaluation picture sent as Base64 data: kept with the other images, answered with its id. */
    public JsonObject commentImageUpload(JsonObject in) {
        user();
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(text(in, "imageData"));
        } catch (IllegalArgumentException e) {
            throw new Fail("IMAGE_UPLOAD_FAILED", "图片上传失败");
        }
        if (data.length == 0) throw new Fail("IMAGE_UPLOAD_FAILED", "图片上传失败");
        String id = next("img");
        images.put(id, data);
        JsonObject out = new JsonObject();
        out.addProperty("imageId", id);
        return out;
    }

    public JsonObject evaluateQueryById(JsonObject in) {
        JsonObject evaluation = evaluations.get(text(in, "id"));
        if (evaluation == null) throw new Fail("EVALUATE_NOT_FOUND", "评价不存在");
        JsonObject out = new JsonObject();
        out.add("orderCommentDetailList", evaluation.getAsJsonArray("orderCommentDetailList").deepCopy());
        return out;
    }

    public JsonObject evaluateCommentInfoPageQuery(JsonObject in) {
        String goodsId = text(in, "objectId");
        boolean withPictures = in.has("haveImage") && !in.get("haveImage").isJsonNull() && in.get("haveImage").getAsBoolean();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : evaluations.values()) {
            for (JsonElement c : e.getAsJsonArray("orderCommentDetailList")) {
                JsonObject comment = c.getAsJsonObject();
                if (!comment.get("goodsId").getAsString().equals(goodsId)) continue;
                if (withPictures && comment.getAsJsonArray("picUrls").size() == 0) continue;
                found.add(comment);
            }
        }
        return page(in, found, "commentInfoClientList");
    }

    private Return aReturn(String returnsNo) {
        Return r = user().returns.get(returnsNo);
        if (r == null) throw new Fail("RETURNS_NOT_FOUND", "售后单不存在");
        return r;
    }

    private JsonObject goodsLine(String linkId) {
        for (Order order : user().orders.values()) {
            for (JsonObject line : order.goods) if (linkId.equals(optText(line, "orderGoodsLinkId"))) return line;
        }
        throw new Fail("ORDER_GOODS_NOT_FOUND", "订单商品不存在");
    }

    private void returnLogistics(Return r, JsonObject in) {
        int company = number(in, "logisticsCompanyId");
        if (company < 1 || company > logisticsCompanies.length) throw new Fail("LOGISTICS_COMPANY_NOT_FOUND", "物流公司不存在");
        JsonArray urls = new JsonArray();
        String ids = optText(in, "logisticsVoucherImgIds");
        for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
            if (image(id) == null) throw new Fail("IMAGE_NOT_FOUND", "图片不存在");
            urls.add(imageBase + "images/" + id);
        }
        r.logisticsCompanyId = company;
        r.logisticsCompany = logisticsCompanies[company - 1];
        r.logisticsNo = text(in, "logisticsNo");
        r.buyerCell = optText(in, "buyerCell");
        r.logisticsMemo = optText(in, "logisticsMemo");
        // a new parcel: its trace starts as the carrier takes it
        r.trace.clear();
        r.trace.add(step("ACCEPT", "已揽收", "【" + r.logisticsCompany + "】已揽收，买家已寄出退货", optText(order(r.orderId).address, "area")));
        r.voucherUrls = urls;
    }

    private JsonObject returnInfo(Return r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", r.no);
        o.addProperty("returnsNo", r.no);
        o.addProperty("orderNo", order(r.orderId).no);
        o.addProperty("orderGoodsLinkId", r.linkId);
        o.add("returnsStatus", named(r.status));
        o.add("returnsType", named(r.type));
        o.addProperty("refundAmount", r.refundAmount);
        o.addProperty("gmtApply", r.gmtApply);
        o.addProperty("returnsReason", r.reason);
        o.addProperty("returnsMemo", r.memo);
        o.addProperty("closedReason", r.closedReason);
        o.addProperty("gmtAuditTimeout", r.gmtAuditTimeout);
        o.addProperty("gmtBuyerDeliveryTimeout", r.gmtBuyerDeliveryTimeout);
        o.addProperty("gmtSellerHandleTimeout", r.gmtSellerHandleTimeout);
        return o;
    }

    private static final Map<String, String> RETURN_TEXTS = Map.of("WAIT_SELLER_CONFIRM", "待商家确认",
            "WAIT_BUYER_DELIVERY", "待买家退货", "BUYER_DELIVERIED", "待卖家收货", "RETURNS_SUCCESS", "退款成功",
            "RETURNS_CLOSED", "退款关闭", "REFUND", "退款", "REFUND_AND_RETURN", "退货退款", "WAIT_AUDIT", "待审核",
            "AFTER_SUCCESS", "退款成功", "CANCEL_AFTER", "取消售后");

    private static JsonObject named(String name) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("message", RETURN_TEXTS.getOrDefault(name, name));
        return o;
    }

    private static JsonObject property(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("propertyName", name);
        o.addProperty("propertyValue", value);
        return o;
    }

    // (end of after-sale and evaluations)

    // ---- income, coupons, fans, bank cards: more endpoints ----

    /** A user account: the red-packet balance (USER_BALANCE_ACCOUNT) or the income (USER_INCOME_ACCOUNT). */
    static class Account {
        String no, type;
        double amount, freezeAmount;
        final List<JsonObject> logs = new ArrayList<>();
        /** Its freezes (newest first) and the log of each freeze and release (newest first). */
        final List<JsonObject> freezes = new ArrayList<>(), freezeLogs = new ArrayList<>();
    }


    Account account(String type) {
        return account(user(), type);
    }

    Account account(User user, String type) {
        return user.accounts.computeIfAbsent(type, t -> {
            Account a = new Account();
            a.no = next("AC");
            a.type = t;
            return a;
        });
    }

    Account accountByNo(String no) {
        for (Account a : user().accounts.values()) if (a.no.equals(no)) return a;
        throw new Fail("ACCOUNT_NOT_FOUND", "账户不存在");
    }

    /** Books an entry on the account: direction "I" adds, "O" takes away; the balance can't go below zero. */
    public void book(String type, String direction, double amount, String memo) {
        book(user(), type, direction, amount, memo);
    }

    void book(User user, String type, String direction, double amount, String memo) {
        Account a = account(user, type);
        double after = "I".equals(direction) ? a.amount + amount : a.amount - amount;
        if (after < 0) throw new Fail("ACCOUNT_BALANCE_NOT_ENOUGH", "账户余额不足");
        a.amount = Math.round(after * 100) / 100.0;
        JsonObject log = new JsonObject();
        log.addProperty("balanceAfter", a.amount);
        log.addProperty("gmtTrans", now());
        log.addProperty("memo", memo);
        log.addProperty("transAmount", amount);
        JsonObject dir = new JsonObject();
        dir.addProperty("name", direction);
        dir.addProperty("message", "I".equals(direction) ? "收入" : "支出");
        log.add("transDirection", dir);
        a.logs.add(0, log);
    }

    public JsonObject userAccountAmountQuery(JsonObject in) {
        String type = text(in, "userAccountType");
        if (!type.equals("USER_BALANCE_ACCOUNT") && !type.equals("USER_INCOME_ACCOUNT")) throw new Fail("ACCOUNT_TYPE_INVALID", "账户类型有误");
        Account a = account(type);
        JsonObject out = new JsonObject();
        out.addProperty("accountNo", a.no);
        out.addProperty("amount", a.amount);
        out.addProperty("freezeAmount", a.freezeAmount);
        return out;
    }

    /** The account's log, newest first, within startDate..endDate ("yyyy-MM-dd", either may be empty). */
    public JsonObject userAccountLogQuery(JsonObject in) {
        Account a = accountByNo(text(in, "accountNo"));
        String start = optText(in, "startDate"), end = optText(in, "endDate");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject log : a.logs) {
            String day = log.get("gmtTrans").getAsString().substring(0, 10);
            if (start != null && !start.isEmpty() && day.compareTo(start) < 0) continue;
            if (end != null && !end.isEmpty() && day.compareTo(end) > 0) continue;
            found.add(log);
        }
        return page(in, found, "accountLogs");
    }

    /** What one withdrawal may take, its fee rate and least fee (the fee comes out of the amount). */
    public double withdrawMin = 1, withdrawMax = 50000, withdrawFeeRate = 0.006, withdrawMinFee = 1;

    public JsonObject withdrawApplyConsultQuery(JsonObject in) {
        JsonObject out = new JsonObject();
        double available = account("USER_INCOME_ACCOUNT").amount;
        out.addProperty("avaiableWithdrawAmount", available);
        out.addProperty("canApply", available >= withdrawMin);
        out.addProperty("minAmount", withdrawMin);
        out.addProperty("maxAmount", withdrawMax);
        out.addProperty("chargeFeeRate", withdrawFeeRate);
        out.addProperty("minFee", withdrawMinFee);
        out.addProperty("hasBindCell", user().boundCell != null);
        out.addProperty("hasIdentityComplete", user().certNo != null);
        out.addProperty("hasSign", user().withdrawSigned);
        return out;
    }

    /**
     * Checks the amount against the limits and the balance and the pay password, then takes the
     * amount off the income account at once and records the withdrawal with its fee.
     */
    public JsonObject withdrawApply(JsonObject in) {
        double amount;
        try {
            amount = Math.round(Double.parseDouble(text(in, "amount")) * 100) / 100.0;
        } catch (NumberFormatException e) {
            throw new Fail("PARAM_INVALID", "提现金额有误");
        }
        if (amount < withdrawMin) throw new Fail("WITHDRAW_AMOUNT_TOO_SMALL", "单笔提现不能少于" + withdrawMin + "元");
        if (amount > withdrawMax) throw new Fail("WITHDRAW_AMOUNT_TOO_LARGE", "单笔提现不能超过" + withdrawMax + "元");
        JsonObject card = bankCard(text(in, "withdrawBankId"));
        if (user().payPassword == null) throw new Fail("PAY_PASSWORD_NOT_SET", "请先设置支付密码");
        if (!user().payPassword.equals(optText(in, "payPassword"))) throw new Fail("PAY_PASSWORD_ERROR", "支付密码错误");
        book("USER_INCOME_ACCOUNT", "O", amount, "提现到" + card.get("bankName").getAsString());
        JsonObject record = new JsonObject();
        record.addProperty("withdrawNo", next("W"));
        record.addProperty("accountNo", account("USER_INCOME_ACCOUNT").no);
        record.addProperty("amount", amount);
        record.addProperty("chargeFee", Math.min(amount, Math.max(withdrawMinFee, Math.round(amount * withdrawFeeRate * 100) / 100.0)));
        record.addProperty("bankCode", card.get("bankCode").getAsString());
        record.addProperty("bankName", card.get("bankName").getAsString());
        record.addProperty("cardNo", card.get("cardNo").getAsString());
        record.addProperty("gmtCreate", now());
        JsonObject status = new JsonObject();
        status.addProperty("name", "PROCESSING");
        status.addProperty("message", "处理中");
        record.add("status", status);
        user().withdraws.add(0, record);
        return new JsonObject();
    }

    public JsonObject withdrawListQuery(JsonObject in) {
        return page(in, Funds.dated(user().withdraws, in), "withdrawClientSimples");
    }

    public JsonObject withdrawBankListQuery(JsonObject in) {
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        user().bankCards.forEach(list::add);
        out.add("withdrawBankSimples", list);
        return out;
    }

    public JsonObject withdrawBankCreate(JsonObject in) {
        String cardNo = text(in, "cardNo").replace(" ", "");
        if (!cardNo.matches("\\d{12,19}")) throw new Fail("BANK_CARD_NO_INVALID", "银行卡号有误");
        String bankCode = text(in, "bankCode");
        String bankName = BANKS.get(bankCode);
        if (bankName == null) throw new Fail("BANK_NOT_SUPPORT", "暂不支持该银行");
        for (JsonObject c : user().bankCards) if (c.get("cardNo").getAsString().equals(cardNo)) throw new Fail("BANK_CARD_EXIST", "该银行卡已添加");
        JsonObject card = new JsonObject();
        card.addProperty("id", next("B"));
        card.addProperty("bankCode", bankCode);
        card.addProperty("bankName", bankName);
        card.addProperty("bankId", new ArrayList<>(BANKS.keySet()).indexOf(bankCode) + 1);
        card.addProperty("cardNo", cardNo);
        card.addProperty("bankSubBranchName", "");
        if (optText(in, "bankSubbranchId") != null) setBranch(card, text(in, "bankSubbranchId"));
        JsonObject type = new JsonObject();
        type.addProperty("name", "DEBIT");
        type.addProperty("message", "储蓄卡");
        card.add("bankCardType", type);
        card.addProperty("defaultSelect", false);
        user().bankCards.add(card);
        if (user().bankCards.size() == 1 || "true".equals(optText(in, "defaultSelect"))) setDefault(card);
        return new JsonObject();
    }

    public JsonObject setWithdrawBankDefault(JsonObject in) {
        setDefault(bankCard(text(in, "id")));
        return new JsonObject();
    }

    public JsonObject withdrawBankDelete(JsonObject in) {
        JsonObject card = bankCard(text(in, "id"));
        user().bankCards.remove(card);
        if (card.get("defaultSelect").getAsBoolean() && !user().bankCards.isEmpty()) setDefault(user().bankCards.get(0));
        return new JsonObject();
    }

    /** The banks that take withdrawals, by code. */
    static final Map<String, String> BANKS = new LinkedHashMap<>();
    static {
        BANKS.put("ICBC", "中国工商银行");
        BANKS.put("CMB", "招商银行");
        BANKS.put("CCB", "中国建设银行");
    }

    /** One branch of each bank in each city (id, bankCode, provinceId, cityId, bankSubbranchName), made on first use. */
    private final List<JsonObject> branches = new ArrayList<>();

    /** Synchronized: a test's own call may come while a request of the app's builds the list. */
    synchronized List<JsonObject> branches() {
        if (branches.isEmpty()) {
            for (Map.Entry<String, String> bank : BANKS.entrySet()) {
                for (Map.Entry<String, String> area : new java.util.TreeMap<>(areas).entrySet()) {
                    String code = area.getKey();
                    if (code.endsWith("0000") || !code.endsWith("00")) continue;
                    JsonObject b = new JsonObject();
                    b.addProperty("id", branches.size() + 1);
                    b.addProperty("bankCode", bank.getKey());
                    b.addProperty("provinceId", code.substring(0, 2) + "0000");
                    b.addProperty("cityId", code);
                    b.addProperty("bankSubbranchName", bank.getValue() + area.getValue() + "支行");
                    branches.add(b);
                }
            }
        }
        return branches;
    }

    public JsonObject bankSupportWithdrawQuery(JsonObject in) {
        JsonArray list = new JsonArray();
        int id = 0;
        for (Map.Entry<String, String> bank : BANKS.entrySet()) {
            JsonObject b = new JsonObject();
            b.addProperty("id", ++id);
            b.addProperty("code", bank.getKey());
            b.addProperty("name", bank.getValue());
            list.add(b);
        }
        JsonObject out = new JsonObject();
        out.add("banks", list);
        return out;
    }

    /** The branches of a bank in a province, narrowed to a city when one is given. */
    public JsonObject bankSubBranchQuery(JsonObject in) {
        String bankCode = text(in, "bankCode"), provinceId = text(in, "provinceId"), cityId = optText(in, "cityId");
        JsonArray list = new JsonArray();
        for (JsonObject b : branches()) {
            if (b.get("bankCode").getAsString().equals(bankCode) && b.get("provinceId").getAsString().equals(provinceId)
                    && (cityId == null || b.get("cityId").getAsString().equals(cityId))) list.add(b);
        }
        JsonObject out = new JsonObject();
        out.add("bankSubbranchClientSimples", list);
        return out;
    }

    /** Sets the card's branch, and the province and city it lies in; the branch must be of the card's bank. */
    private void setBranch(JsonObject card, String branchId) {
        for (JsonObject b : branches()) {
            if (!b.get("id").getAsString().equals(branchId)) continue;
            if (!b.get("bankCode").getAsString().equals(card.get("bankCode").getAsString())) break;
            card.addProperty("bankSubBranchId", b.get("id").getAsInt());
            card.addProperty("bankSubBranchName", b.get("bankSubbranchName").getAsString());
            for (String key : new String[]{"provinceId", "cityId"}) {
                JsonObject area = new JsonObject();
                area.addProperty("id", b.get(key).getAsString());
                area.addProperty("name", areas.get(b.get(key).getAsString()));
                card.add(key.equals("cityId") ? "cityClientSimple" : "provinceClientSimple", area);
            }
            return;
        }
        throw new Fail("BANK_SUBBRANCH_NOT_FOUND", "开户支行不存在");
    }

    public JsonObject withdrawBankSingleQuery(JsonObject in) {
        JsonObject out = new JsonObject();
        out.add("withdrawBankClientSimple", bankCard(text(in, "id")));
        return out;
    }

    /** Changes a card's branch and, when asked, makes it the default. */
    public JsonObject accountWithdrawBankModify(JsonObject in) {
        JsonObject card = bankCard(text(in, "id"));
        setBranch(card, text(in, "bankSubbranchId"));
        if ("true".equals(optText(in, "defaultSelect"))) setDefault(card);
        return new JsonObject();
    }

    private void setDefault(JsonObject card) {
        user().bankCards.forEach(c -> c.addProperty("defaultSelect", c == card));
    }

    private JsonObject bankCard(String id) {
        for (JsonObject c : user().bankCards) if (c.get("id").getAsString().equals(id)) return c;
        throw new Fail("BANK_CARD_NOT_FOUND", "银行卡不存在");
    }


    public void fan(String userId, String nickName) {
        JsonObject fan = new JsonObject();
        fan.addProperty("userId", userId);
        fan.addProperty("nickName", nickName);
        fan.addProperty("gmtCreate", now());
        user().fans.put(userId, fan);
    }

    public JsonObject userProxyQuery(JsonObject in) {
        return user().inviter == null ? new JsonObject() : user().inviter.deepCopy();
    }

    public JsonObject modifyFanMemo(JsonObject in) {
        JsonObject fan = user().fans.get(text(in, "userId"));
        if (fan == null) throw new Fail("FANS_NOT_FOUND", "该用户不是你的粉丝");
        fan.addProperty("memo", optText(in, "memo"));
        return new JsonObject();
    }

    /** A notice to all fans (totalFans) or to the listed ones, each of whom must be a fan. */
    public JsonObject noticeToFans(JsonObject in) {
        String content = text(in, "content");
        JsonArray to = new JsonArray();
        if (in.has("totalFans") && in.get("totalFans").getAsBoolean()) {
            user().fans.keySet().forEach(to::add);
        } else {
            for (JsonElement id : array(in, "userIds")) {
                if (!user().fans.containsKey(id.getAsString())) throw new Fail("FANS_NOT_FOUND", "该用户不是你的粉丝");
                to.add(id);
            }
        }
        if (to.size() == 0) throw new Fail("FANS_EMPTY", "请选择要通知的粉丝");
        JsonObject notice = new JsonObject();
        notice.addProperty("content", content);
        notice.add("userIds", to);
        user().notices.add(notice);
        for (JsonElement id : to) {
            User fan = userById(id.getAsString());
            if (fan != null) notice(fan, user().id, user().nickName, content);
        }
        return new JsonObject();
    }


    public void commission(String orderId, String actionType, double amount, String memo, String gmtCreate) {
        JsonObject c = new JsonObject();
        c.addProperty("id", next("CM"));
        c.addProperty("orderId", orderId);
        JsonObject type = new JsonObject();
        type.addProperty("name", actionType);
        c.add("actionType", type);
        c.addProperty("changeAmount", amount);
        c.addProperty("memo", memo);
        c.addProperty("gmtCreate", gmtCreate);
        user().commissions.add(0, c);
    }

    /** The log within minGmtCreate..maxGmtCreate ("yyyy-MM-dd HH:mm:ss"; a blank date is no bound) and the predicted total. */
    public JsonObject orderCommissionLogQuery(JsonObject in) {
        String min = optText(in, "minGmtCreate"), max = optText(in, "maxGmtCreate");
        List<JsonObject> found = new ArrayList<>();
        double total = 0;
        for (JsonObject c : user().commissions) {
            double amount = c.get("changeAmount").getAsDouble();
            total += "PAID".equals(c.getAsJsonObject("actionType").get("name").getAsString()) ? amount : -amount;
            String at = c.get("gmtCreate").getAsString();
            if (min != null && !min.isBlank() && Character.isDigit(min.charAt(0)) && at.compareTo(min) < 0) continue;
            if (max != null && !max.isBlank() && Character.isDigit(max.charAt(0)) && at.compareTo(max) > 0) continue;
            found.add(c);
        }
        JsonObject out = page(in, found, "list");
        out.addProperty("preCommissionCmount", Math.round(total * 100) / 100.0);
        return out;
    }

    /** The fans whose nick name holds the given one (all of them for a blank name), as the user's rows or as pick rows. */
    private List<JsonObject> fansNamed(JsonObject in, boolean pick) {
        String name = optText(in, "nickName");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject fan : user().fans.values()) {
            if (name != null && !name.isBlank() && !fan.get("nickName").getAsString().contains(name.trim())) continue;
            JsonObject row = fan.deepCopy();
            row.addProperty(pick ? "logoUrl" : "userLogoUrl", "");
            User fanUser = userById(fan.get("userId").getAsString());
            if (!pick) row.addProperty("fansCount", String.valueOf(fanUser == null ? 0 : fanUser.fans.size()));
            found.add(row);
        }
        return found;
    }

    public JsonObject myFansQuery(JsonObject in) {
        return page(in, fansNamed(in, false), "userFans");
    }

    public JsonObject fansQueryByNickName(JsonObject in) {
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        fansNamed(in, false).forEach(list::add);
        out.add("userFans", list);
        return out;
    }

    public JsonObject fansPageQuery(JsonObject in) {
        return page(in, fansNamed(in, true), "fans");
    }

    public JsonObject fansQuery(JsonObject in) {
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        fansNamed(in, true).forEach(list::add);
        out.add("fans", list);
        return out;
    }


    /** The part of a spread order's goods amount that the sharer earns. */
    public double commissionRate = 0.1;

    /**
     * The paid orders' goods lines bought through the user's shares (promotedUserId), all buyers',
     * newest paid first: the item, its shop, amount and commission, paid time, the goods'
     * status (paid, received, refunding or refunded by the buyer's return) and the commission's
     * (settled once the buyer received the goods, locked until then).
     */
    private List<JsonObject> spreadOrders() {
        List<JsonObject> found = new ArrayList<>();
        for (User buyer : users.values()) {
            for (Order order : buyer.orders.values()) {
                if (order.gmtPay == null || "TRADING_CLOSE".equals(order.status)) continue;
                for (JsonObject line : order.goods) {
                    if (!user().id.equals(optText(line, "promotedUserId"))) continue;
                    Item item = items.get(line.get("goodsId").getAsString());
                    double amount = line.get("goodsAmount").getAsDouble() * line.get("goodsCount").getAsInt();
                    String itemStatus = "TRADING_SUCCESS".equals(order.status) ? "RECEIVED" : "PAID";
                    for (Return r : buyer.returns.values()) {
                        if (!r.linkId.equals(line.get("orderGoodsLinkId").getAsString()) || "RETURNS_CLOSED".equals(r.status)) continue;
                        itemStatus = "RETURNS_SUCCESS".equals(r.status) ? "REFOUND" : "REFOUNDING";
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("orderId", order.id);
                    o.addProperty("itemId", item.id);
                    o.addProperty("itemName", item.name);
                    o.addProperty("shopName", item.shopName);
                    o.addProperty("itemAmount", amount);
                    o.addProperty("commissionDouble", commissionRate);
                    o.addProperty("commissionAmount", Math.round(amount * commissionRate * 100) / 100.0);
                    o.addProperty("gmtOrderPaid", order.gmtPay);
                    JsonObject status = new JsonObject();
                    status.addProperty("name", itemStatus);
                    status.addProperty("message", SPREAD_TEXTS.get(itemStatus));
                    o.add("itemStatus", status);
                    JsonObject commission = new JsonObject();
                    commission.addProperty("name", "RECEIVED".equals(itemStatus) ? "SETTLE_FINISH" : "LOCKED");
                    o.add("commissionStatus", commission);
                    found.add(0, o);
                }
            }
        }
        found.sort((x, y) -> y.get("gmtOrderPaid").getAsString().compareTo(x.get("gmtOrderPaid").getAsString()));
        return found;
    }

    private static final Map<String, String> SPREAD_TEXTS = Map.of("PAID", "已付款", "RECEIVED", "已收货",
            "REFOUNDING", "退款中", "REFOUND", "已失效");

    /** All spread orders, the refunded ones (queryRefundOrder), or those whose goods or commission have the given status. */
    public JsonObject popularizeOrderQuery(JsonObject in) {
        String status = optText(in, "popularizeOrderStatus");
        boolean refund = "true".equals(optText(in, "queryRefundOrder"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : spreadOrders()) {
            String item = o.getAsJsonObject("itemStatus").get("name").getAsString();
            String commission = o.getAsJsonObject("commissionStatus").get("name").getAsString();
            if (refund && !item.startsWith("REFOUND")) continue;
            if (status != null && !status.isBlank() && !status.equals(item) && !status.equals(commission)) continue;
            found.add(o);
        }
        return page(in, found, "list");
    }

    /** Picture settings of the income tab by code (e.g. PARTICIPATION_QR_CODE_URL); none are set at start. */
    public final Map<String, String> urlConfig = new LinkedHashMap<>();

    /** The configured entries of the codes asked for in keyCodes ("[A, B]"); codes not set are left out. */
    public JsonObject aliyunUrlConfigQuery(JsonObject in) {
        JsonArray map = new JsonArray();
        for (String code : text(in, "keyCodes").replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (!urlConfig.containsKey(code)) continue;
            JsonObject entry = new JsonObject();
            entry.addProperty("code", code);
            entry.addProperty("value", urlConfig.get(code));
            map.add(entry);
        }
        JsonObject out = new JsonObject();
        out.add("aliyunMap", map);
        return out;
    }

    /** The reward pool that the fans' received orders are rewarded from (Coupons' REWARD_AMOUNT_FACTOR levels are its limits). */
    public double rewardPool = 10_000_000;
    List<JsonObject> rewardLevels = new ArrayList<>();

    /** What the user's fans' received orders come to. */
    private double fansOrderAmount(User user) {
        double total = 0;
        for (String id : user.fans.keySet()) {
            User fan = userById(id);
            if (fan != null) for (Order o : fan.orders.values()) if (o.gmtReceive != null) total += o.total;
        }
        return Math.round(total * 100) / 100.0;
    }

    /** The reward limit that the fans' order amount reaches, or (next) the first one above it; null for none. */
    private JsonObject rewardLevel(double amount, boolean next) {
        for (JsonObject l : rewardLevels) {
            if (!"REWARD_AMOUNT_FACTOR".equals(l.get("type").getAsString())) continue;
            double min = l.get("minValue").getAsDouble();
            if (next ? min > amount : min <= amount && amount < l.get("maxValue").getAsDouble()) return l;
        }
        return null;
    }

    /** What is left of the reward pool after every user's bills. */
    private double rewardLeft() {
        double left = rewardPool;
        for (User u : users.values()) for (JsonObject b : u.rewardBills) left -= b.get("fundAmount").getAsDouble();
        return left;
    }

    /** The buyer received the order: each user the buyer is a fan of gets, from the pool, its amount times the factor of the limit that user's fans' orders now reach. */
    private void rewardFanOrder(Order order) {
        for (User inviter : users.values()) {
            if (!inviter.fans.containsKey(user().id)) continue;
            JsonObject level = rewardLevel(fansOrderAmount(inviter), false);
            double amount = level == null ? 0 : Math.min(Math.round(order.total * level.get("valueNumber").getAsDouble() * 100) / 100.0, rewardLeft());
            if (amount < 0.01) continue;
            JsonObject bill = new JsonObject();
            bill.addProperty("userId", inviter.id);
            bill.addProperty("userLogoUrl", inviter.logoUrl);
            bill.addProperty("nickName", inviter.nickName);
            bill.addProperty("fundAmount", String.format(Locale.ROOT, "%.2f", amount));
            bill.addProperty("gmtCreate", now());
            inviter.rewardBills.add(0, bill);
        }
    }

    /**
     * The income tab: the reward pool (what is left, how many users earned from it, the latest
     * bills), and for a user the red-packet balance and today's part of it, predicted commission
     * and today's part, the fans (count and the avatars of the latest ten), the fans' order amount,
     * the user's rewards and what the next limit asks and pays.
     */
    public JsonObject myInComeAndFansDetailQuery(JsonObject in) {
        JsonObject out = new JsonObject();
        List<JsonObject> bills = new ArrayList<>();
        int taking = 0;
        for (User u : users.values()) {
            bills.addAll(u.rewardBills);
            if (!u.rewardBills.isEmpty()) taking++;
        }
        bills.sort((x, y) -> y.get("gmtCreate").getAsString().compareTo(x.get("gmtCreate").getAsString()));
        JsonArray latestBills = new JsonArray();
        bills.stream().limit(10).forEach(b -> latestBills.add(b.deepCopy()));
        out.addProperty("remainTotalAmount", (int) rewardLeft());
        out.addProperty("participationUserCount", taking);
        out.add("userRewardFundBillSimpleList", latestBills);
        if (optUser() == null) return out; // logged out: the tab shows nothing earned and asks to log in
        String today = now().substring(0, 10);
        Account balance = account("USER_BALANCE_ACCOUNT");
        double todayIn = 0;
        for (JsonObject log : balance.logs) {
            if (log.get("gmtTrans").getAsString().startsWith(today)
                    && "I".equals(log.getAsJsonObject("transDirection").get("name").getAsString())) {
                todayIn += log.get("transAmount").getAsDouble();
            }
        }
        double predicted = 0, todayPredicted = 0;
        for (JsonObject c : user().commissions) {
            double amount = c.get("changeAmount").getAsDouble();
            if (!"PAID".equals(c.getAsJsonObject("actionType").get("name").getAsString())) amount = -amount;
            predicted += amount;
            if (c.get("gmtCreate").getAsString().startsWith(today)) todayPredicted += amount;
        }
        JsonArray logos = new JsonArray();
        List<JsonObject> latest = new ArrayList<>(user().fans.values());
        for (int i = latest.size() - 1; i >= 0 && logos.size() < 10; i--) {
            logos.add(latest.get(i).has("userLogoUrl") ? latest.get(i).get("userLogoUrl").getAsString() : "fan:" + latest.get(i).get("userId").getAsString());
        }
        double fansAmount = fansOrderAmount(user()), rewarded = 0;
        for (JsonObject b : user().rewardBills) rewarded += b.get("fundAmount").getAsDouble();
        JsonObject next = rewardLevel(fansAmount, true);
        double nextMin = next == null ? fansAmount : next.get("minValue").getAsDouble();
        out.addProperty("nickName", user().nickName);
        out.addProperty("totalFansCount", user().fans.size());
        out.add("userLogoUrls", logos);
        out.addProperty("inComeAvaiableAmount", balance.amount);
        out.addProperty("dailyInComeAvaiableAmount", Math.round(todayIn * 100) / 100.0);
        out.addProperty("preInComeAmount", Math.round(predicted * 100) / 100.0);
        out.addProperty("preDailyInComeAmount", Math.round(todayPredicted * 100) / 100.0);
        out.addProperty("totalFansOrderAmount", fansAmount);
        out.addProperty("totalPreRewardAmount", Math.round(rewarded * 100) / 100.0);
        out.addProperty("lessNextRewardLimitAmount", Math.round((nextMin - fansAmount) * 100) / 100.0);
        out.addProperty("nextRewardAmount", next == null ? 0 : Math.round(nextMin * next.get("valueNumber").getAsDouble() * 100) / 100.0);
        return out;
    }

    // (end of income, coupons, fans, bank cards)

    // ---- settings, addresses, phone, login: more endpoints ----

    public JsonObject address_addressDetailQuery(JsonObject in) {
        JsonObject out = new JsonObject();
        out.add("address", address(text(in, "addressId")));
        return out;
    }

    public JsonObject address_modifyDeliveryAddress(JsonObject in) {
        JsonObject info = in.getAsJsonObject("addressInfo");
        if (info == null) throw new Fail("ADDRESS_INFO_EMPTY", "请填写收货地址");
        JsonObject address = address(text(info, "addressId"));
        String province = area(info, "provinceId"), city = area(info, "cityId"), district = area(info, "districtId");
        address.addProperty("name", text(info, "name"));
        address.addProperty("cell", text(info, "cell"));
        address.addProperty("address", text(info, "address"));
        for (String level : new String[]{"provinceId", "cityId", "districtId"}) address.addProperty(level, text(info, level));
        address.addProperty("provinceName", province);
        address.addProperty("cityName", city);
        address.addProperty("districtName", district);
        if (info.has("defaulted") && info.get("defaulted").getAsBoolean()) {
            user().addresses.forEach(a -> a.addProperty("defaulted", a == address));
        }
        return new JsonObject();
    }

    public JsonObject address_setDefaultDeliveryAddress(JsonObject in) {
        JsonObject address = address(text(in, "addressId"));
        user().addresses.forEach(a -> a.addProperty("defaulted", a == address));
        return new JsonObject();
    }

    public JsonObject address_deleteDeliveryAddress(JsonObject in) {
        JsonObject address = address(text(in, "addressId"));
        user().addresses.remove(address);
        if (address.get("defaulted").getAsBoolean() && !user().addresses.isEmpty()) user().addresses.get(0).addProperty("defaulted", true);
        return new JsonObject();
    }

    /** The areas under one: COUNTRY gives the provinces (xx0000), a province its cities (xxxx00), a city its districts. */
    public JsonObject areaQuery(JsonObject in) {
        String type = text(in, "areaType");
        String id = "COUNTRY".equals(type) ? "" : optText(in, "areaId");
        if (!"COUNTRY".equals(type) && (id == null || !areas.containsKey(id))) throw new Fail("AREA_NOT_FOUND", "所选地区不存在");
        String prefix = "PROVINCE".equals(type) ? id.substring(0, 2) : "CITY".equals(type) ? id.substring(0, 4) : "";
        String childType = "COUNTRY".equals(type) ? "PROVINCE" : "PROVINCE".equals(type) ? "CITY" : "CITY".equals(type) ? "DISTRICT" : null;
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> area : new java.util.TreeMap<>(areas).entrySet()) {
            String code = area.getKey();
            boolean province = code.endsWith("0000"), city = !province && code.endsWith("00");
            boolean child = "PROVINCE".equals(childType) ? province : "CITY".equals(childType) ? city : "DISTRICT".equals(childType) && !province && !city;
            if (childType == null || !child || !code.startsWith(prefix)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", code);
            o.addProperty("name", area.getValue());
            JsonObject areaType = new JsonObject();
            areaType.addProperty("name", childType);
            o.add("areaType", areaType);
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("areaSimpleList", list);
        return out;
    }

    /** The users by the WeChat account they signed in with, and the sessions by token. */
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    /** The token of the request being answered on this thread ("" when it has none); null outside a request. */
    final ThreadLocal<String> requestToken = new ThreadLocal<>();
    /** Whom calls made straight on the Shop, not through a request, act for: the tests set it as they log in. */
    public User caller;

    /** The user the request's token names (outside a request: caller); none answers LOGIN_EXPIRED. */
    public User user() {
        User user = optUser();
        if (user == null) throw new Fail("LOGIN_EXPIRED", "登录已过期，请重新登录").jumpLogin();
        return user;
    }

    /** As user(), or null for no user, for answers that only add to themselves when logged in. */
    public User optUser() {
        String token = requestToken.get();
        return token == null ? caller : sessions.get(token);
    }

    /** The user with this id, or null. */
    public User userById(String id) {
        for (User user : users.values()) if (user.id.equals(id)) return user;
        return null;
    }

    /** The user of a session's token, or null. */
    public User session(String token) {
        return sessions.get(token);
    }

    /** Ends the session of the request's token. */
    void endSession() {
        sessions.remove(requestToken.get());
    }

    /** Trades a code WeChat gave for the account's sign-in: finds or makes the account's user and opens a session. */
    public JsonObject userLoginByThirdAuthorization(JsonObject in) {
        String account = WeChat.trade(text(in, "code"));
        if (account == null) throw new Fail("AUTH_CODE_INVALID", "授权失败，请重新登录");
        User user = users.get(account);
        if (user == null) {
            user = new User(next("u"), account);
            user.nickName = WeChat.nickName(account);
            users.put(account, user);
            notice(user, "s1", "好物小店", "亲，保温杯今天下单明天发货哦");
            book(user, "USER_BALANCE_ACCOUNT", "I", 20, "新人红包");
            notice(user, "sys", "系统通知", "欢迎来到商城，新人优惠券已放入您的账户");
        }
        String token = java.util.UUID.randomUUID().toString();
        sessions.put(token, user);
        JsonObject login = new JsonObject();
        login.addProperty("userId", user.id);
        login.addProperty("loginKey", token);
        JsonObject out = new JsonObject();
        out.add("userPlatformLogin", login);
        return out;
    }

    public JsonObject userWechatNoBind(JsonObject in) {
        user().wechatNo = text(in, "wechatNo");
        return new JsonObject();
    }

    public JsonObject userIdentityComplete(JsonObject in) {
        String name = text(in, "realName"), number = text(in, "certNo");
        User user = user();
        if (user.certNo != null) throw new Fail("USER_IDENTITY_COMPLETED", "实名信息已提交，不可更改");
        user.realName = name;
        user.certNo = number;
        return new JsonObject();
    }

    /** The SMS codes sent, by smsId, as the phone would receive them. */
    public final Map<String, String[]> smsSent = new HashMap<>();

    public JsonObject userCellBindSendSmsAck(JsonObject in) {
        String cell = text(in, "cell");
        if (!cell.matches("1\\d{10}")) throw new Fail("CELL_INVALID", "手机号格式有误");
        String smsId = next("sms");
        smsSent.put(smsId, new String[]{cell, String.format("%06d", new java.util.Random().nextInt(1_000_000))});
        JsonObject out = new JsonObject();
        out.addProperty("smsId", smsId);
        out.addProperty("waitNextPrepareSeconds", 60);
        out.addProperty("timeoutSeconds", 300);
        return out;
    }

    public JsonObject userCellBindValidateSmsAck(JsonObject in) {
        String[] sent = smsSent.get(text(in, "smsId"));
        if (sent == null || !sent[0].equals(text(in, "cell")) || !sent[1].equals(text(in, "validateCode"))) {
            throw new Fail("SMS_CODE_INVALID", "验证码错误");
        }
        smsSent.remove(text(in, "smsId"));
        user().boundCell = sent[0];
        return new JsonObject();
    }

    /** CMS entries by info code. */
    public final Map<String, String> cms = new HashMap<>(Map.of("user_protocol", "<h3>用户协议</h3><p>使用本应用即表示同意本协议。</p>"));

    public JsonObject cmsInfoContentQuery(JsonObject in) {
        String content = cms.get(text(in, "infoCode"));
        if (content == null) throw new Fail("CMS_INFO_NOT_FOUND", "内容不存在");
        JsonObject out = new JsonObject();
        out.addProperty("content", content);
        return out;
    }

    private JsonObject address(String id) {
        for (JsonObject a : user().addresses) if (a.get("id").getAsString().equals(id)) return a;
        throw new Fail("ADDRESS_NOT_FOUND", "收货地址不存在");
    }

    // (end of settings, addresses, phone, login)

    // ---- messages: more endpoints ----

    /** A message to the user, sent now: kept with the user's messages, and its sender's channel comes first showing it, one more unread. */
    private void notice(User user, String senderId, String senderName, String content) {
        JsonObject msg = new JsonObject();
        msg.addProperty("senderUserId", senderId);
        msg.addProperty("senderNickName", senderName);
        msg.addProperty("msgContent", content);
        msg.addProperty("gmtSend", now());
        user.messageNotices.add(0, msg);
        JsonObject chan = new JsonObject();
        chan.addProperty("unReadMsgCount", 0);
        for (JsonObject c : user.chats) if (c.get("senderUserId").getAsString().equals(senderId)) chan = c;
        user.chats.remove(chan);
        int unread = chan.get("unReadMsgCount").getAsInt();
        for (Map.Entry<String, JsonElement> e : msg.entrySet()) chan.add(e.getKey(), e.getValue());
        chan.addProperty("unReadMsgCount", unread + 1);
        user.chats.add(0, chan);
    }

    public JsonObject chatListQuery(JsonObject in) {
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject chan : user().chats) list.add(chan.deepCopy());
        out.addProperty("gmtSystem", now());
        out.add("chanList", list);
        return out;
    }

    /** The channel of the sender the request names leaves the list; a later message brings it back. */
    public JsonObject chatListDelete(JsonObject in) {
        String sender = text(in, "senderUserId");
        if (!user().chats.removeIf(c -> c.get("senderUserId").getAsString().equals(sender))) throw new Fail("CHAT_NOT_FOUND", "没有可删除的消息");
        return new JsonObject();
    }

    /** A page of the user's messageNotices, newest first; reading them clears the channels' unread counts. */
    public JsonObject myMsgPageQuery(JsonObject in) {
        JsonObject out = page(in, new ArrayList<>(user().messageNotices), "msgs");
        out.addProperty("gmtSystem", now());
        for (JsonObject chan : user().chats) chan.addProperty("unReadMsgCount", 0);
        return out;
    }

    // (end of messages)

    // ---- share, upgrade: more endpoints ----

    // (end of share, upgrade)

    // ---- outside the gateway: images and keys ----

    JsonObject imageUpload(String contentType, byte[] body, String baseUrl) {
        String boundary = contentType == null || !contentType.contains("boundary=") ? null
                : "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] file = null;
        if (boundary != null) {
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split > 0 && part.substring(0, split).contains("filename=")) {
                    String content = part.substring(split + 4, part.length() - 2);
                    file = content.getBytes(StandardCharsets.ISO_8859_1);
                }
            }
        }
        if (file == null || file.length == 0) throw new Fail("IMAGE_UPLOAD_FAILED", "图片上传失败");
        String id = next("img");
        images.put(id, file);
        imageBase = baseUrl;
        JsonObject out = new JsonObject();
        out.addProperty("imageId", id);
        out.addProperty("imageUrl", baseUrl + "images/" + id);
        return out;
    }

    public byte[] image(String id) {
        return images.get(id);
    }

    /** Keeps a picture the server made and gives its URL. */
    String putImage(String id, byte[] png) {
        images.put(id, png);
        return imageBase + "images/" + id;
    }

    /** A PNG of width x height modules of the given size, a module dark where on says so. */
    static byte[] png(int width, int height, int module, java.util.function.BiPredicate<Integer, Integer> on, int dark, int light) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width * module, height * module, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height * module; y++) {
            for (int x = 0; x < width * module; x++) image.setRGB(x, y, on.test(x / module, y / module) ? dark : light);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    JsonObject clientKeyDownload() {
        JsonObject out = new JsonObject();
        out.addProperty("key", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        return out;
    }

    JsonObject secretKeyUpdate(String sealBase64) {
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            byte[] key = rsa.doFinal(Base64.getMimeDecoder().decode(sealBase64.trim()));
            if (key.length != 16 && key.length != 24 && key.length != 32) throw new GeneralSecurityException("key length");
            clientSecretKey = key;
            return new JsonObject();
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new Fail("SECRET_KEY_INVALID", "密钥无效");
        }
    }

    // ---- helpers ----

    private JsonObject detail(Order order) {
        // the shop closes an unpaid order once its pay time has passed
        if ("WAIT_PAY".equals(order.status) && payBy(order) <= System.currentTimeMillis()) close(order);
        JsonObject o = new JsonObject();
        o.addProperty("id", order.id);
        o.addProperty("orderId", order.id);
        o.addProperty("orderNo", order.no);
        JsonObject status = new JsonObject();
        status.addProperty("name", order.status);
        status.addProperty("message", "WAIT_PAY".equals(order.status) ? "等待买家付款" : "交易关闭");
        o.add("orderStatus", status);
        o.addProperty("supplierId", order.supplierId);
        o.addProperty("supplierName", order.supplierName);
        o.addProperty("gmtCreate", order.gmtCreate);
        o.addProperty("goodAmountTotal", order.total);
        o.addProperty("orderAmountTotal", order.total);
        o.addProperty("actualAmount", order.total);
        o.addProperty("logisticsFee", 0);
        o.add("deliveryAddress", order.address);
        JsonArray goods = new JsonArray();
        order.goods.forEach(goods::add);
        o.add("orderGoodsSnapshotSimpleClients", goods);
        orderMore(order, o);
        return o;
    }

    JsonObject page(JsonObject in, List<JsonObject> all, String listName) {
        int page = Math.max(1, in.has("currentPage") ? number(in, "currentPage") : 1);
        int size = in.has("pageSize") ? number(in, "pageSize") : 20;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
        JsonObject paginator = new JsonObject();
        paginator.addProperty("page", page);
        paginator.addProperty("items", all.size());
        paginator.addProperty("itemsPerPage", size);
        paginator.addProperty("pages", Math.max(1, (all.size() + size - 1) / size));
        JsonObject out = new JsonObject();
        out.add("paginator", paginator);
        out.add(listName, list);
        return out;
    }

    private Fail beyondLimit(JsonArray supplierNames) {
        Fail fail = new Fail("ORDER_SUPPLIER_SKU_NUMBER_BEYOND_LIMIT", "以下店铺的商品库存不足");
        fail.extra.add("supplierNames", supplierNames);
        return fail;
    }

    private JsonObject defaultAddress() {
        for (JsonObject a : user().addresses) if (a.get("defaulted").getAsBoolean()) return a;
        return null;
    }

    private int cartCount() {
        int count = 0;
        for (CartLine line : user().cart) count += line.amount;
        return count;
    }

    private Sku sku(String id) {
        Sku sku = skus.get(id);
        if (sku == null) throw new Fail("SKU_NOT_FOUND", "商品规格不存在");
        return sku;
    }

    private CartLine cartLine(String id) {
        for (CartLine line : user().cart) if (line.id.equals(id)) return line;
        throw new Fail("SHOP_CART_NOT_FOUND", "购物车中没有这件商品");
    }

    private Order order(String id) {
        Order order = user().orders.get(id);
        if (order == null) throw new Fail("ORDER_NOT_FOUND", "订单不存在");
        return order;
    }

    String area(JsonObject in, String key) {
        String name = areas.get(text(in, key));
        if (name == null) throw new Fail("AREA_NOT_FOUND", "所选地区不存在");
        return name;
    }

    String next(String prefix) {
        return prefix + (++ids);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String optText(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : null;
    }

    static String text(JsonObject in, String key) {
        String value = optText(in, key);
        if (value == null || value.isEmpty()) throw new Fail("PARAM_INVALID", "缺少参数 " + key);
        return value;
    }

    private static int number(JsonObject in, String key) {
        try {
            return (int) Double.parseDouble(text(in, key));
        } catch (NumberFormatException e) {
            throw new Fail("PARAM_INVALID", "参数有误 " + key);
        }
    }

    private static JsonArray array(JsonObject in, String key) {
        JsonElement value = in.get(key);
        if (value == null || !value.isJsonArray()) throw new Fail("PARAM_INVALID", "缺少参数 " + key);
        return value.getAsJsonArray();
    }
}
