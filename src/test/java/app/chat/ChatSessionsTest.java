package app.chat;

import static app.chat.ChatTest.click;
import static app.chat.ChatTest.layout;
import static app.chat.ChatTest.login;
import static app.chat.ChatTest.me;
import static app.chat.ChatTest.otherSide;
import static app.chat.ChatTest.received;
import static app.chat.ChatTest.send;
import static app.chat.ChatTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.misavan.android.lib.chat.service.iml.upload.FileUploadAndDownloadService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.misavan.android.lib.chat.ui.activity.GroupChatActivity;
import com.misavan.android.lib.chat.ui.activity.SessionListActivity;
import com.misavan.android.lib.chat.ui.activity.SoleChatActivity;
import com.misavan.android.lib.mim.MimManager;
import com.misavan.android.lib.mim.callback.MimMessageCallback;
import com.misavan.android.lib.mim.model.MimUser;
import com.misavan.android.lib.mim.model.message.MimMessage;
import com.misavan.android.lib.mim.model.message.MimMessageStatusEnum;
import com.misavan.android.lib.mim.model.message.iml.MimAudioMessage;
import com.misavan.android.lib.mim.model.message.iml.MimCustomMessage;
import com.misavan.android.lib.mim.model.message.iml.MimTextMessage;
import com.misavan.android.lib.mim.model.session.MimSessionTypeEnum;
import com.misavan.android.lib.mim.platform.local.LocalMimPlatform;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.ui.message.MessageActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cache.CustomMessageParser;
import app.chat.group.mention.GroupChatFragment;
import app.chat.model.AtMessage;
import app.framework.LoginManager;
import app.framework.ServiceRegistry;
import app.net.Backend;
import stubserver.Shop;
import stubserver.User;

/** The chat's conversation list, and the group chat and message actions it leads to. */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionsTest {

    @BeforeClass
    public static void backend() {
        Backend.login("wx-buyer");
    }

    /** Each test ends logged out; the chat's manager, which lives as long as the process, goes too. */
    @After
    public void logout() {
        LoginManager.getInstance().notifyLogoutSuccess();
        ServiceRegistry.getInstance().destroyService(FileUploadAndDownloadService.class.getName());
        shadowOf(Looper.getMainLooper()).idle();
        MimManager.instance = null;
    }

    /**
     * IM-01: "我的消息" opens the conversation list: each chat with its last message; a pinned chat
     * moves to the top, a deleted one goes, a tap opens the chat, and a lost connection shows.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h760dp")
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
        assertEquals(1, ((android.widget.TextView) row(list, "数码专营").findViewById(R.id.tv_session_title)).getLineCount());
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

    /**
     * IM-03: a group message puts the group in the conversation list; its tap opens the group
     * chat, which enters the group and shows the sender by the name the group gives; "@" and a
     * member's name sends an @ message that reaches that member, and the server reminds them.
     */
    @Test
    public void im03_groupChatMentionReachesTheMember() {
        List<MimMessage> received = new ArrayList<>();
        GroupChatActivity chat = groupChatWithSeller("g1", received);
        GroupChatFragment group = (GroupChatFragment) chat.chatFragment;
        assertTrue(texts(group.messagesList).contains("小店"));

        chat.imLayout.emojiEditText.setText("@小店 明天发货吗");
        chat.findViewById(R.id.tv_send).performClick();
        Backend.await(() -> received.size() == 1 && !Backend.server().chat.atReminders.isEmpty());
        AtMessage at = (AtMessage) ((MimCustomMessage) received.get(0)).getCustomObj();
        assertEquals("@小店 明天发货吗", at.text);
        assertEquals(Collections.singletonList(seller.id), at.userIds);
        assertEquals("[\"" + seller.id + "\"]", Backend.server().chat.atReminders.get(0).get("userIds").toString());

        // IM-04: one's own @ message copies as a text does
        Backend.await(() -> row(group.messagesList, "@小店 明天发货吗") != null);
        row(group.messagesList, "@小店 明天发货吗").findViewById(R.id.bubble).performLongClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "复制");
        assertEquals("@小店 明天发货吗", RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * IM-04: a long press on a message offers its actions: copy puts a received text on the
     * clipboard; recall takes back one's own message, which shows as recalled on both sides.
     */
    @Test
    public void im04_longPressCopiesAndRecalls() {
        List<MimMessage> received = new ArrayList<>();
        GroupChatActivity chat = groupChatWithSeller("g3", received);
        GroupChatFragment group = (GroupChatFragment) chat.chatFragment;
        row(group.messagesList, "欢迎进群").findViewById(R.id.bubble).performLongClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "复制");
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals("欢迎进群", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        chat.imLayout.emojiEditText.setText("明天见");
        chat.findViewById(R.id.tv_send).performClick();
        Backend.await(() -> received.size() == 1 && row(group.messagesList, "明天见") != null);
        row(group.messagesList, "明天见").findViewById(R.id.bubble).performLongClick();
        // each action of the menu has its width, none squeezed out by 转发's
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_recall_btn).getMeasuredWidth() > 0);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "撤回");
        Backend.await(() -> row(group.messagesList, "我 撤回了一条消息") != null);
        assertEquals(MimMessageStatusEnum.HasRevoked, received.get(0).getStatus());
        assertTrue(row(group.messagesList, "明天见") == null);

        // IM-01/IM-07: back on the open chat list, the group's row shows the recall
        chat.finish();
        sessions.restart().resume();
        RecyclerView list = sessions.get().findViewById(R.id.rv_session_list);
        Backend.await(() -> row(list, "我 撤回了一条消息") != null);
        assertTrue(row(list, "明天见") == null);
    }

    /**
     * IM-05: the voice button (with the microphone allowed) gives the hold-to-talk row; holding it
     * records, and letting go sends the recording as a voice message to the other side.
     */
    @Test
    public void im05_holdToTalkSendsVoice() throws InterruptedException {
        login();
        LocalMimPlatform shop = otherSide("s1");
        List<MimMessage> received = received(shop);
        ARouter.getInstance().build("/chat_lib/sole_chat").withString("peer", "s1").withString("peerName", "好物小店").navigation();
        SoleChatActivity chat = Robolectric.buildActivity(SoleChatActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.iv_voice).performClick();
        View hold = chat.findViewById(R.id.tv_audio_record);
        assertTrue(hold.isShown());

        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(1100);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, 10, 10, 0));
        Backend.await(() -> received.size() == 1);
        assertTrue(received.get(0) instanceof MimAudioMessage);
        assertTrue(((MimAudioMessage) received.get(0)).getDuration() >= 1);
    }

    private User seller;
    /** The open chat list the group chat was opened from. */
    private ActivityController<SessionListActivity> sessions;

    /**
     * The user and a seller ("小店") in a group of the chat service, where the seller greets; the
     * user opens it from the conversation list. What reaches the seller goes to received.
     */
    private GroupChatActivity groupChatWithSeller(String groupId, List<MimMessage> received) {
        login();
        Shop backend = Backend.server().shop;
        seller = backend.session(backend.userLoginByThirdAuthorization(ChatTest.code("wx-seller"))
                .getAsJsonObject("userPlatformLogin").get("loginKey").getAsString());
        seller.nickName = "小店";
        LocalMimPlatform.createGroup(groupId, "好物交流群", me(), seller.id);
        LocalMimPlatform shop = otherSide(seller.id);
        shop.setCustomMessageParser(new CustomMessageParser());
        shop.addNewMessageCallback(new MimMessageCallback() {
            @Override
            public void onMessage(Object messages) {
                received.addAll((List<MimMessage>) messages);
            }

            @Override
            public void onError(String errCode, int errMsg) {
            }
        });
        MimTextMessage hello = new MimTextMessage.Builder().setText("欢迎进群").build();
        hello.setSender(new MimUser(seller.id, null, seller.id));
        hello.setPeer(groupId);
        hello.setPeerType(MimSessionTypeEnum.Group);
        shop.sendMessage(hello, null);

        sessions = Robolectric.buildActivity(SessionListActivity.class).setup();
        RecyclerView list = sessions.get().findViewById(R.id.rv_session_list);
        Backend.await(() -> row(list, "好物交流群") != null);
        row(list, "好物交流群").findViewById(R.id.layout_session_content).performClick();
        sessions.pause().stop();
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        GroupChatFragment group = (GroupChatFragment) chat.chatFragment;
        Backend.await(() -> group.group != null && index(group.messagesList, "欢迎进群") >= 0);
        return chat;
    }

    /** IM-03: who is no longer in the group is told so when the group chat opens. */
    @Test
    public void im03_notInTheGroupIsTold() {
        login();
        LocalMimPlatform.createGroup("g2", "旧群", "s9");
        ARouter.getInstance().build("/chat_lib/group_chat").withString("peer", "g2").withString("peerName", "旧群").navigation();
        Robolectric.buildActivity(GroupChatActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Backend.await(() -> "该群不存在或您已被移除".equals(ShadowToast.getTextOfLatestToast()));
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
