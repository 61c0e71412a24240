package app.income;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.ui.main.IncomeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.framework.LoginManager;
import app.net.Backend;
import stubserver.Shop;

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
        assertEquals(10, ((RecyclerView) host.findViewById(R.id.fansShowRecyclerView)).getAdapter().getItemCount());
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
}
