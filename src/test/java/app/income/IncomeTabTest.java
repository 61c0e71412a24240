package app.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.ui.main.IncomeFragment;
import com.zaltefen.jalratec.widget.ScrollNumberView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.framework.LoginManager;
import app.home.HomeTabTest;
import app.net.Backend;
import stubserver.Shop;
import stubserver.User;
import stubserver.WeChat;

/** The income tab. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTabTest {

    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    /**
     * INC-01: the tab shows the user by the WeChat nick name, the red-packet balance (a new user's
     * red packet and more) with today's part, and the fans with empty slots.
     */
    @Test
    public void inc01_incomeOverview() {
        stubserver.WeChat.nickNames.put("wx-buyer", "小王");
        Backend.login("wx-buyer");
        Shop shop = Backend.server().shop;
        shop.urlConfig.clear();
        shop.book("USER_BALANCE_ACCOUNT", "I", 12.5, "邀请奖励");
        shop.fan("f1", "小红");
        shop.fan("f2", "小明");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IncomeFragment tab = new IncomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TextView fans = host.findViewById(R.id.allFansCountTv);
        Backend.await(() -> "2人".equals(fans.getText().toString()));
        assertEquals("32.50", ((TextView) host.findViewById(R.id.couponTotalFeeTv)).getText().toString());
        assertEquals("今日+32.50元", ((TextView) host.findViewById(R.id.todayObtainCouponTv)).getText().toString());
        assertEquals("小王", ((TextView) host.findViewById(R.id.userNameTv)).getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.toLoginTv).getVisibility());
        // two fans and eight empty slots that invite more
        RecyclerView grid = host.findViewById(R.id.fansShowRecyclerView);
        assertEquals(10, grid.getAdapter().getItemCount());
        // each avatar fits its cell of the five in a row
        Backend.await(() -> grid.getChildCount() > 0);
        assertTrue(grid.getChildAt(0).findViewById(R.id.fansLogoIv).getRight() <= grid.getChildAt(0).getWidth());
        // no QR code is set on the server: a tap on its placeholder opens no empty preview
        View qr = host.findViewById(R.id.qrCodeIv);
        Backend.await(qr::hasOnClickListeners);
        qr.performClick();
        assertEquals(null, org.robolectric.Shadows.shadowOf(host).getNextStartedActivity());
    }

    /** Logged out, the tab asks to log in; the QR code set on the server opens in the preview, picked by its code. */
    @Test
    public void loggedOut_promptAndConfiguredQrPreview() {
        Shop shop = Backend.server().shop;
        shop.urlConfig.put("ENJOY_RULES", "http://127.0.0.1/rules.png");
        shop.urlConfig.put("PARTICIPATION_QR_CODE_URL", "http://127.0.0.1/qr.png");
        LoginManager.getInstance().setUserId(null);
        LoginManager.getInstance().setToken(null);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new IncomeFragment()).commitNow();
        View name = host.findViewById(R.id.userNameTv);
        Backend.await(() -> name.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, host.findViewById(R.id.toLoginTv).getVisibility());

        host.findViewById(R.id.qrCodeIv).performClick();
        android.content.Intent preview = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(java.util.Collections.singletonList("http://127.0.0.1/qr.png"),
                preview.getStringArrayListExtra(com.core.kit.widget.preview.image.ImagePreviewActivity.LIST));
    }

    /**
     * INC-01 from the launcher: logged out, the tab shows the reward pool (the rolling number of
     * what is left, who earned from it, the latest bill); logged in from its 去登录, the user's
     * fans' received orders, the reward they earned and what the next limit asks and pays.
     */
    @Test
    public void inc01_rewardPoolLoggedOutThenLoggedIn() {
        Shop shop = Backend.server().shop;
        shop.rewardPool = 20_000_000;
        WeChat.nickNames.put("wx-pool", "老李");
        User inviter = Backend.login("wx-pool");
        User fan = Backend.login("wx-pool-fan");
        shop.caller = inviter;
        shop.fan(fan.id, "小张");
        shop.caller = fan;
        String id = shop.orderCreate(com.google.gson.JsonParser.parseString("{deliveryAddress:{receiver:'张三',cell:'13800000000',area:'上海市',address:'1号'},"
                + "orderSupplierClients:[{supplierId:'s1',orderGoodsClients:[{skuId:'i2-1',goodsCount:1}]}]}").getAsJsonObject()).getAsJsonArray("ids").get(0).getAsString();
        shop.orderPay(com.google.gson.JsonParser.parseString("{orderNos:['NO" + id + "']}").getAsJsonObject());
        shop.ship(id);
        shop.orderReceive(com.google.gson.JsonParser.parseString("{orderId:'" + id + "'}").getAsJsonObject());
        LoginManager.getInstance().setUserId(null);
        LoginManager.getInstance().setToken(null);
        WeChat.account = "wx-pool";

        FragmentActivity main = HomeTabTest.launch().get();
        ((android.view.ViewGroup) main.findViewById(R.id.nb_main)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        View tab = main.getSupportFragmentManager().findFragmentByTag("1").requireView();
        TextView taking = tab.findViewById(R.id.participationUserCountTv);
        Backend.await(() -> "1人已报名".equals(taking.getText().toString()));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.toLoginTv).getVisibility());
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("老李， 获得0.40元奖励", ((TextView) ((android.widget.ViewSwitcher) tab.findViewById(R.id.noticeTv)).getCurrentView()).getText().toString());
        assertEquals("19999999", digits(tab.findViewById(R.id.scrollNumberView)));

        tab.findViewById(R.id.toLoginTv).performClick();
        com.zaltefen.jalratec.ui.login.LoginActivity login = Robolectric.buildActivity(com.zaltefen.jalratec.ui.login.LoginActivity.class,
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.wx_login_btn).performClick();
        Backend.weChatReturns();
        Backend.await(login::isFinishing);
        TextView name = tab.findViewById(R.id.userNameTv);
        Backend.await(() -> "老李".equals(name.getText().toString()));
        assertEquals("1人", ((TextView) tab.findViewById(R.id.allFansCountTv)).getText().toString());
        assertEquals("有效订单金额39.90元", ((TextView) tab.findViewById(R.id.totalFansOrderAmountTv)).getText().toString());
        assertEquals("累计奖金0.40", ((TextView) tab.findViewById(R.id.totalPreRewardAmountTv)).getText().toString());
        assertEquals("还差60.10元", ((TextView) tab.findViewById(R.id.needBalanceTv)).getText().toString());
        assertEquals("奖励金2.00", ((TextView) tab.findViewById(R.id.nextRewardAmountTv)).getText().toString());
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("19999999", digits(tab.findViewById(R.id.scrollNumberView)));
    }

    /** INC-01: the tab made logged out shows a user who logged in since (not on it), on the first tap back to it. */
    @Test
    public void inc01_shownAgainAfterLogin() {
        LoginManager.getInstance().setToken(null);
        FragmentActivity main = HomeTabTest.launch().get();
        android.view.ViewGroup bar = main.findViewById(R.id.nb_main);
        bar.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        bar.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        WeChat.nickNames.put("wx-later", "小周");
        Backend.login("wx-later");
        bar.getChildAt(1).performClick();
        TextView name = main.getSupportFragmentManager().findFragmentByTag("1").requireView().findViewById(R.id.userNameTv);
        Backend.await(() -> "小周".equals(name.getText().toString()));
    }

    /** The rolling number lays out the digits it gains once shown and a spacing set later, and its wrapped width holds the gaps. */
    @Test
    public void rollingNumberLaysOutLaterDigitsAndSpacing() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScrollNumberView number = new ScrollNumberView(host);
        number.setItemCount(2);
        host.setContentView(number, new ViewGroup.LayoutParams(300, 100));
        ShadowLooper.idleMainLooper();
        number.setItemCount(3);
        ShadowLooper.idleMainLooper();
        assertEquals(200, number.getChildAt(2).getLeft());
        number.setSpacingX(30);
        ShadowLooper.idleMainLooper();
        assertEquals(number.getChildAt(0).getRight() + 30, number.getChildAt(1).getLeft());
        number.setLayoutParams(new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 100));
        ShadowLooper.idleMainLooper();
        assertEquals(number.getWidth(), number.getChildAt(2).getRight());
    }

    private static String digits(android.view.ViewGroup number) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < number.getChildCount(); i++) shown.append(((TextView) number.getChildAt(i)).getText());
        return shown.toString();
    }
}
