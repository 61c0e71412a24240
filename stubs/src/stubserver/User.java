/*
 * One user of the stand-in backend and the state that is the user's own: cart, orders, addresses,
 * accounts, bank cards, fans, messages, after-sales and the profile. Shop keeps the users and their
 * sessions; an endpoint reaches the user its request's token names through Shop.user(). What all
 * users share (the catalogue, areas, images, keys) stays in Shop.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class User {
    public final String id;
    /** The WeChat account (openid) the user signed in with. */
    public final String account;
    /** The nick name, the WeChat account's at the first login. */
    public String nickName;
    /** The user's picture (null: none). */
    public String logoUrl;

    final List<Shop.CartLine> cart = new ArrayList<>();
    final Map<String, Shop.Order> orders = new LinkedHashMap<>();
    final List<JsonObject> addresses = new ArrayList<>();
    final Map<String, Shop.Return> returns = new LinkedHashMap<>();
    final Map<String, Shop.Account> accounts = new LinkedHashMap<>();
    final List<JsonObject> bankCards = new ArrayList<>();
    final List<JsonObject> withdraws = new ArrayList<>();
    /** The user who invited this one (null: none); set by the tests as an invite would. */
    public JsonObject inviter;
    /** The user's fans by id (userId, nickName, memo, gmtCreate) and the notices sent to them. */
    public final Map<String, JsonObject> fans = new LinkedHashMap<>();
    public final List<JsonObject> notices = new ArrayList<>();
    /** Commission records of the user's promotions, newest first (actionType PAID adds, others take back). */
    public final List<JsonObject> commissions = new ArrayList<>();
    /** The reward-fund bills paid to the user from the reward pool as the fans' orders settle, newest first. */
    public final List<JsonObject> rewardBills = new ArrayList<>();
    /** The message channels (sender, last text, time, unread count) and the notices behind them. */
    final List<JsonObject> chats = new ArrayList<>();
    final List<JsonObject> messageNotices = new ArrayList<>();
    /** The WeChat number bound, the real name and ID number certified, the phone number bound; null until then. */
    public String wechatNo, realName, certNo, boundCell;
    /** The pay password a withdrawal must give (none until the user sets one); whether the withdraw authorisation is signed. */
    public String payPassword;
    public boolean withdrawSigned;
    /** The branches the user submitted for the branch list, and the user's deposits by number. */
    public final List<JsonObject> submittedBranches = new ArrayList<>();
    public final Map<String, JsonObject> deposits = new LinkedHashMap<>();

    User(String id, String account) {
        this.id = id;
        this.account = account;
    }
}
