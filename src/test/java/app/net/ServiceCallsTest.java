/*
 * Calls each service through the interface that the started app registers in ServiceRegistry, and
 * takes each answer from the holder LiveData of that service instance with Backend.take, which
 * also acknowledges it. Failures go to the shared Heard callback, whose failure() waits for the
 * error name and clears it. Each test logs in its own WeChat accounts, so the backend's per-user
 * state doesn't mix between tests. The token is cleared after every test, so a test that makes no
 * login of its own starts without a session.
 */
package app.net;

import static app.net.Backend.take;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zaltefen.jalratec.service.api.activity.interf.IActivityService;
import com.zaltefen.jalratec.service.api.activity.interf.request.AllowFetchGroupCouponCountQueryRequestModel;
import com.zaltefen.jalratec.service.api.activity.interf.request.CouponItemDetailQueryRequestModel;
import com.zaltefen.jalratec.service.api.activity.interf.request.CouponRecordsReceiveQueryRequestModel;
import com.zaltefen.jalratec.service.api.activity.interf.request.CouponRecordsSendQueryRequestModel;
import com.zaltefen.jalratec.service.api.activity.interf.request.CreateExtensionCouponRequestModel;
import com.zaltefen.jalratec.service.api.activity.interf.request.ExtensionCouponInfoRequestModel;
import com.zaltefen.jalratec.service.api.activity.interf.request.GroupCouponQueryRequestModel;
import com.zaltefen.jalratec.service.api.activity.interf.request.MyExtensionCouponRequestModel;
import com.zaltefen.jalratec.service.api.activity.interf.request.PayExtensionCouponRequestModel;
import com.zaltefen.jalratec.service.api.activity.interf.request.RewardAmountFactorQueryRequestModel;
import com.zaltefen.jalratec.service.api.activity.interf.request.UserFetchCouponRequestModel;
import com.zaltefen.jalratec.service.api.activity.interf.request.UserMonthCouponRankQueryRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.IHomeService;
import com.zaltefen.jalratec.service.api.home.interf.request.CityAreaQueryRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.ExpectRemindCreateRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.ImageUploadRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.MiniProgramUserFormCreateRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.RewardLimitsLevelConfigQueryRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.UserLoginCheckRequestModel;
import com.zaltefen.jalratec.service.api.home.interf.request.UserMiniProgramOpenIdQueryRequestModel;
import com.zaltefen.jalratec.service.api.item.interf.IItemService;
import com.zaltefen.jalratec.service.api.item.interf.request.ShopDetailQueryRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.IOrderService;
import com.zaltefen.jalratec.service.api.order.interf.request.Home_tagCrateRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.ModifyOrderPayInfoRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderCreateRequestModel;
import com.zaltefen.jalratec.service.api.shopcart.interf.IShopcartService;
import com.zaltefen.jalratec.service.api.shopcart.interf.request.ShopCartAddRequestModel;
import com.zaltefen.jalratec.service.api.shopcart.interf.request.ShopCartCountQueryRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.IUserService;
import com.zaltefen.jalratec.service.api.user.interf.request.MiniProgramUserCellCallRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.MiniProgramUserCellQueryRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.MiniProgramUserLoginRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.MyDailyCouponQueryRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.MyGlamourValueQueryRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.TestRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.UserHomeIndexRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.UserInfoModifyRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.UserLogoutRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.UserProxyCreateRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.UserProxyQueryRequestModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;
import java.util.Collections;

import app.activity.coupon.CouponActivityQueries;
import app.coupon.model.CouponAllocation;
import app.coupon.model.CouponCreateResult;
import app.coupon.model.CouponExtensionInfo;
import app.coupon.model.CouponPage;
import app.coupon.model.CouponSummary;
import app.framework.LoginManager;
import app.framework.ServiceRegistry;
import app.home.model.CityList;
import app.home.model.ImageInfo;
import app.home.service.HomeService;
import app.item.model.ItemListPage;
import app.jalratec.user.bean.LoginResult;
import app.request.api.ApiCallback;
import app.request.api.ApiResponseFalseModel;
import app.request.api.ApiValidateErrorModel;
import d.t.a.g.a.user.model.UserLiveData;
import stubserver.User;
import stubserver.WeChat;

/**
 * API-02..06: the service calls no screen makes, each through its I*Service as the started app
 * registers it (ServiceRegistry), answered by the stub backend from its state.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceCallsTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets a fresh Heard with
     * no error left over.
     */
    final Heard heard = new Heard();

    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    @After
    public void logOut() {
        // Setting the field directly drops the session; api06 relies on having no token for its
        // first call, which must fail with LOGIN_EXPIRED.
        LoginManager.getInstance().token = null;
    }

    /** Takes the results from the services' holders; keeps the error of a failed call. */
    static class Heard implements ApiCallback {
        /**
         * The response of the last failed call; null means no failure is waiting to be read.
         */
        JSONObject error;

        /**
         * Finishes are ignored because results are read from the holders instead.
         */
        public void onApiRequestFinish(int stateCode) {
        }

        public void onApiResponseFalse(ApiResponseFalseModel model) {
            // Kept so that failure() can read the error name from it.
            error = model.response;
        }

        public void onValidateError(ApiValidateErrorModel model) {
        }

        /** Waits for the failure of the call just made and gives its error name. */
        String failure() {
            // If the call succeeds instead of failing, this wait ends the test with "timed out"
            // after 30 seconds.
            Backend.await(() -> error != null);
            String name = error.optJSONObject("error").optString("name");
            // Cleared so the next failure() waits for a new error rather than returning this one
            // again.
            error = null;
            return name;
        }
    }

    static <T> T service(Class<T> type) {
        // The registry is keyed by the interface's class name; the cast gives back the typed
        // service.
        return type.cast(ServiceRegistry.getInstance().getService(type.getName()));
    }

    /** API-02: a coupon created and paid is the creator's; another user fetches a share within the allowed count. */
    @Test
    public void api02_extensionCouponCreatedPaidAndFetched() {
        // The creator's User is kept so that its fans can be checked after another user fetches a
        // share.
        User creator = Backend.login("wx-api02-creator");
        // The holders that take reads below belong to this instance, so every request is made
        // through the same instance.
        IActivityService coupons = service(IActivityService.class).createInstance();
        CouponActivityQueries q = coupons.getActivityApis();
        CreateExtensionCouponRequestModel create = new CreateExtensionCouponRequestModel();
        create.title = "新人券";
        create.totalAmount = "1.00";
        // The total of 1.00 is split into 3 shares, which the fetch and allocation checks below
        // depend on.
        create.toatlCount = "3";
        coupons.requestCreateExtensionCoupon(create).execute(heard);
        CouponCreateResult created = take(q.createExtensionCoupon);
        assertNotNull(created.resultValue.paySign);
        PayExtensionCouponRequestModel pay = new PayExtensionCouponRequestModel();
        pay.thirdOrderId = created.thirdOrderId;
        coupons.requestPayExtensionCoupon(pay).execute(heard);
        take(q.payExtensionCoupon);
        // Paying the same thirdOrderId a second time is refused with COUPON_STATUS_ERROR.
        coupons.requestPayExtensionCoupon(pay).execute(heard);
        assertEquals("COUPON_STATUS_ERROR", heard.failure());
        ExtensionCouponInfoRequestModel submit = new ExtensionCouponInfoRequestModel();
        submit.couponNo = created.couponNo;
        // Each step moves the coupon on: created, paid, submitted, then listed as the creator's
        // and looked up as a group coupon.
        coupons.requestExtensionCouponInfo(submit).execute(heard);
        take(q.extensionCouponInfo);
        coupons.requestMyExtensionCoupon(new MyExtensionCouponRequestModel()).execute(heard);
        assertEquals(created.couponNo, take(q.myExtensionCoupon).extensionCouponSimpleList.get(0).couponNo);
        GroupCouponQueryRequestModel group = new GroupCouponQueryRequestModel();
        group.couponNo = created.couponNo;
        coupons.requestGroupCouponQuery(group).execute(heard);
        // The fan fetches a share by this group coupon id, not by the coupon number.
        String groupCouponId = take(q.groupCouponList).id;

        // The login swaps the app's token, so the same coupons instance now acts for the fan.
        Backend.login("wx-api02-fan");
        coupons.requestAllowFetchGroupCouponCount(new AllowFetchGroupCouponCountQueryRequestModel()).execute(heard);
        CouponSummary allowed = take(q.allowFetchGroupCouponCount);
        // The delta of 0 demands exactly 3.
        assertEquals(3, allowed.num, 0);
        assertTrue(allowed.availabeCouponNoList.contains(created.couponNo));
        UserFetchCouponRequestModel fetch = new UserFetchCouponRequestModel();
        fetch.groupCouponId = groupCouponId;
        coupons.requestUserFetchCoupon(fetch).execute(heard);
        // A share is 1.00 / 3 = 0.333…, which matches 0.33 within 0.001.
        assertEquals(0.33, take(q.userFetchCoupon).amount, 0.001);
        // A second fetch by the same fan is refused with COUPON_FETCHED.
        coupons.requestUserFetchCoupon(fetch).execute(heard);
        assertEquals("COUPON_FETCHED", heard.failure());
        coupons.requestAllowFetchGroupCouponCount(new AllowFetchGroupCouponCountQueryRequestModel()).execute(heard);
        allowed = take(q.allowFetchGroupCouponCount);
        // After the fetch the count drops from 3 to 2, and this coupon no longer appears among
        // those the fan may fetch.
        assertEquals(2, allowed.num, 0);
        assertFalse(allowed.availabeCouponNoList.contains(created.couponNo));
        coupons.requestCouponRecordsReceiveQuery(new CouponRecordsReceiveQueryRequestModel()).execute(heard);
        CouponPage received = take(q.couponRecordsReceive);
        assertEquals(1, received.totalNum, 0);
        assertEquals(0.33, received.resultList.get(0).amount, 0.001);
        CouponItemDetailQueryRequestModel detail = new CouponItemDetailQueryRequestModel();
        detail.couponNo = created.couponNo;
        coupons.requestCouponItemDetailQuery(detail).execute(heard);
        CouponAllocation allocation = take(q.couponItemDetail);
        // Of 3 shares, 2 remain, and the amount field reads 1.00 − 0.33 = 0.67.
        assertEquals(2, allocation.remainNum, 0);
        assertEquals(0.67, allocation.totalCount, 0.001);
        assertTrue(allocation.groupItems.get(0).newFans);
        assertEquals("ALLOCATED", allocation.allocateStatus.name);
        // The request object is reused with a number that matches no coupon.
        detail.couponNo = "NO-SUCH";
        coupons.requestCouponItemDetailQuery(detail).execute(heard);
        assertEquals("COUPON_NOT_FOUND", heard.failure());

        // Logging the creator in again makes the following queries answer for the creator.
        Backend.login("wx-api02-creator");
        coupons.requestMyExtensionCoupon(new MyExtensionCouponRequestModel()).execute(heard);
        CouponExtensionInfo mine = take(q.myExtensionCoupon);
        assertEquals(0.33, mine.receiveRecord.get(0).amount, 0.001);
        // The User from the first login must now hold the fan's id, which the fetch added.
        assertTrue(creator.fans.containsKey(received.resultList.get(0).receiveUserId));
        coupons.requestCouponRecordsSendQuery(new CouponRecordsSendQueryRequestModel()).execute(heard);
        take(q.couponRecordsSend);
        RewardAmountFactorQueryRequestModel factor = new RewardAmountFactorQueryRequestModel();
        coupons.requestRewardAmountFactorQuery(factor).execute(heard);
        // 1.0 is the total that the creator created and paid for.
        assertEquals(1.0, take(q.rewardAmountFactor).totalPurchaseAmount, 0.001);
        UserMonthCouponRankQueryRequestModel rank = new UserMonthCouponRankQueryRequestModel();
        coupons.requestUserMonthCouponRankQuery(rank).execute(heard);
        assertEquals(creator.id, take(q.userMonthCouponRank).resultList.get(0).userId);
        // A month given as a name is rejected with PARAM_INVALID.
        rank.month = "May";
        coupons.requestUserMonthCouponRankQuery(rank).execute(heard);
        assertEquals("PARAM_INVALID", heard.failure());
        // A user service request from newRequest serves the daily coupon and glamour queries,
        // still as the creator.
        IUserService user = service(IUserService.class).newRequest();
        user.queryMyDailyCoupon(new MyDailyCouponQueryRequestModel()).execute(heard);
        assertTrue(take(user.getLiveData().myDailyCouponQuery).yesCoupon.get(0).youself);
        user.queryMyGlamourValue(new MyGlamourValueQueryRequestModel()).execute(heard);
        // The glamour value equals the one 0.33 share the fan fetched from the creator's coupon.
        assertEquals(0.33, take(user.getLiveData().myGlamourValueQuery).todayGlamourValue, 0.001);
    }

    /** API-03: a name changed shows in the next user query; an inviter is bound once; the mini program signs in and binds a phone; logout ends the session. */
    @Test
    public void api03_profileInviterMiniProgramAndLogout() {
        // The inviter logs in first so the server knows its id; the second login leaves the user's
        // session as the current one.
        User inviter = Backend.login("wx-api03-inviter");
        Backend.login("wx-api03-user");
        IUserService users = service(IUserService.class).newRequest();
        UserLiveData u = users.getLiveData();
        UserInfoModifyRequestModel modify = new UserInfoModifyRequestModel();
        modify.nickName = "小明";
        users.modifyUserInfo(modify).execute(heard);
        take(u.userInfoModify);
        users.queryUserHomeIndex(new UserHomeIndexRequestModel()).execute(heard);
        assertEquals("小明", take(u.userHomeIndex).nickName);
        // A name of only a space is rejected with PARAM_INVALID.
        modify.nickName = " ";
        users.modifyUserInfo(modify).execute(heard);
        assertEquals("PARAM_INVALID", heard.failure());

        UserProxyCreateRequestModel proxy = new UserProxyCreateRequestModel();
        proxy.proxyId = inviter.id;
        users.createUserProxy(proxy).execute(heard);
        take(u.userProxyCreate);
        users.queryUserProxy(new UserProxyQueryRequestModel()).execute(heard);
        assertEquals(inviter.id, take(u.userProxyQuery).proxyId);
        // A second binding of the same inviter is refused with USER_PROXY_EXIST.
        users.createUserProxy(proxy).execute(heard);
        assertEquals("USER_PROXY_EXIST", heard.failure());

        IHomeService home = service(IHomeService.class).createService();
        HomeService h = home.getLiveData();
        UserMiniProgramOpenIdQueryRequestModel openId = new UserMiniProgramOpenIdQueryRequestModel();
        // The approval code for the account is traded for an open id, which the stub answers with
        // the account name itself.
        openId.code = WeChat.approve("wx-api03-mini");
        home.queryUserMiniProgramOpenId(openId).execute(heard);
        assertEquals("wx-api03-mini", take(h.userMiniProgramOpenIdQuery).openId);
        MiniProgramUserLoginRequestModel mini = new MiniProgramUserLoginRequestModel();
        // A separate approval gives the mini-program login its own code.
        mini.jsCode = WeChat.approve("wx-api03-mini");
        users.loginMiniProgramUser(mini).execute(heard);
        LoginResult login = take(u.miniProgramUserLogin);
        // A newly signed-in mini-program user has no validated phone yet.
        assertFalse(login.user.cellValidate);
        // Only the app's token changes here, so the calls that follow carry the mini-program
        // session.
        LoginManager.getInstance().setToken(login.loginKey);
        users.test(new TestRequestModel()).execute(heard);
        // The test call echoes the session it received, which proves the new login key was sent.
        assertEquals(login.loginKey, take(u.test).sessionId);
        // sealPhone gives the encrypted data at index 0 and the iv at index 1, as the request
        // expects them.
        String[] sealed = WeChat.sealPhone("13900000000");
        MiniProgramUserCellCallRequestModel cell = new MiniProgramUserCellCallRequestModel();
        cell.encryptedData = sealed[0];
        cell.iv = sealed[1];
        users.callMiniProgramUserCell(cell).execute(heard);
        take(u.miniProgramUserCellCall);
        users.queryMiniProgramUserCell(new MiniProgramUserCellQueryRequestModel()).execute(heard);
        assertTrue(take(u.miniProgramUserCellQuery).hasBind);
        MiniProgramUserFormCreateRequestModel form = new MiniProgramUserFormCreateRequestModel();
        form.formId = "form-1";
        home.createMiniProgramUserForm(form).execute(heard);
        take(h.miniProgramUserFormCreate);

        // The same check succeeds before logout and fails with LOGIN_EXPIRED after it, so logout
        // ends the session on the server.
        home.checkUserLogin(new UserLoginCheckRequestModel()).execute(heard);
        take(h.userLoginCheck);
        users.logoutUser(new UserLogoutRequestModel()).execute(heard);
        take(u.userLogout);
        home.checkUserLogin(new UserLoginCheckRequestModel()).execute(heard);
        assertEquals("LOGIN_EXPIRED", heard.failure());
    }

    /** API-04: the cities under a province, a reminder asked once, the reward levels, an image sent as text. */
    @Test
    public void api04_cityAreasRemindLevelsAndImage() {
        Backend.login("wx-api04");
        IHomeService home = service(IHomeService.class).createService();
        HomeService h = home.getLiveData();
        CityAreaQueryRequestModel city = new CityAreaQueryRequestModel();
        city.provinceId = "310000";
        home.queryCityArea(city).execute(heard);
        CityList.CityItem shanghai = take(h.cityAreaQuery).citys.get(0);
        // For province 310000 the first city has id 310100; the delta of 0 demands an exact match.
        assertEquals(310100, shanghai.id, 0);
        assertEquals("CITY", shanghai.areaType.name);
        // A province the stub doesn't know is rejected with AREA_NOT_FOUND.
        city.provinceId = "990000";
        home.queryCityArea(city).execute(heard);
        assertEquals("AREA_NOT_FOUND", heard.failure());

        ExpectRemindCreateRequestModel remind = new ExpectRemindCreateRequestModel();
        // The value joins a type and an id with an underscore. The same reminder twice gives
        // EXPECT_REMIND_EXIST, and one naming an unknown item gives ITEM_NOT_FOUND.
        remind.expectRemindTypeAndId = "PROJECT_ACTIVITY_pa1";
        home.createExpectRemind(remind).execute(heard);
        take(h.expectRemindCreate);
        home.createExpectRemind(remind).execute(heard);
        assertEquals("EXPECT_REMIND_EXIST", heard.failure());
        remind.expectRemindTypeAndId = "ITEM_i404";
        home.createExpectRemind(remind).execute(heard);
        assertEquals("ITEM_NOT_FOUND", heard.failure());

        RewardLimitsLevelConfigQueryRequestModel levels = new RewardLimitsLevelConfigQueryRequestModel();
        levels.type = "REWARD_AMOUNT_FACTOR";
        home.queryRewardLimitsLevelConfig(levels).execute(heard);
        assertEquals(3, take(h.rewardLimitsLevelConfigQuery).list.size());

        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 0, 13, 10, 26};
        ImageUploadRequestModel image = new ImageUploadRequestModel();
        // The image is sent as Base64 text inside the request body.
        image.imageData = Base64.getEncoder().encodeToString(png);
        home.uploadImage(image).execute(heard);
        ImageInfo uploaded = take(h.imageUpload);
        assertArrayEquals(png, Backend.server().shop.image(uploaded.imageName));
        // The temporary URL is the server's url() followed directly by "images/" and the stored
        // name.
        assertEquals(Backend.server().url() + "images/" + uploaded.imageName, uploaded.imageTempUrl);
        // Empty image data is rejected with PARAM_INVALID.
        image.imageData = "";
        home.uploadImage(image).execute(heard);
        assertEquals("PARAM_INVALID", heard.failure());
    }

    /** API-05: a shop's items; the catalogue by rules and by ids. */
    @Test
    public void api05_shopDetailAndItemQueries() {
        // No login is made in this test; the shop and item queries are expected to answer without
        // a session.
        IItemService items = service(IItemService.class).withDefaults();
        ShopDetailQueryRequestModel shop = new ShopDetailQueryRequestModel();
        shop.shopId = "s2";
        items.withShopDetailQuery(shop).execute(heard);
        ItemListPage page = take(items.getLiveData().itemListData);
        // Shop s2 holds exactly one item.
        assertEquals(1, page.itemList.size());
        assertEquals("苹果 5斤", page.itemList.get(0).name);
        shop.shopId = "s404";
        items.withShopDetailQuery(shop).execute(heard);
        assertEquals("SHOP_NOT_FOUND", heard.failure());
        // reset() and clear() each send a request whose answer lands in a different holder; only
        // the success flag is checked.
        items.reset().execute(heard);
        assertTrue(take(items.getLiveData().itemSuggestData).success);
        items.clear().execute(heard);
        assertTrue(take(items.getLiveData().itemSearchData).success);
    }

    /** API-06: the cart count is the user's lines; the pay split of an order must add up; the order home tag needs a login. */
    @Test
    public void api06_cartCountPayInfoAndHomeTag() {
        IOrderService orders = service(IOrderService.class).newOrder();
        // The test starts without a session, so this first call fails with LOGIN_EXPIRED. The same
        // call then succeeds once logged in.
        orders.homeTagCreate(new Home_tagCrateRequestModel()).execute(heard);
        assertEquals("LOGIN_EXPIRED", heard.failure());
        Backend.login("wx-api06");
        orders.homeTagCreate(new Home_tagCrateRequestModel()).execute(heard);
        take(orders.getLiveData().balanceInfo);

        IShopcartService cart = service(IShopcartService.class).newInstance();
        // i1-1 is added twice, so there are 3 adds in 2 distinct lines.
        for (String sku : new String[]{"i1-1", "i2-1", "i1-1"}) {
            ShopCartAddRequestModel add = new ShopCartAddRequestModel();
            add.skuId = sku;
            add.amount = 1;
            cart.addItem(add).execute(heard);
            // Each result is taken before the next add, since take waits for a value that differs
            // from the one already in the holder.
            take(cart.getLiveData().shopCartAdd);
        }
        cart.queryCount(new ShopCartCountQueryRequestModel()).execute(heard);
        // The count is 2 lines, not 3 units, so adding a SKU already in the cart adds no line.
        assertEquals(2, take(cart.getLiveData().shopCartCountQuery).count);

        OrderCreateRequestModel create = new OrderCreateRequestModel();
        OrderCreateRequestModel.OrderSupplierClient supplier = new OrderCreateRequestModel.OrderSupplierClient();
        OrderCreateRequestModel.OrderSupplierClient.OrderGoodsClient goods = new OrderCreateRequestModel.OrderSupplierClient.OrderGoodsClient();
        // One unit of i2-1 with an empty delivery address is enough to create an order.
        goods.skuId = "i2-1";
        goods.goodsCount = 1;
        supplier.orderGoodsClients = Collections.singletonList(goods);
        create.orderSupplierClients = Collections.singletonList(supplier);
        create.deliveryAddress = new OrderCreateRequestModel.ReceiverAddress();
        orders.orderCreate(create).execute(heard);
        ModifyOrderPayInfoRequestModel split = new ModifyOrderPayInfoRequestModel();
        split.orderNo = take(orders.getLiveData().orderIdFilter).orderNos.get(0);
        // 10 + 20 = 30 doesn't match the order, so the split is rejected with
        // ORDER_PAY_AMOUNT_ERROR.
        split.balancePayAmount = "10";
        split.weChatPayAmount = "20";
        orders.modifyOrderPayInfo(split).execute(heard);
        assertEquals("ORDER_PAY_AMOUNT_ERROR", heard.failure());
        // 10 + 29.9 = 39.9 is accepted, and the answer arrives in the availableInfo holder.
        split.weChatPayAmount = "29.9";
        orders.modifyOrderPayInfo(split).execute(heard);
        take(orders.getLiveData().availableInfo);
        // The accepted split is reused with an order number the server doesn't hold.
        split.orderNo = "NO404";
        orders.modifyOrderPayInfo(split).execute(heard);
        assertEquals("ORDER_NOT_FOUND", heard.failure());
    }
}
