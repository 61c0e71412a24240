package app.chat;

import static app.chat.ChatTest.click;
import static app.chat.ChatTest.layout;
import static app.chat.ChatTest.login;
import static app.chat.ChatTest.me;
import static app.chat.ChatTest.otherSide;
import static app.chat.ChatTest.send;
import static app.chat.ChatTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.misavan.android.lib.chat.service.iml.upload.FileUploadAndDownloadService;
import com.misavan.android.lib.chat.ui.activity.SessionListActivity;
import com.misavan.android.lib.mim.MimManager;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.ui.message.MessageActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.framework.LoginManager;
import app.framework.ServiceRegistry;
import app.net.Backend;

/** The chat's conversation list, and the group chat and message actions it leads to. */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionsTest {

    @BeforeClass
    public static void backend() {
        Backend.login("wx-buyer");
    }

    @After
    public void logout() {
        LoginManager.getInstance().notifyLogoutSuccess();
        ServiceRegistry.getInstance().destroyService(FileUploadAndDownloadService.class.getName());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * IM-01: "我的消息" opens the conversation list: each chat with its last message; a pinned chat
     * moves to the top, a deleted one goes, a tap opens the chat, and a lost connection shows.
     */
    @Test
    public void im01_sessionListPinsDeletesOpensAndShowsConnection() {
        login();
        send(otherSide("s1"), "好物小店", me(), "亲，在吗？");
        send(otherSide("s2"), "数码专营", me(), "已发货");
        MessageActivity channels = Robolectric.buildActivity(MessageActivity.class).setup().get();
        channels.findViewById(R.id.tv_chat_sessions).performClick();
        SessionListActivity screen = Robolectric.buildActivity(SessionListActivity.class,
                shadowOf(channels).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_session_list);
        Backend.await(() -> row(list, "数码专营") != null);
        assertTrue(texts(row(list, "好物小店")).contains("亲，在吗？"));
        assertTrue(texts(row(list, "数码专营")).contains("已发货"));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_im_status).getVisibility());
        assertTrue(index(list, "好物小店") < index(list, "数码专营"));

        row(list, "数码专营").findViewById(R.id.tv_session_top).performClick();
        Backend.await(() -> index(list, "数码专营") < index(list, "好物小店"));
        assertTrue(texts(row(list, "数码专营")).contains("取消置顶"));

        row(list, "好物小店").findViewById(R.id.tv_session_del).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        Backend.await(() -> row(list, "好物小店") == null);
        assertTrue(row(list, "数码专营") != null);

        row(list, "数码专营").findViewById(R.id.layout_session_content).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("s2", chat.getStringExtra("peer"));

        MimManager.getInstance().logout(null);
        Backend.await(() -> screen.findViewById(R.id.ll_im_status).getVisibility() == View.VISIBLE);
        assertTrue(texts(screen.findViewById(R.id.ll_im_status)).contains("网络连接不可用"));
    }

    /** The list's row whose texts include text, or null. */
    static View row(RecyclerView list, String text) {
        int i = index(list, text);
        return i < 0 ? null : list.getChildAt(i);
    }

    static int index(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return i;
        }
        return -1;
    }
}
