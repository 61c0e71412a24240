/*
 * The stand-in backend's profile and session endpoints beside the login in Shop: the user's name
 * and picture, logout (ends the session the token names), the inviter (proxy) a user binds, the
 * WeChat mini program's sign-in, open id and phone number, its form ids, and the login check.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Profile {
    private final Shop shop;
    /** The mini program's form ids of each user, for the notices sent to them later. */
    public final Map<User, List<String>> forms = new HashMap<>();

    Profile(Shop shop) {
        this.shop = shop;
    }

    /** A new name and/or picture; the next user query shows them. */
    public JsonObject userInfoModify(JsonObject in) {
        User user = shop.user();
        String name = Shop.optText(in, "nickName"), avatar = Shop.optText(in, "avatarUrl");
        if (name == null && avatar == null) throw new Shop.Fail("PARAM_INVALID", "缺少参数 nickName");
        if (name != null && (name.trim().isEmpty() || name.trim().length() > 20)) throw new Shop.Fail("PARAM_INVALID", "昵称须为1到20个字");
        if (name != null) user.nickName = name.trim();
        if (avatar != null) user.logoUrl = avatar;
        return new JsonObject();
    }

    /** Ends the session of the request's token; that token then answers LOGIN_EXPIRED. */
    public JsonObject userLogout(JsonObject in) {
        shop.user();
        shop.endSession();
        return new JsonObject();
    }

    /** Binds the user to the inviter proxyId names, once; the user becomes the inviter's fan. */
    public JsonObject userProxyCreate(JsonObject in) {
        User user = shop.user(), proxy = shop.userById(Shop.text(in, "proxyId"));
        if (proxy == null) throw new Shop.Fail("USER_NOT_FOUND", "邀请人不存在");
        if (proxy == user) throw new Shop.Fail("PARAM_INVALID", "不能邀请自己");
        if (user.inviter != null) throw new Shop.Fail("USER_PROXY_EXIST", "已绑定邀请人");
        JsonObject inviter = new JsonObject();
        inviter.addProperty("proxyId", proxy.id);
        inviter.addProperty("proxyName", proxy.nickName);
        inviter.addProperty("proxyLogoUrl", proxy.logoUrl);
        inviter.addProperty("gmtCreate", Shop.now());
        user.inviter = inviter;
        JsonObject fan = new JsonObject();
        fan.addProperty("userId", user.id);
        fan.addProperty("nickName", user.nickName);
        fan.addProperty("gmtCreate", Shop.now());
        proxy.fans.put(user.id, fan);
        return new JsonObject();
    }

    /** The mini program's sign-in: trades WeChat's code as the app's login does. */
    public JsonObject miniProgramUserLogin(JsonObject in) {
        JsonObject code = new JsonObject();
        code.addProperty("code", Shop.text(in, "jsCode"));
        String token = shop.userLoginByThirdAuthorization(code).getAsJsonObject("userPlatformLogin").get("loginKey").getAsString();
        User user = shop.session(token);
        JsonObject u = new JsonObject();
        u.addProperty("userId", user.id);
        u.addProperty("nickName", user.nickName);
        u.addProperty("logoUrl", user.logoUrl);
        u.addProperty("cell", user.boundCell);
        u.addProperty("cellValidate", user.boundCell != null);
        JsonObject out = new JsonObject();
        out.addProperty("loginKey", token);
        out.addProperty("signKey", UUID.randomUUID().toString().replace("-", ""));
        out.add("user", u);
        return out;
    }

    public JsonObject miniProgramUserCellQuery(JsonObject in) {
        JsonObject out = new JsonObject();
        out.addProperty("hasBind", shop.user().boundCell != null);
        return out;
    }

    /** Binds the phone number WeChat sealed for the mini program. */
    public JsonObject miniProgramUserCellCall(JsonObject in) {
        User user = shop.user();
        String cell = WeChat.openPhone(Shop.text(in, "encryptedData"), Shop.text(in, "iv"));
        if (cell == null) throw new Shop.Fail("PARAM_INVALID", "手机号解密失败");
        user.boundCell = cell;
        return new JsonObject();
    }

    /** The WeChat account (open id) a sign-in code stands for. */
    public JsonObject userMiniProgramOpenIdQuery(JsonObject in) {
        String account = WeChat.trade(Shop.text(in, "code"));
        if (account == null) throw new Shop.Fail("AUTH_CODE_INVALID", "授权失败，请重新登录");
        JsonObject out = new JsonObject();
        out.addProperty("openId", account);
        return out;
    }

    public JsonObject miniProgramUserFormCreate(JsonObject in) {
        forms.computeIfAbsent(shop.user(), u -> new ArrayList<>()).add(Shop.text(in, "formId"));
        return new JsonObject();
    }

    /** Answers only while the token names a session. */
    public JsonObject userLoginCheck(JsonObject in) {
        shop.user();
        return new JsonObject();
    }

    /** The session the request's token names. */
    public JsonObject Test(JsonObject in) {
        shop.user();
        JsonObject out = new JsonObject();
        out.addProperty("sessionId", shop.requestToken.get());
        return out;
    }
}
