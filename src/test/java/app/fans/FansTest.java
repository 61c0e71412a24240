package app.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrorio.android.core.view.recyclerview.PullRecyclerView;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.ui.fans.MyFansActivity;
import com.zaltefen.jalratec.ui.fans.PublishNoticeActivity;
import com.zaltefen.jalratec.ui.fans.SelectFansActivity;
import com.zaltefen.jalratec.ui.order.MySpreadProductListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.net.Backend;
import app.ui.recycler.EmptyQuickAdapter;
import stubserver.Shop;

/** My fans, picking fans to notify, and the orders bought through my shares. */
@RunWith(RobolectricTestRunner.class)
public class FansTest {

    @BeforeClass
    public static void backend() {
        Backend.login("wx-buyer");
        Shop shop = Backend.server().shop;
        shop.fan("u1", "小红");
        shop.fan("u2", "阿明");
    }

    /** The first row of the list in the given screen, once it holds at least n rows. */
    private static View row(android.app.Activity screen, int n) {
        RecyclerView list = ((PullRecyclerView) screen.findViewById(R.id.recyclerView)).getRecyclerView();
        Backend.await(() -> list.getAdapter() != null && ((EmptyQuickAdapter<?>) list.getAdapter()).getData().size() >= n);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void fans01_02_03_listMemoAndCopyName() {
        MyFansActivity page = Robolectric.buildActivity(MyFansActivity.class).setup().get();
        View first = row(page, 2);
        assertEquals("小红", ((TextView) first.findViewById(R.id.user_name_tv)).getText().toString());
        assertEquals("添加备注", ((TextView) first.findViewById(R.id.remark_tv)).getText().toString());

        // FANS-03: 联系 copies the nick name
        first.findViewById(R.id.contact_tv).performClick();
        ClipboardManager clip = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("小红", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("微信名已复制,快去和Ta聊聊吧。", ShadowToast.getTextOfLatestToast());

        // FANS-02: the memo is kept by the server and shown on the row
        first.findViewById(R.id.remark_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.messageEt)).setText("老客户");
        dialog.findViewById(R.id.okBtn).performClick();
        Backend.await(() -> Backend.server().shop.user().fans.get("u1").has("memo"));
        Backend.await(() -> "备注:老客户".contentEquals(((TextView) row(page, 2).findViewById(R.id.remark_tv)).getText()));
    }

    @Test
    public void fans04_selectFansThenNotice() {
        MyFansActivity fans = Robolectric.buildActivity(MyFansActivity.class).setup().get();
        fans.findViewById(R.id.okBtn).performClick();
        Intent next = shadowOf(fans).getNextStartedActivity();
        SelectFansActivity page = Robolectric.buildActivity(SelectFansActivity.class, next).setup().get();
        View ok = page.findViewById(R.id.okBtn);
        row(page, 2).findViewById(R.id.content_view).performClick();
        assertTrue(ok.isEnabled());
        ok.performClick();
        Intent notice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PublishNoticeActivity.class.getName(), notice.getComponent().getClassName());
    }

    @Test
    public void inc08_spreadOrdersByStatus() {
        Shop shop = Backend.server().shop;
        shop.spreadOrder("苹果 5斤", 30, 0.1, "PAID", "LOCKED");
        shop.spreadOrder("香蕉", 20, 0.1, "REFOUND", "LOCKED");
        MySpreadProductListActivity page = Robolectric.buildActivity(MySpreadProductListActivity.class).setup().get();
        View first = row(page, 2);
        assertEquals("香蕉", ((TextView) first.findViewById(R.id.productDesTv)).getText().toString());
        assertEquals("已失效", ((TextView) first.findViewById(R.id.orderStatusTv)).getText().toString());
    }
}
