/*
 * The stand-in backend's group coupon endpoints (activity/*, user/myDailyCouponQuery) and the
 * reward levels (home/rewardLimitsLevelConfigQuery): a user creates an extension coupon (an amount
 * split into a number of shares), pays for it through WeChat, then other users fetch its shares,
 * each fetcher up to allowedFetches a day, and becomes the creator's fan. Records, monthly ranks,
 * the reward factor and the creator's glamour (user/myGlamourValueQuery) are counted from those coupons.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Coupons {

    static class Coupon {
        String id, no, title, thirdOrderId, status, gmtCreate;
        User creator;
        double totalAmount;
        int count;
        boolean submitted;
        /** The shares fetched, oldest first: id, userId, userName, amount, gmtReceive, newFans. */
        final List<JsonObject> receipts = new ArrayList<>();

        double left() {
            double taken = 0;
            for (JsonObject r : receipts) taken += r.get("amount").getAsDouble();
            return round(totalAmount - taken);
        }
    }

    private final Shop shop;
    private final Map<String, Coupon> coupons = new LinkedHashMap<>();
    /** How many shares one user may fetch a day. */
    public int allowedFetches = 3;
    /** The reward levels by type: from minValue (inclusive) to maxValue the factor is valueNumber. */
    public final List<JsonObject> levels = new ArrayList<>();

    Coupons(Shop shop) {
        this.shop = shop;
        level("REWARD_AMOUNT_FACTOR", 1, 0, 100, 0.01);
        level("REWARD_AMOUNT_FACTOR", 2, 100, 1000, 0.02);
        level("REWARD_AMOUNT_FACTOR", 3, 1000, 100_000_000, 0.03);
        shop.rewardLevels = levels;
    }

    private void level(String type, int order, double min, double max, double value) {
        JsonObject l = new JsonObject();
        l.addProperty("type", type);
        l.addProperty("orderNumber", order);
        l.addProperty("minValue", min);
        l.addProperty("maxValue", max);
        l.addProperty("valueNumber", value);
        l.addProperty("gmtCreate", Shop.now());
        levels.add(l);
    }

    /** A coupon waiting to be paid, with the parameters WeChat pay takes. */
    public JsonObject createExtensionCoupon(JsonObject in) {
        User user = shop.user();
        double amount;
        int count;
        try {
            amount = round(Double.parseDouble(Shop.text(in, "totalAmount")));
            count = Integer.parseInt(Shop.text(in, "toatlCount"));
        } catch (NumberFormatException e) {
            throw new Shop.Fail("PARAM_INVALID", "金额或数量有误");
        }
        if (count <= 0 || amount < 0.01 * count) throw new Shop.Fail("PARAM_INVALID", "每份金额不能少于0.01元");
        Coupon c = new Coupon();
        c.id = shop.next("gc");
        c.no = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        c.title = Shop.text(in, "title");
        c.totalAmount = amount;
        c.count = count;
        c.creator = user;
        c.thirdOrderId = shop.next("T");
        c.status = "WAIT_PAY";
        c.gmtCreate = Shop.now();
        coupons.put(c.no, c);
        JsonObject pay = new JsonObject();
        pay.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("pkg", "Sign=WXPay");
        pay.addProperty("signType", "MD5");
        pay.addProperty("paySign", Funds.md5(c.thirdOrderId + pay.get("nonceStr").getAsString() + pay.get("timeStamp").getAsString() + amount));
        JsonObject out = new JsonObject();
        out.addProperty("couponNo", c.no);
        out.addProperty("thirdOrderId", c.thirdOrderId);
        out.add("resultValue", pay);
        return out;
    }

    /** WeChat answered paid: the coupon's shares can be fetched. */
    public JsonObject payExtensionCoupon(JsonObject in) {
        String order = Shop.text(in, "thirdOrderId");
        for (Coupon c : coupons.values()) {
            if (!c.thirdOrderId.equals(order) || c.creator != shop.user()) continue;
            if (!"WAIT_PAY".equals(c.status)) throw new Shop.Fail("COUPON_STATUS_ERROR", "该券已支付");
            c.status = "ONGOING";
            return new JsonObject();
        }
        throw new Shop.Fail("COUPON_NOT_FOUND", "券不存在");
    }

    /** The creator hands the coupon to the group: its shares are then allocated. */
    public JsonObject extensionCouponInfo(JsonObject in) {
        Coupon c = coupon(in);
        if (c.creator != shop.user()) throw new Shop.Fail("COUPON_NOT_FOUND", "券不存在");
        if ("WAIT_PAY".equals(c.status)) throw new Shop.Fail("COUPON_STATUS_ERROR", "该券尚未支付");
        c.submitted = true;
        return new JsonObject();
    }

    /** The user's coupons, newest first, and the shares others fetched from them. */
    public JsonObject myExtensionCoupon(JsonObject in) {
        User user = shop.user();
        JsonArray list = new JsonArray(), records = new JsonArray();
        for (Coupon c : coupons.values()) {
            if (c.creator != user) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("couponNo", c.no);
            o.addProperty("amount", c.totalAmount);
            if (!c.receipts.isEmpty()) {
                JsonObject last = c.receipts.get(c.receipts.size() - 1);
                o.addProperty("receiveUserId", last.get("userId").getAsString());
                o.addProperty("userName", last.get("userName").getAsString());
                o.addProperty("gmtReceive", last.get("gmtReceive").getAsString());
            }
            list.add(o);
            for (JsonObject r : c.receipts) records.add(r.deepCopy());
        }
        JsonObject out = new JsonObject();
        out.add("extensionCouponSimpleList", reversed(list));
        out.add("receiveRecord", reversed(records));
        return out;
    }

    public JsonObject groupCouponQuery(JsonObject in) {
        Coupon c = coupon(in);
        JsonObject out = new JsonObject();
        out.addProperty("id", c.id);
        out.addProperty("couponNo", c.no);
        out.addProperty("countDate", Shop.now().substring(0, 10));
        out.addProperty("totalAmount", c.totalAmount);
        out.add("status", status(c));
        return out;
    }

    /** The user's shares fetched today against allowedFetches, and the coupons the user may still fetch from. */
    public JsonObject allowFetchGroupCouponCountQuery(JsonObject in) {
        User user = shop.user();
        JsonArray available = new JsonArray();
        for (Coupon c : coupons.values()) {
            if ("ONGOING".equals(c.status) && c.creator != user && receipt(c, user) == null) available.add(c.no);
        }
        JsonObject out = new JsonObject();
        out.addProperty("num", allowedFetches - fetchedToday(user));
        out.addProperty("totalNum", allowedFetches);
        out.add("availabeCouponNoList", available);
        return out;
    }

    /** One share of the coupon: an even part of what is left, the last share all of it. */
    public JsonObject userFetchCoupon(JsonObject in) {
        User user = shop.user();
        String id = Shop.text(in, "groupCouponId");
        Coupon c = null;
        for (Coupon each : coupons.values()) if (each.id.equals(id)) c = each;
        if (c == null || "WAIT_PAY".equals(c.status)) throw new Shop.Fail("COUPON_NOT_FOUND", "券不存在");
        if (c.creator == user) throw new Shop.Fail("COUPON_FETCH_SELF", "不能领取自己的券");
        if (receipt(c, user) != null) throw new Shop.Fail("COUPON_FETCHED", "已领取过该券");
        if ("FINISHED".equals(c.status)) throw new Shop.Fail("COUPON_EMPTY", "券已领完");
        if (fetchedToday(user) >= allowedFetches) throw new Shop.Fail("COUPON_FETCH_LIMIT", "今日领券次数已用完");
        int sharesLeft = c.count - c.receipts.size();
        double amount = sharesLeft == 1 ? c.left() : round(c.left() / sharesLeft);
        JsonObject r = new JsonObject();
        r.addProperty("id", shop.next("gr"));
        r.addProperty("groupCouponId", c.id);
        r.addProperty("userId", user.id);
        r.addProperty("userName", user.nickName);
        r.addProperty("amount", amount);
        r.addProperty("gmtReceive", Shop.now());
        r.addProperty("newFans", !c.creator.fans.containsKey(user.id));
        c.receipts.add(r);
        if (!c.creator.fans.containsKey(user.id)) {
            JsonObject fan = new JsonObject();
            fan.addProperty("userId", user.id);
            fan.addProperty("nickName", user.nickName);
            fan.addProperty("gmtCreate", Shop.now());
            c.creator.fans.put(user.id, fan);
        }
        if (c.receipts.size() == c.count) c.status = "FINISHED";
        JsonObject out = new JsonObject();
        out.addProperty("amount", amount);
        return out;
    }

    /** The coupon's totals and a page of the shares fetched. */
    public JsonObject couponItemDetailQuery(JsonObject in) {
        Coupon c = coupon(in);
        double max = 0, received = 0;
        int fans = 0;
        for (JsonObject r : c.receipts) {
            max = Math.max(max, r.get("amount").getAsDouble());
            received += r.get("amount").getAsDouble();
            if (r.get("newFans").getAsBoolean()) fans++;
        }
        JsonObject out = shop.page(in, new ArrayList<>(c.receipts), "groupItems");
        JsonObject allocate = new JsonObject();
        allocate.addProperty("name", c.submitted ? "ALLOCATED" : "UNALLOCATED");
        out.add("allocateStatus", allocate);
        out.addProperty("totalFans", fans);
        out.addProperty("receivedNum", c.receipts.size());
        out.addProperty("remainNum", c.count - c.receipts.size());
        out.addProperty("totalCount", c.left());
        out.addProperty("totalAmount", c.totalAmount);
        out.addProperty("receivedAmount", round(received));
        out.addProperty("maxAmount", max);
        out.addProperty("couponType", "EXTENSION");
        out.addProperty("memo", c.title);
        return out;
    }

    /** The shares the user fetched in the year, newest first. */
    public JsonObject couponRecordsReceiveQuery(JsonObject in) {
        User user = shop.user();
        String year = year(in);
        List<JsonObject> found = new ArrayList<>();
        double total = 0;
        for (Coupon c : coupons.values()) {
            JsonObject r = receipt(c, user);
            if (r == null || !r.get("gmtReceive").getAsString().startsWith(year)) continue;
            found.add(0, record(c, r.get("id").getAsString(), r.get("amount").getAsDouble(), r.get("gmtReceive").getAsString(), user));
            total += r.get("amount").getAsDouble();
        }
        return totals(shop.page(in, found, "resultList"), found.size(), total);
    }

    /** The coupons the user created in the year, newest first. */
    public JsonObject couponRecordsSendQuery(JsonObject in) {
        User user = shop.user();
        String year = year(in);
        List<JsonObject> found = new ArrayList<>();
        double total = 0;
        for (Coupon c : coupons.values()) {
            if (c.creator != user || !c.gmtCreate.startsWith(year)) continue;
            found.add(0, record(c, c.id, c.totalAmount, c.gmtCreate, null));
            total += c.totalAmount;
        }
        return totals(shop.page(in, found, "resultList"), found.size(), total);
    }

    /** What the user paid for coupons in the month, and the reward factor of that amount's level. */
    public JsonObject rewardAmountFactorQuery(JsonObject in) {
        String month = month(in, "countMonth");
        double total = paidIn(shop.user(), month), rate = 0;
        for (JsonObject l : levels) {
            if ("REWARD_AMOUNT_FACTOR".equals(l.get("type").getAsString()) && total >= l.get("minValue").getAsDouble()
                    && total < l.get("maxValue").getAsDouble()) rate = l.get("valueNumber").getAsDouble();
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalPurchaseAmount", total);
        out.addProperty("rate", rate);
        return out;
    }

    /** The users by what they paid for coupons in the month, most first. */
    public JsonObject userMonthCouponRankQuery(JsonObject in) {
        String month = month(in, "month");
        Map<User, Double> paid = new LinkedHashMap<>();
        for (Coupon c : coupons.values()) if (c.creator != null) paid.put(c.creator, paidIn(c.creator, month));
        List<Map.Entry<User, Double>> ranked = new ArrayList<>(paid.entrySet());
        ranked.removeIf(e -> e.getValue() <= 0);
        ranked.sort(Map.Entry.<User, Double>comparingByValue(Comparator.reverseOrder()));
        JsonArray list = new JsonArray();
        for (Map.Entry<User, Double> e : ranked) {
            JsonObject o = new JsonObject();
            o.addProperty("rank", list.size() + 1);
            o.addProperty("userId", e.getKey().id);
            o.addProperty("userName", e.getKey().nickName);
            o.addProperty("userLogoUrl", e.getKey().logoUrl);
            o.addProperty("totalCouponAmount", e.getValue());
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("countDate", month);
        out.add("resultList", list);
        return out;
    }

    /** The coupons of today the user created or fetched from, with what the user fetched. */
    public JsonObject myDailyCouponQuery(JsonObject in) {
        User user = shop.user();
        String today = Shop.now().substring(0, 10);
        JsonArray list = new JsonArray();
        for (Coupon c : coupons.values()) {
            JsonObject r = receipt(c, user);
            if (c.creator != user && r == null || !c.gmtCreate.startsWith(today)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("title", c.title);
            o.addProperty("couponNo", c.no);
            o.addProperty("totalAmount", c.totalAmount);
            o.addProperty("fetchAmount", r == null ? 0 : r.get("amount").getAsDouble());
            o.add("status", status(c));
            o.addProperty("youself", c.creator == user);
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("countDate", today);
        out.add("yesCoupon", list);
        return out;
    }

    /** The user's glamour: what others fetched from the user's coupons today and this month. */
    public JsonObject myGlamourValueQuery(JsonObject in) {
        User user = shop.user();
        String now = Shop.now();
        double today = 0, month = 0;
        for (Coupon c : coupons.values()) {
            if (c.creator != user) continue;
            for (JsonObject r : c.receipts) {
                String at = r.get("gmtReceive").getAsString();
                if (at.startsWith(now.substring(0, 7))) month += r.get("amount").getAsDouble();
                if (at.startsWith(now.substring(0, 10))) today += r.get("amount").getAsDouble();
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("todayGlamourValue", round(today));
        out.addProperty("monthGlamourValue", round(month));
        return out;
    }

    /** The reward levels of a type, in their order. */
    public JsonObject rewardLimitsLevelConfigQuery(JsonObject in) {
        String type = Shop.text(in, "type");
        JsonArray list = new JsonArray();
        for (JsonObject l : levels) if (l.get("type").getAsString().equals(type)) list.add(l.deepCopy());
        if (list.size() == 0) throw new Shop.Fail("CONFIG_NOT_FOUND", "没有该类型的配置");
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    private Coupon coupon(JsonObject in) {
        Coupon c = coupons.get(Shop.text(in, "couponNo"));
        if (c == null) throw new Shop.Fail("COUPON_NOT_FOUND", "券不存在");
        return c;
    }

    private static JsonObject receipt(Coupon c, User user) {
        for (JsonObject r : c.receipts) if (r.get("userId").getAsString().equals(user.id)) return r;
        return null;
    }

    private int fetchedToday(User user) {
        String today = Shop.now().substring(0, 10);
        int n = 0;
        for (Coupon c : coupons.values()) {
            JsonObject r = receipt(c, user);
            if (r != null && r.get("gmtReceive").getAsString().startsWith(today)) n++;
        }
        return n;
    }

    private double paidIn(User user, String month) {
        double total = 0;
        for (Coupon c : coupons.values()) {
            if (c.creator == user && !"WAIT_PAY".equals(c.status) && c.gmtCreate.startsWith(month)) total += c.totalAmount;
        }
        return round(total);
    }

    private static JsonObject status(Coupon c) {
        JsonObject s = new JsonObject();
        s.addProperty("name", c.status);
        s.addProperty("message", "WAIT_PAY".equals(c.status) ? "待支付" : "ONGOING".equals(c.status) ? "领取中" : "已领完");
        return s;
    }

    private static JsonObject record(Coupon c, String id, double amount, String gmtCreate, User receiver) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("groupCouponId", c.id);
        if (receiver != null) o.addProperty("receiveUserId", receiver.id);
        o.addProperty("title", c.title);
        o.addProperty("couponType", "EXTENSION");
        o.addProperty("amount", amount);
        o.addProperty("totalCount", c.count);
        o.addProperty("gmtCreate", gmtCreate);
        return o;
    }

    private static JsonObject totals(JsonObject page, int count, double amount) {
        page.addProperty("totalNum", count);
        page.addProperty("totalAmount", round(amount));
        return page;
    }

    private static String year(JsonObject in) {
        String year = Shop.optText(in, "year");
        if (year == null || year.isEmpty()) return Shop.now().substring(0, 4);
        if (!year.matches("\\d{4}")) throw new Shop.Fail("PARAM_INVALID", "年份有误");
        return year;
    }

    private static String month(JsonObject in, String key) {
        String month = Shop.optText(in, key);
        if (month == null || month.isEmpty()) return Shop.now().substring(0, 7);
        if (!month.matches("\\d{4}-\\d{2}")) throw new Shop.Fail("PARAM_INVALID", "月份有误");
        return month;
    }

    private static JsonArray reversed(JsonArray list) {
        JsonArray out = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) out.add(list.get(i));
        return out;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
