/*
 * The stand-in backend's fund endpoints beside the withdraw cards and withdrawals in Shop: the
 * freezes of an account and their log, the branches users submit for the branch list, deposits
 * (top-ups of the red-packet balance) and the withdraw authorisation. Each is the calling user's
 * (Shop.user()); the freezes sit on the user's accounts.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Funds {
    private final Shop shop;
    /** The amounts a deposit offers to pick from. */
    public final List<Double> depositAmounts = new ArrayList<>(List.of(50.0, 100.0, 200.0));
    private int freezeIds;

    Funds(Shop shop) {
        this.shop = shop;
    }

    /** Freezes money coming to the account (e.g. a commission until the goods are received); gives the freeze's id. */
    public String freeze(String type, double amount, String memo) {
        Shop.Account a = shop.account(type);
        JsonObject f = new JsonObject();
        f.addProperty("id", ++freezeIds);
        f.addProperty("initFreezeAmount", amount);
        f.addProperty("freezeAmount", amount);
        f.addProperty("unfreezeAmount", 0);
        f.addProperty("memo", memo);
        f.addProperty("gmtCreate", Shop.now());
        a.freezes.add(0, f);
        log(a, "FREEZE", "冻结", amount, memo);
        return f.get("id").getAsString();
    }

    /** Releases part of a freeze into the account's balance. */
    public void unfreeze(String type, String freezeId, double amount) {
        Shop.Account a = shop.account(type);
        for (JsonObject f : a.freezes) {
            if (!f.get("id").getAsString().equals(freezeId)) continue;
            if (amount > f.get("freezeAmount").getAsDouble()) throw new Shop.Fail("UNFREEZE_AMOUNT_INVALID", "解冻金额超过冻结金额");
            f.addProperty("freezeAmount", round(f.get("freezeAmount").getAsDouble() - amount));
            f.addProperty("unfreezeAmount", round(f.get("unfreezeAmount").getAsDouble() + amount));
            log(a, "UNFREEZE", "解冻", -amount, f.get("memo").getAsString());
            shop.book(type, "I", amount, "解冻: " + f.get("memo").getAsString());
            return;
        }
        throw new Shop.Fail("FREEZE_NOT_FOUND", "冻结记录不存在");
    }

    private void log(Shop.Account a, String action, String message, double amount, String memo) {
        a.freezeAmount = round(a.freezeAmount + amount);
        JsonObject log = new JsonObject();
        log.addProperty("amount", Math.abs(amount));
        JsonObject type = new JsonObject();
        type.addProperty("name", action);
        type.addProperty("message", message);
        log.add("freezeActionType", type);
        log.addProperty("freezeAmount", a.freezeAmount);
        log.addProperty("memo", memo);
        log.addProperty("gmtCreate", Shop.now());
        a.freezeLogs.add(0, log);
    }

    /** The account's freezes, newest first, made within startDate..endDate ("yyyy-MM-dd", either may be empty). */
    public JsonObject userFreezeQuery(JsonObject in) {
        return shop.page(in, dated(shop.accountByNo(Shop.text(in, "accountNo")).freezes, in), "freezeInfos");
    }

    /** The account's freeze log, newest first, within startDate..endDate. */
    public JsonObject userFreezeLogQuery(JsonObject in) {
        return shop.page(in, dated(shop.accountByNo(Shop.text(in, "accountNo")).freezeLogs, in), "freezeLogs");
    }

    static List<JsonObject> dated(List<JsonObject> all, JsonObject in) {
        String start = Shop.optText(in, "startDate"), end = Shop.optText(in, "endDate");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : all) {
            String day = o.get("gmtCreate").getAsString().substring(0, 10);
            if (start != null && !start.isEmpty() && day.compareTo(start) < 0) continue;
            if (end != null && !end.isEmpty() && day.compareTo(end) > 0) continue;
            found.add(o);
        }
        return found;
    }

    /** A branch the branch list lacks, kept for review; one already listed or already submitted is refused. */
    public JsonObject bankSubBranchSubmit(JsonObject in) {
        String bankCode = Shop.text(in, "bankCode"), name = Shop.text(in, "bankSubbranchName").trim();
        if (!Shop.BANKS.containsKey(bankCode)) throw new Shop.Fail("BANK_NOT_SUPPORT", "暂不支持该银行");
        shop.area(in, "provinceId");
        shop.area(in, "cityId");
        String cityId = Shop.text(in, "cityId");
        for (JsonObject b : shop.branches()) {
            if (b.get("bankCode").getAsString().equals(bankCode) && b.get("cityId").getAsString().equals(cityId)
                    && b.get("bankSubbranchName").getAsString().equals(name)) throw new Shop.Fail("BANK_SUBBRANCH_EXIST", "该支行已存在，请在列表中选择");
        }
        for (JsonObject b : shop.user().submittedBranches) {
            if (b.get("bankCode").getAsString().equals(bankCode) && b.get("cityId").getAsString().equals(cityId)
                    && b.get("bankSubbranchName").getAsString().equals(name)) throw new Shop.Fail("BANK_SUBBRANCH_SUBMITTED", "该支行已提交，请等待审核");
        }
        JsonObject branch = new JsonObject();
        branch.addProperty("bankCode", bankCode);
        branch.addProperty("provinceId", Shop.text(in, "provinceId"));
        branch.addProperty("cityId", cityId);
        branch.addProperty("bankSubbranchName", name);
        branch.addProperty("status", "WAIT_AUDIT");
        branch.addProperty("gmtCreate", Shop.now());
        shop.user().submittedBranches.add(branch);
        return new JsonObject();
    }

    public JsonObject depositBeforeConsult(JsonObject in) {
        JsonArray amounts = new JsonArray();
        depositAmounts.forEach(amounts::add);
        JsonObject out = new JsonObject();
        out.add("depositAmounts", amounts);
        return out;
    }

    /** A deposit waiting to be paid, with the signed parameters the pay channel takes. */
    public JsonObject depositApply(JsonObject in) {
        double amount;
        try {
            amount = round(Double.parseDouble(Shop.text(in, "depositAmount")));
        } catch (NumberFormatException e) {
            throw new Shop.Fail("PARAM_INVALID", "充值金额有误");
        }
        if (amount <= 0) throw new Shop.Fail("PARAM_INVALID", "充值金额有误");
        JsonObject deposit = new JsonObject();
        deposit.addProperty("depositNo", shop.next("D"));
        deposit.addProperty("totalAmount", amount);
        deposit.addProperty("depositStatus", "WAIT_PAY");
        deposit.addProperty("handlerType", Shop.text(in, "handlerType"));
        deposit.addProperty("accountNo", shop.account("USER_BALANCE_ACCOUNT").no);
        deposit.addProperty("gmtCreate", Shop.now());
        shop.user().deposits.put(deposit.get("depositNo").getAsString(), deposit);
        JsonObject pay = new JsonObject();
        pay.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("pkg", "Sign=WXPay");
        pay.addProperty("signType", "MD5");
        // paySign is the upper-case MD5 of the deposit number, nonce, time stamp and amount run
        // together; WeChat Pay instead signs the parameters as sorted key=value pairs with the
        // merchant's API key, so it would not accept this sign.
        pay.addProperty("paySign", md5(deposit.get("depositNo").getAsString() + pay.get("nonceStr").getAsString()
                + pay.get("timeStamp").getAsString() + amount));
        JsonObject out = new JsonObject();
        out.addProperty("depositNo", deposit.get("depositNo").getAsString());
        out.add("resultValue", pay);
        return out;
    }

    public JsonObject depositQueryByDepositNo(JsonObject in) {
        JsonObject deposit = shop.user().deposits.get(Shop.text(in, "depositNo"));
        if (deposit == null) throw new Shop.Fail("DEPOSIT_NOT_FOUND", "充值记录不存在");
        JsonObject out = new JsonObject();
        out.addProperty("depositStatus", deposit.get("depositStatus").getAsString());
        out.addProperty("totalAmount", deposit.get("totalAmount").getAsDouble());
        return out;
    }

    /** The user signs the withdraw authorisation; the withdraw consult then reports hasSign. */
    public JsonObject userWithdrawIndividualSign(JsonObject in) {
        shop.user().withdrawSigned = true;
        return new JsonObject();
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
