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
        double price;
        List<Sku> skus = new ArrayList<>();
    }

    static class CartLine {
        String id, skuId, sourceType, sourceObjectId, gmtCreate;
        int amount;
    }

    static class Order {
        String id, no, status, supplierId, supplierName, gmtCreate;
        JsonObject address;
        double total;
        List<JsonObject> goods = new ArrayList<>();
    }

    /** When set, every gateway call answers LOGIN_EXPIRED with jumpLogin, as after a lost session. */
    public boolean loginExpired;
    /** The AES key the client sealed for us at the key exchange, once it came. */
    public byte[] clientSecretKey;

    private final Map<String, String> channels = new LinkedHashMap<>();
    private final Map<String, Item> items = new LinkedHashMap<>();
    private final Map<String, Sku> skus = new HashMap<>();
    private final Map<String, String> areas = new HashMap<>();
    private final List<CartLine> cart = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<JsonObject> addresses = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final KeyPair keys;
    private int ids;

    public Shop() {
        channels.put("c1", "推荐");
        channels.put("c2", "生鲜");
        item("i1", "c1", "s1", "好物小店", "保温杯", 59.0, new String[]{"红色", "蓝色"}, 5);
        item("i2", "c1", "s1", "好物小店", "帆布包", 39.9, new String[]{"大号"}, 10);
        item("i3", "c2", "s2", "鲜果园", "苹果 5斤", 29.9, new String[]{"5斤装"}, 20);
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

    private void item(String id, String channelId, String shopId, String shopName, String name, double price, String[] specs, int stock) {
        Item item = new Item();
        item.id = id;
        item.channelId = channelId;
        item.shopId = shopId;
        item.shopName = shopName;
        item.name = name;
        item.subTitle = name + "，店铺直发";
        item.price = price;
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
        out.add("bannerList", new JsonArray());
        out.add("projectActivityList", new JsonArray());
        return out;
    }

    public JsonObject itemOfChannelPageQuery(JsonObject in) {
        String channelId = text(in, "id");
        if (!channels.containsKey(channelId)) throw new Fail("CHANNEL_NOT_FOUND", "频道不存在");
        List<JsonObject> found = new ArrayList<>();
        for (Item item : items.values()) {
            if (item.channelId.equals(channelId)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", item.id);
                o.addProperty("name", item.name);
                o.addProperty("title", item.name);
                o.addProperty("subTitle", item.subTitle);
                o.addProperty("price", item.price);
                o.addProperty("virtualPrice", item.price);
                o.addProperty("salesCount", "0");
                found.add(o);
            }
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
        detail.addProperty("virtualPrice", item.price);
        detail.addProperty("shopCartItemCount", cartCount());
        JsonObject shop = new JsonObject();
        shop.addProperty("id", item.shopId);
        shop.addProperty("shopName", item.shopName);
        detail.add("shop", shop);
        JsonArray properties = new JsonArray();
        for (Sku sku : item.skus) {
            JsonObject p = new JsonObject();
            p.addProperty("propertyName", "规格");
            p.addProperty("propertyValues", sku.spec);
            properties.add(p);
        }
        detail.add("properties", properties);
        JsonObject defaultAddress = defaultAddress();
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
        for (CartLine l : cart) if (l.skuId.equals(sku.id)) line = l;
        int total = amount + (line == null ? 0 : line.amount);
        if (amount <= 0 || total > sku.stock) throw new Fail("SHOP_CART_AMOUNT_INVALID", "库存不足或数量有误");
        if (line == null) {
            line = new CartLine();
            line.id = next("sc");
            line.skuId = sku.id;
            line.sourceType = optText(in, "sourceType");
            line.sourceObjectId = optText(in, "sourceObjectId");
            line.gmtCreate = now();
            cart.add(line);
        }
        line.amount = total;
        JsonObject out = new JsonObject();
        out.addProperty("count", cartCount());
        return out;
    }

    public JsonObject shopCartValidItemQuery(JsonObject in) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (CartLine line : cart) {
            Sku sku = skus.get(line.skuId);
            Item item = items.get(sku.itemId);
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
        cart.removeAll(gone);
        return new JsonObject();
    }

    // ---- orders ----

    public JsonObject orderSettleConsult(JsonObject in) {
        int count = 0;
        JsonArray shortOf = new JsonArray();
        for (JsonElement supplier : array(in, "supplierClients")) {
            JsonObject s = supplier.getAsJsonObject();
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
        out.add("supplierNames", new JsonArray());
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
        JsonArray orderIds = new JsonArray(), orderNos = new JsonArray();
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
                line.addProperty("specs", sku.spec);
                line.addProperty("goodsAmount", sku.price);
                line.addProperty("goodsCount", n);
                line.addProperty("orderId", order.id);
                line.addProperty("orderNo", order.no);
                order.goods.add(line);
            }
            orders.put(order.id, order);
            orderIds.add(order.id);
            orderNos.add(order.no);
        }
        out.add("ids", orderIds);
        out.add("orderNos", orderNos);
        out.add("supplierNames", new JsonArray());
        return out;
    }

    public JsonObject orderListQueryByStatus(JsonObject in) {
        String status = optText(in, "orderStatus");
        List<JsonObject> found = new ArrayList<>();
        for (Order order : orders.values()) {
            if (status == null || status.isEmpty() || status.equals(order.status)) found.add(detail(order));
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
        order.status = "TRADING_CLOSE";
        for (JsonObject line : order.goods) skus.get(line.get("skuId").getAsString()).stock += line.get("goodsCount").getAsInt();
        return new JsonObject();
    }

    // ---- user and addresses ----

    public JsonObject userHomeIndex(JsonObject in) {
        JsonObject out = new JsonObject();
        out.addProperty("userId", "u1");
        out.addProperty("nickName", "买家");
        int waitPay = 0;
        for (Order order : orders.values()) if ("WAIT_PAY".equals(order.status)) waitPay++;
        out.addProperty("waitPayOrderCount", waitPay);
        return out;
    }

    public JsonObject address_deliveryAddressQuery(JsonObject in) {
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        addresses.forEach(list::add);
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
        boolean defaulted = addresses.isEmpty() || (info.has("defaulted") && info.get("defaulted").getAsBoolean());
        if (defaulted) addresses.forEach(a -> a.addProperty("defaulted", false));
        address.addProperty("defaulted", defaulted);
        addresses.add(address);
        JsonObject out = new JsonObject();
        out.addProperty("addressId", address.get("id").getAsString());
        return out;
    }

    // ---- home and channels (HOME): more endpoints ----

    // (end of home and channels)

    // ---- search (SEARCH): more endpoints ----

    // (end of search)

    // ---- item detail (ITEM): more endpoints ----

    // (end of item detail)

    // ---- cart (CART): more endpoints ----

    // (end of cart)

    // ---- orders and pay (ORDER, PAY): more endpoints ----

    // (end of orders and pay)

    // ---- after-sale and evaluations (AS, EV): more endpoints ----

    // (end of after-sale and evaluations)

    // ---- income, coupons, fans, bank cards (INC, CP, FANS, BANK): more endpoints ----

    // (end of income, coupons, fans, bank cards)

    // ---- settings, addresses, phone, login (SET, ADDR, PHONE, START-07): more endpoints ----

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
            addresses.forEach(a -> a.addProperty("defaulted", a == address));
        }
        return new JsonObject();
    }

    public JsonObject address_setDefaultDeliveryAddress(JsonObject in) {
        JsonObject address = address(text(in, "addressId"));
        addresses.forEach(a -> a.addProperty("defaulted", a == address));
        return new JsonObject();
    }

    public JsonObject address_deleteDeliveryAddress(JsonObject in) {
        JsonObject address = address(text(in, "addressId"));
        addresses.remove(address);
        if (address.get("defaulted").getAsBoolean() && !addresses.isEmpty()) addresses.get(0).addProperty("defaulted", true);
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

    /** WeChat authorization codes the backend would accept; empty unless a test adds one. */
    public final java.util.Set<String> authCodes = new java.util.HashSet<>();
    /** The WeChat number bound to the user, once bound. */
    public String wechatNo;

    public JsonObject userLoginByThirdAuthorization(JsonObject in) {
        if (!authCodes.remove(text(in, "code"))) throw new Fail("AUTH_CODE_INVALID", "授权失败，请重新登录");
        JsonObject login = new JsonObject();
        login.addProperty("userId", "u1");
        login.addProperty("loginKey", next("session"));
        JsonObject out = new JsonObject();
        out.add("userPlatformLogin", login);
        return out;
    }

    public JsonObject userWechatNoBind(JsonObject in) {
        wechatNo = text(in, "wechatNo");
        return new JsonObject();
    }

    /** The real name and ID number the user certified with, once certified. */
    public String realName, certNo;

    public JsonObject userIdentityComplete(JsonObject in) {
        String name = text(in, "realName"), number = text(in, "certNo");
        if (certNo != null) throw new Fail("USER_IDENTITY_COMPLETED", "实名信息已提交，不可更改");
        realName = name;
        certNo = number;
        return new JsonObject();
    }

    /** The SMS codes sent, by smsId, as the phone would receive them; and the number bound. */
    public final Map<String, String[]> smsSent = new HashMap<>();
    public String boundCell;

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
        boundCell = sent[0];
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
        for (JsonObject a : addresses) if (a.get("id").getAsString().equals(id)) return a;
        throw new Fail("ADDRESS_NOT_FOUND", "收货地址不存在");
    }

    // (end of settings, addresses, phone, login)

    // ---- messages (MSG): more endpoints ----

    // (end of messages)

    // ---- share, upgrade (SHARE, UPG): more endpoints ----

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
        JsonObject out = new JsonObject();
        out.addProperty("imageId", id);
        out.addProperty("imageUrl", baseUrl + "images/" + id);
        return out;
    }

    public byte[] image(String id) {
        return images.get(id);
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
        return o;
    }

    private JsonObject page(JsonObject in, List<JsonObject> all, String listName) {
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
        for (JsonObject a : addresses) if (a.get("defaulted").getAsBoolean()) return a;
        return null;
    }

    private int cartCount() {
        int count = 0;
        for (CartLine line : cart) count += line.amount;
        return count;
    }

    private Sku sku(String id) {
        Sku sku = skus.get(id);
        if (sku == null) throw new Fail("SKU_NOT_FOUND", "商品规格不存在");
        return sku;
    }

    private CartLine cartLine(String id) {
        for (CartLine line : cart) if (line.id.equals(id)) return line;
        throw new Fail("SHOP_CART_NOT_FOUND", "购物车中没有这件商品");
    }

    private Order order(String id) {
        Order order = orders.get(id);
        if (order == null) throw new Fail("ORDER_NOT_FOUND", "订单不存在");
        return order;
    }

    private String area(JsonObject in, String key) {
        String name = areas.get(text(in, key));
        if (name == null) throw new Fail("AREA_NOT_FOUND", "所选地区不存在");
        return name;
    }

    private String next(String prefix) {
        return prefix + (++ids);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static String optText(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : null;
    }

    private static String text(JsonObject in, String key) {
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
