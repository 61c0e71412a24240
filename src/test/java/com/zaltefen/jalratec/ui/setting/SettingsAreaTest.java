/*
 * Robolectric tests drive the app's address, login, WeChat and phone binding, real-name, settings
 * and agreement screens against the stub Shop server from Backend, then check both what the screen
 * shows and what Shop holds afterwards. Each test runs after Backend.login("wx-buyer"), and reset
 * clears certNo and deletes every address Shop lists, so one test's addresses or certificate never
 * reach the next. The helpers seed, list and id build JsonObject requests and send them straight
 * to Shop, bypassing the UI. The helpers adapter, defaultButtons, tap and pick reach into views,
 * and pick keeps the area dialog in areaDialog between calls, so level 0 must be picked first.
 * fails turns a Shop.Fail into its message.
 */
package com.zaltefen.jalratec.ui.setting;

import static app.net.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obrorio.android.template.lib.ui.style.AboutActivity;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.ui.RegisterProtocolActivity;
import com.zaltefen.jalratec.ui.certification.RealNameCertificationActivity;
import com.zaltefen.jalratec.ui.login.LoginActivity;
import com.zaltefen.jalratec.ui.phone.BindPhoneNumActivity;
import com.zaltefen.jalratec.ui.phone.BindPhoneSuccessActivity;
import com.zaltefen.jalratec.ui.wx.BindWxActivity;
import com.zaltefen.jalratec.util.AppUtils;
import com.zaltefen.jalratec.ui.setting.address.AddressCreateActivity;
import com.zaltefen.jalratec.ui.setting.address.AddressManagerActivity;
import com.zaltefen.jalratec.ui.setting.address.SelectAddressActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.framework.LoginManager;
import app.jalratec.user.bean.AddressListResult;
import app.net.Backend;
import app.session.SessionManager;
import app.treeselect.TreeSelectDialog;
import stubserver.Shop;
import stubserver.WeChat;

/** Addresses (ADDR-01..03) and the global error handling (START-08) against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAreaTest {
    /**
     * Static so it is fetched once per class. It holds server state that outlives each test, which
     * is why reset cleans it.
     */
    static Shop shop;
    /**
     * Set by pick at level 0 and reused by the later levels of the same test.
     */
    TreeSelectDialog areaDialog;

    @BeforeClass
    public static void backend() {
        // Runs once, before any test, so every test shares the same Shop instance.
        shop = Backend.server().shop;
    }

    @Before
    public void login() {
        Backend.login("wx-buyer");
    }

    @After
    public void reset() {
        // cert01 stores a certNo on the user; clearing it keeps later tests from starting
        // certified.
        shop.user().certNo = null;
        // list() is built in full before the loop, so deleting rows does not disturb the
        // iteration; id() wraps each row's "id" as the addressId request field.
        for (JsonObject a : list()) shop.address_deleteDeliveryAddress(id(a.get("id").getAsString()));
    }

    @Test
    public void addr01_setDefaultAddressInTheManager() {
        // Row 0 (张三) is expected to start as the default and row 1 not, as the first assertion
        // below checks.
        seed("张三", "310000", "310100", "310104");
        seed("李四", "110000", "110100", "110105");
        AddressManagerActivity activity = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        BaseQuickAdapter<?, ?> adapter = adapter(activity);
        // The rows are only read after await is given the condition that the adapter holds both
        // seeded addresses.
        await(() -> adapter.getData().size() == 2);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // only the default row's button is checked
        assertEquals(List.of(true, false), defaultButtons(list));
        // the row's delete and edit buttons show an image
        for (int id : new int[] {R.id.delete_address_iv, R.id.modify_address_iv}) {
            // Only row 0 is checked; rows are laid out by the defaultButtons call above.
            assertTrue(((android.widget.ImageView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(id)).getDrawable() != null);
        }

        // Tapping row 1's default button should move the default from row 0 to row 1, both on
        // screen and on the server.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.default_address_tv).performClick();
        // The condition is on the adapter item, not the view; defaultButtons then lays the list
        // out again to read the rebound rows.
        await(() -> ((AddressListResult.AddressListItem) adapter.getData().get(1)).defaulted);
        assertEquals(List.of(false, true), defaultButtons(list));

        // Exactly one default remains, both in the adapter and in Shop's list, where index 1 is 李四
        // as seeded.
        assertFalse(((AddressListResult.AddressListItem) adapter.getData().get(0)).defaulted);
        assertTrue(list().get(1).get("defaulted").getAsBoolean());
        assertFalse(list().get(0).get("defaulted").getAsBoolean());
    }

    @Test
    public void addr02_createAddressPickingTheAreaLevelByLevel() {
        AddressCreateActivity activity = Robolectric.buildActivity(AddressCreateActivity.class).setup().get();
        // an empty form cannot be submitted
        assertFalse(activity.findViewById(R.id.confirm_btn).isEnabled());
        ((EditText) activity.findViewById(R.id.receiver_et)).setText("王五");
        ((EditText) activity.findViewById(R.id.phone_et)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.detail_address_et)).setText("建国路 1 号");

        // the area is picked, not typed: one tap opens the picker
        tap(activity.findViewById(R.id.select_area_et));
        // Each pick takes the first item offered at that level and asserts its name: province
        // 110000, city 110100 (also named 北京市), district 110105, matching the ids asserted after
        // saving.
        pick(0, "北京市");
        pick(1, "北京市");
        pick(2, "朝阳区");
        // the district's towns are asked for; it has none, so the district is the last level
        EditText area = activity.findViewById(R.id.select_area_et);
        await(() -> area.getText().length() > 0);
        // The field joins the picked names with single spaces, in province, city, district order.
        assertEquals("北京市 北京市 朝阳区", area.getText().toString());

        activity.findViewById(R.id.confirm_btn).performClick();
        // The finished activity is taken as the sign that the address was saved.
        await(activity::isFinishing);
        // After reset, the new address is the only row, so index 0 is it.
        JsonObject saved = list().get(0);
        assertEquals("王五", saved.get("name").getAsString());
        assertEquals("110000", saved.get("provinceId").getAsString());
        assertEquals("110100", saved.get("cityId").getAsString());
        assertEquals("110105", saved.get("districtId").getAsString());
        assertEquals("朝阳区", saved.get("districtName").getAsString());
    }

    @Test
    public void addr03_tappedAddressIsReturnedToTheCaller() {
        seed("张三", "310000", "310100", "310104");
        SelectAddressActivity activity = Robolectric.buildActivity(SelectAddressActivity.class,
                SelectAddressActivity.Companion.createIntent()).setup().get();
        BaseQuickAdapter<?, ?> adapter = adapter(activity);
        await(() -> adapter.getData().size() == 1);

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A measure and layout pass at 1080x1920 makes the RecyclerView create its view holders;
        // without it findViewHolderForAdapterPosition gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The whole row is clicked, not one of its buttons.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The tapped row's address travels back in the result intent, and getAddressFromIntent
        // reads it out.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("张三", SelectAddressActivity.Companion.getAddressFromIntent(result).name);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void start08_expiredLoginShowsTheMessageAndAsksForLogin() {
        // Shop does not know this token, so the manager screen's first request is expected to be
        // answered as an expired login.
        LoginManager.getInstance().setToken("a-session-the-server-does-not-know");
        AddressManagerActivity activity = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The null guard makes a missing start fail as an unequal assertion rather than a
        // NullPointerException.
        assertEquals("com.zaltefen.jalratec.ui.login.LoginActivity", next == null ? null : next.getComponent().getClassName());
    }

    @Test
    public void start07_weChatSignInFromTheLoginScreen() {
        // With the session cleared, checkLogin(true) must report false and start the login screen,
        // whose intent is read from the application shadow.
        SessionManager.getInstance().clear();
        assertFalse(AppUtils.checkLogin(true));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the screen looks up no resource id 0 (the framework would log "Invalid ID 0x00000000.")
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        // System.err is swapped for a buffer only while the screen is built; the finally block
        // restores it even if setup throws.
        java.io.PrintStream err = System.err;
        System.setErr(new java.io.PrintStream(log, true));
        LoginActivity activity;
        try {
            activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        } finally {
            System.setErr(err);
        }
        // The captured log doubles as the failure message, so a failure shows what was printed.
        assertFalse(log.toString(), log.toString().contains("Invalid ID"));

        activity.findViewById(R.id.wx_login_btn).performClick();
        // The activity weChatReturns gives back must already be finishing.
        assertTrue(Backend.weChatReturns().isFinishing());

        await(activity::isFinishing);
        assertEquals(shop.user().id, LoginManager.getInstance().getUserId());
        // The new token must map, in Shop's sessions, to the same user the login manager now
        // reports.
        assertEquals(shop.user(), shop.session(LoginManager.getInstance().getToken()));
    }

    @Test
    public void start07_onlyAValidCodeGivesASession() {
        SessionManager.getInstance().clear();
        // The code is approved for a new account before the screen opens, and is only used after
        // the forged one is refused.
        String code = WeChat.approve("wx-newcomer");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.onSuccess(null, "forged", null);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("授权失败，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.getInstance().isLoggedIn());

        activity.onSuccess(null, code, null);
        await(activity::isFinishing);
        assertTrue(LoginManager.getInstance().isLoggedIn());
        // a new account makes a new user
        assertFalse(shop.caller.id.equals(LoginManager.getInstance().getUserId()));
        // The @After method does not touch LoginManager, so the newcomer's id and token are
        // cleared here to keep them out of later tests.
        LoginManager.getInstance().setUserId(null);
        LoginManager.getInstance().setToken(null);
    }

    @Test
    public void start07_weChatSignInErrorSaysSoAndReturns() {
        SessionManager.getInstance().clear();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.wx_login_btn).performClick();
        // WeChat answers with its common error instead of a code
        Intent[] answer = {null};
        // The one-element array lets the lambda store the intent; the assignment inside the
        // condition keeps the first non-null started intent.
        await(() -> (answer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // ERR_COMM is put in the extra before the entry activity, found by reflection from the
        // intent's class name, is built.
        answer[0].putExtra("_wxapi_baseresp_errcode", com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_COMM);
        Activity entry;
        try {
            entry = Robolectric.buildActivity(Class.forName(answer[0].getComponent().getClassName()).asSubclass(Activity.class), answer[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // On this error the entry screen finishes at once, shows 授权失败 and leaves no login behind.
        assertTrue(entry.isFinishing());
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void wx01_bindWeChatNumber() {
        // A bare host activity only serves to capture the intents BindWxActivity.start sends.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BindWxActivity.start(host, null);
        BindWxActivity empty = Robolectric.buildActivity(BindWxActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // With a null number passed in, the OK button starts disabled.
        assertFalse(empty.findViewById(R.id.okTv).isEnabled());

        // Padded with spaces; the assertion below expects "wx_buyer" stored without them.
        BindWxActivity.start(host, " wx_buyer ");
        Intent start = shadowOf(host).getNextStartedActivity();
        BindWxActivity activity = Robolectric.buildActivity(BindWxActivity.class, start).setup().get();

        activity.findViewById(R.id.okTv).performClick();

        await(activity::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("wx_buyer", shop.user().wechatNo);
    }

    @Test
    public void cert01_realNameIsSubmittedOnceConfirmed() {
        RealNameCertificationActivity activity = Robolectric.buildActivity(RealNameCertificationActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) activity.findViewById(R.id.et_id_card)).setText("11010519491231002X");

        activity.findViewById(R.id.btn_confirm).performClick();
        // Confirm only opens a dialog; nothing is submitted until its okBtn is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();

        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("王小明", shop.user().realName);
        assertEquals("11010519491231002X", shop.user().certNo);
    }

    @Test
    public void cert01_wrongIdNumberIsNotSent() {
        RealNameCertificationActivity activity = Robolectric.buildActivity(RealNameCertificationActivity.class).setup().get();
        // The button starts disabled on an empty form; after "1234" is typed it is clicked, and
        // the expected answer is a toast and no confirmation dialog.
        assertFalse(activity.findViewById(R.id.btn_confirm).isEnabled());
        ((EditText) activity.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) activity.findViewById(R.id.et_id_card)).setText("1234");

        activity.findViewById(R.id.btn_confirm).performClick();

        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        // Robolectric resets the latest dialog between tests, so null means this test opened none.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void phone01_02_bindPhoneBySmsCodeThenShowIt() {
        BindPhoneNumActivity activity = Robolectric.buildActivity(BindPhoneNumActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.et_register_mobile);
        EditText code = activity.findViewById(R.id.et_register_verify);
        assertFalse(activity.findViewById(R.id.btn_bind).isEnabled());
        phone.setText("13812345678");
        activity.findViewById(R.id.btn_register_verify).performClick();
        // codeSent marks the request as sent; smsId then keys shop.smsSent, whose element 1 is the
        // code.
        await(() -> activity.codeSent);
        assertFalse(activity.findViewById(R.id.btn_register_verify).isEnabled());

        // Picks a code that is sure to be wrong: "111111" when the real code is "000000", and
        // "000000" otherwise.
        code.setText("000000".equals(shop.smsSent.get(activity.smsId)[1]) ? "111111" : "000000");
        activity.findViewById(R.id.btn_bind).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the screen open for another try.
        assertFalse(activity.isFinishing());

        code.setText(shop.smsSent.get(activity.smsId)[1]);
        activity.findViewById(R.id.btn_bind).performClick();
        await(activity::isFinishing);
        assertEquals("13812345678", shop.user().boundCell);

        // The success screen is started from the bound activity with the number Shop now holds.
        BindPhoneSuccessActivity.start(activity, shop.user().boundCell);
        BindPhoneSuccessActivity shown = Robolectric.buildActivity(BindPhoneSuccessActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("13812345678", ((android.widget.TextView) shown.findViewById(R.id.phoneTv)).getText().toString());
    }

    /** PHONE-01 from registration: the title bar offers no way back. */
    @Test
    public void phone01_fromRegisterHidesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneNumActivity.class).putExtra(BindPhoneNumActivity.KEY_IS_FROM_REGISTER, true);
        BindPhoneNumActivity activity = Robolectric.buildActivity(BindPhoneNumActivity.class, intent).setup().get();
        // The back control is taken to be the first child of the title's parent and must be GONE.
        assertEquals(View.GONE, ((android.view.ViewGroup) activity.titleView.getParent()).getChildAt(0).getVisibility());
    }

    @Test
    public void set01_settingsListOpensAbout() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The settings screen is reached through its ARouter path, and the host captures the
        // started intent.
        ARouter.getInstance().build("/app/SettingActivity").navigation(host);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        android.view.ViewGroup rows = activity.findViewById(R.id.container);
        assertEquals(1, rows.getChildCount());
        assertEquals("关于我们", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.nameTv)).getText().toString());
        // A positive height shows the row's name was actually laid out, not just set.
        assertTrue(rows.getChildAt(0).findViewById(R.id.nameTv).getHeight() > 0);

        rows.getChildAt(0).performClick();

        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void proto01_userAgreementComesFromTheCms() {
        RegisterProtocolActivity activity = Robolectric.buildActivity(RegisterProtocolActivity.class).setup().get();
        android.webkit.WebView web = activity.findViewById(R.id.webView);
        // The shadow records the last loadDataWithBaseURL call; its data must hold the agreement's
        // title.
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("用户协议"));
    }

    @Test
    public void addressErrors_unknownAreaAndAddressAnswerFailure() {
        JsonObject query = new JsonObject();
        query.addProperty("areaType", "PROVINCE");
        query.addProperty("areaId", "990000");
        // 990000 is an area id Shop does not have, and "nope" an address id it does not have; both
        // calls go straight to Shop.
        assertEquals("所选地区不存在", fails(() -> shop.areaQuery(query)));
        assertEquals("收货地址不存在", fails(() -> shop.address_setDefaultDeliveryAddress(id("nope"))));
    }

    /**
     * Level 0 waits for a TreeSelectDialog and caches it; each level then takes the first item of
     * its tab and calls the listener directly instead of clicking a list row.
     */
    private void pick(int level, String name) {
        if (level == 0) {
            await(() -> ShadowDialog.getLatestDialog() instanceof TreeSelectDialog);
            areaDialog = (TreeSelectDialog) ShadowDialog.getLatestDialog();
        }
        TreeSelectDialog dialog = areaDialog;
        // The dialog shows one more tab label per level, so level 2 waits for 3 visible labels.
        await(() -> dialog.tabs.stream().filter(tab -> tab.label.getVisibility() == View.VISIBLE).count() == level + 1);
        Object item = dialog.tabs.get(level).extras.get(0);
        assertEquals(name, ((app.home.model.AreaList.AreaItem) item).name);
        dialog.listener.onSelect(item);
    }

    /** A finger's tap on the view, as the touch screen delivers it. */
    private static void tap(View view) {
        // The touch goes through dispatchTouchEvent as a down and an up 50 ms later at (1,1), so
        // the view's touch handling runs, which performClick skips.
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        // Idling the main looper runs whatever the tap posted, such as showing the picker dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Whether each row's 默认地址 button shows checked. */
    private static List<Boolean> defaultButtons(RecyclerView list) {
        // The same layout pass as in addr03, so that a view holder exists for each position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<Boolean> checked = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The default button is read through Checkable, the only way its checked state is
            // queried here.
            checked.add(((android.widget.Checkable) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.default_address_tv)).isChecked());
        }
        return checked;
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity activity) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
    }

    /**
     * Only the name and the area ids vary; the cell and street are fixed because no test checks
     * them.
     */
    private static void seed(String name, String province, String city, String district) {
        JsonObject info = new JsonObject();
        info.addProperty("name", name);
        info.addProperty("cell", "13900000000");
        info.addProperty("address", "1 号");
        info.addProperty("provinceId", province);
        info.addProperty("cityId", city);
        info.addProperty("districtId", district);
        JsonObject in = new JsonObject();
        in.add("addressInfo", info);
        shop.address_deliveryAddressCreate(in);
    }

    private static java.util.List<JsonObject> list() {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        // An empty query returns the whole list, in Shop's order, taken from its addressInfoList
        // array.
        shop.address_deliveryAddressQuery(new JsonObject()).getAsJsonArray("addressInfoList").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static JsonObject id(String addressId) {
        JsonObject in = new JsonObject();
        in.addProperty("addressId", addressId);
        return in;
    }

    /**
     * Only Shop.Fail is caught and its message returned; other exceptions propagate, and a call
     * that succeeds fails the test with "no failure".
     */
    private static String fails(Runnable call) {
        try {
            call.run();
        } catch (Shop.Fail fail) {
            return fail.getMessage();
        }
        throw new AssertionError("no failure");
    }
}
