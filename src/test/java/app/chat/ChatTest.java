/*
 * Drives the message and chat screens in Robolectric, against the stub backend and the local chat
 * platform. login goes through the login screen with a stub WeChat code, then waits until the chat
 * platform holds the user's id and the message service is registered. otherSide makes a second
 * local chat client signed in as another uid; send and received let that client talk to the app
 * and collect what reaches it. layout forces a fixed-size measure and layout so list children
 * exist. texts, click and row walk view trees by shown text. After each test the app logs out and
 * the file service is destroyed, so the next test's app starts without them.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.misavan.android.lib.chat.service.iml.message.MessageService;
import com.misavan.android.lib.chat.service.iml.upload.FileUploadAndDownloadService;
import com.misavan.android.lib.chat.ui.activity.FileOpenActivity;
import com.misavan.android.lib.chat.ui.activity.SoleChatActivity;
import com.misavan.android.lib.chat.view.ImLayout;
import com.google.gson.JsonObject;
import com.misavan.android.lib.mim.MimManager;
import com.misavan.android.lib.mim.callback.MimCallback;
import com.misavan.android.lib.mim.callback.MimMessageCallback;
import com.misavan.android.lib.mim.model.message.MimMessage;
import com.misavan.android.lib.mim.model.message.iml.MimCustomMessage;
import com.misavan.android.lib.mim.model.message.iml.MimFaceMessage;
import com.misavan.android.lib.mim.model.message.iml.MimImageMessage;
import com.misavan.android.lib.mim.model.MimLoginConfig;
import com.misavan.android.lib.mim.model.MimUser;
import com.misavan.android.lib.mim.model.message.iml.MimTextMessage;
import com.misavan.android.lib.mim.model.session.MimSession;
import com.misavan.android.lib.mim.model.session.MimSessionTypeEnum;
import com.misavan.android.lib.mim.platform.local.LocalMimPlatform;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.ui.login.LoginActivity;
import com.zaltefen.jalratec.ui.main.MainTabActivity;
import com.zaltefen.jalratec.ui.message.MessageActivity;
import com.zaltefen.jalratec.ui.message.detail.MessageDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import app.cache.AppUserInfo;
import app.cache.CustomMessageParser;
import app.chat.detail.DetailMessagesFragment;
import app.chat.model.FileDownloadMsg;
import app.chat.model.FileMessage;
import app.ui.emoji.gif.EmojiRepository;
import app.framework.LoginManager;
import app.framework.ServiceRegistry;
import app.net.Backend;
import stubserver.Shop;
import stubserver.User;
import stubserver.WeChat;

/** Messages and chat: the notices behind a message channel, the chat sessions and the chats. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Logs the stub backend in once for the class. This is separate from login below, which each
     * chat test uses to log in through the app's own screen.
     */
    @BeforeClass
    public static void backend() {
        Backend.login("wx-buyer");
    }

    /**
     * Each test ends logged out, as the user would leave: the chat signs out and its message
     * service stops. The file service, which lives as long as the process, goes too, since the next
     * test starts a new app in this same process.
     */
    @After
    public void logout() {
        LoginManager.getInstance().notifyLogoutSuccess();
        ServiceRegistry.getInstance().destroyService(FileUploadAndDownloadService.class.getName());
        // Runs the work that logout posted to the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MSG-03: a channel opens the detail page, which shows the notices as received messages. */
    @Test
    public void msg03_channelOpensItsNotices() {
        MessageActivity channels = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The channel list loads asynchronously; the test waits for its two channels.
        Backend.await(() -> channels.messageAdapter.getData().size() == 2);
        RecyclerView list = channels.recyclerView.getRecyclerView();
        // A RecyclerView has no view holders until it is laid out, so without this the position-0
        // holder would be null.
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_session_content).performClick();
        // The click only records the started intent; the test builds the detail screen itself from
        // that intent.
        Intent next = shadowOf(channels).getNextStartedActivity();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, next).setup().get();
        // The notices are shown by the fragment the detail screen puts in its container.
        DetailMessagesFragment fragment = (DetailMessagesFragment) detail.getSupportFragmentManager().findFragmentById(R.id.container);
        Backend.await(() -> fragment.adapter.getItemCount() >= 2);
        layout(fragment.messagesList);
        assertTrue(texts(fragment.messagesList).contains("亲，保温杯今天下单明天发货哦"));
        assertTrue(texts(fragment.messagesList).contains("欢迎来到商城，新人优惠券已放入您的账户"));
    }

    /** IM-08 and IM-07: logging in signs the user in to the chat; a message from the other side
     * while the app is in the background comes as a notification; MimManager's logout ends it. */
    @Test
    public void im08_07_signedInWhileLoggedIn_messagesNotify_logoutEnds() {
        ActivityController<LoginActivity> login = login();
        // Pausing and stopping the login screen leaves no activity in front, so an incoming
        // message should become a notification rather than a chat row.
        login.pause().stop();
        LocalMimPlatform shop = otherSide("s1");
        send(shop, "好物小店", me(), "亲，在吗？");
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Exactly one notification is expected, with the sender's name as title and the text as
        // content.
        Backend.await(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("好物小店", shadowOf(shown).getContentTitle().toString());
        assertEquals("亲，在吗？", shadowOf(shown).getContentText().toString());

        List<MimSession> sessions = new ArrayList<>();
        // loadSessions answers through its callback, so the list fills later and the test waits
        // for it.
        MimManager.getInstance().getMimPlatform().loadSessions(sessions::addAll);
        Backend.await(() -> !sessions.isEmpty());
        assertEquals("s1", sessions.get(0).getPeer());
        assertEquals("亲，在吗？", sessions.get(0).getLastMessage().getContentText());

        boolean[] out = {false};
        // The flag is set only when logout succeeds, and the test waits for it before going on.
        MimManager.getInstance().logout(callback(() -> out[0] = true, null));
        Backend.await(() -> out[0]);
        // This message arrives after logout. The final count of one shows it raised no second
        // notification.
        send(shop, "好物小店", me(), "还在吗？");
        int[] failed = {0};
        MimManager.getInstance().getChatManager(MimSession.create(MimSessionTypeEnum.Sole, "s1"))
                .sendMessage(new MimTextMessage.Builder().setText("在").build(), callback(null, code -> failed[0] = code));
        // The failure code from the send is kept; any non-zero code ends the wait.
        Backend.await(() -> failed[0] != 0);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    /**
     * IM-02: the one-to-one chat, opened by its route: an empty text is not sent; a text with an
     * emoji, a GIF, a picture and a file go to the other side, show in the chat and end as the session's
     * last message.
     */
    @Test
    public void im02_soleChatSendsTextEmojiPictureAndFile() throws Exception {
        login();
        LocalMimPlatform shop = otherSide("s1");
        shop.setCustomMessageParser(new CustomMessageParser());
        List<MimMessage> received = received(shop);
        ARouter.getInstance().build("/chat_lib/sole_chat").withString("peer", "s1").withString("peerName", "好物小店").navigation();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SoleChatActivity chat = Robolectric.buildActivity(SoleChatActivity.class, open).setup().get();
        assertTrue(texts(chat.getWindow().getDecorView()).contains("好物小店"));

        chat.findViewById(R.id.tv_send).performClick();
        // The condition is already true, so this wait is only a pause before checking that the
        // empty send added nothing.
        Backend.await(() -> true);
        assertEquals(0, chat.chatFragment.adapter.getItemCount());

        chat.imLayout.emojiEditText.setText("你好");
        // The cursor goes to offset 2, the end of "你好", so the tapped emoji's code lands after the
        // text, giving "你好[微笑]".
        chat.imLayout.emojiEditText.setSelection(2);
        chat.findViewById(R.id.iv_emoji).performClick();
        assertEquals(View.VISIBLE, chat.imLayout.moreMenu.getVisibility());
        // The emoji grid and the GIF grid are the first two children of the menu's first child.
        // The test depends on that nesting.
        RecyclerView emoji = (RecyclerView) ((ViewGroup) ((ViewGroup) chat.imLayout.moreMenu).getChildAt(0)).getChildAt(0);
        RecyclerView gifCells = (RecyclerView) ((ViewGroup) ((ViewGroup) chat.imLayout.moreMenu).getChildAt(0)).getChildAt(1);
        // Runs pending main-looper work so both grids are bound before their cells are measured.
        shadowOf(Looper.getMainLooper()).idle();
        // on the phone's screen each emoji and GIF shows whole in its cell
        assertTrue(emoji.getChildAt(0).findViewById(R.id.imageView).getRight() <= emoji.getChildAt(0).getWidth());
        assertTrue(gifCells.getChildAt(0).findViewById(R.id.iv_gif).getRight() <= gifCells.getChildAt(0).getWidth());
        layout(emoji);
        emoji.getChildAt(0).performClick();
        assertEquals("你好[微笑]", chat.imLayout.emojiEditText.getText().toString());
        chat.findViewById(R.id.tv_send).performClick();
        Backend.await(() -> received.size() == 1);
        assertEquals("你好[微笑]", received.get(0).getContentText());
        layout(chat.chatFragment.messagesList);
        assertTrue(texts(chat.chatFragment.messagesList).contains("你好[微笑]"));

        // IM-05: a tapped GIF goes as a face message that shows that GIF
        RecyclerView gifs = (RecyclerView) ((ViewGroup) ((ViewGroup) chat.imLayout.moreMenu).getChildAt(0)).getChildAt(1);
        layout(gifs);
        // The first GIF cell's preview bitmap must have this fixed pixel value at (24, 24), which
        // ties the cell to its expected image.
        assertEquals(0xFFFFD54F, ((BitmapDrawable) ((ImageView) gifs.getChildAt(0).findViewById(R.id.iv_gif)).getDrawable()).getBitmap().getPixel(24, 24));
        // A touch down and a touch up at the same point, 50 ms apart, act as a tap on the cell.
        gifs.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        gifs.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Backend.await(() -> received.size() == 2);
        layout(chat.chatFragment.messagesList);
        // The face message carries only an index; EmojiRepository maps it back to its drawable
        // resource.
        assertEquals(R.drawable.gif_smile, EmojiRepository.getIconResId(chat, ((MimFaceMessage) received.get(1)).getIndex()));
        ImageView face = chat.chatFragment.messagesList.findViewById(R.id.sdv_gif_face);
        // The chat row's image loads asynchronously, so the test waits until it holds an animated
        // GIF drawable.
        Backend.await(() -> face.getDrawable() instanceof GifDrawable);

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cup.png");
        // A 4×4 PNG written to the cache dir serves as the picked picture.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chat.findViewById(R.id.iv_more).performClick();
        click(chat.imLayout.moreMenu, "相册");
        // The picker is started for a result. The test checks it is a GET_CONTENT request, then
        // feeds the picture's file URI back as the result.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Backend.await(() -> received.size() == 3);
        assertTrue(received.get(2) instanceof MimImageMessage);

        File list = new File(RuntimeEnvironment.getApplication().getCacheDir(), "清单.txt");
        // 300 repeats of one line give the file a real body to upload.
        Files.write(list.toPath(), "保温杯 x2\n".repeat(300).getBytes(StandardCharsets.UTF_8));
        chat.findViewById(R.id.iv_more).performClick();
        click(chat.imLayout.moreMenu, "文件");
        pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(list)));
        Backend.await(() -> received.size() == 4);
        FileMessage file = (FileMessage) ((MimCustomMessage) received.get(3)).getCustomObj();
        assertEquals("清单.txt", file.getFileName());
        // The path must point under the stub server's files/ URL. This shows the file was uploaded
        // before the message went out.
        assertTrue(file.getFilePath(), file.getFilePath().startsWith(Backend.server().url() + "files/"));
        layout(chat.chatFragment.messagesList);
        assertTrue(texts(chat.chatFragment.messagesList).contains("清单.txt"));
        // Exactly one custom message in the adapter means the file is shown once.
        assertEquals(1, chat.chatFragment.adapter.getMessages().stream().filter(m -> m instanceof MimCustomMessage).count());

        List<MimSession> sessions = new ArrayList<>();
        MimManager.getInstance().getMimPlatform().loadSessions(sessions::addAll);
        Backend.await(() -> !sessions.isEmpty());
        // The session's last message is the file message, whose content text puts a prefix before
        // the file name.
        assertEquals("[文件] 清单.txt", sessions.get(0).getLastMessage().getContentText());
    }

    /**
     * IM-06: a file from the other side shows in the chat; a tap downloads it and the sender hears
     * it was downloaded; a second tap opens it in the file screen, which hands it to a viewer.
     */
    @Test
    public void im06_receivedFileDownloadsAndOpens() throws Exception {
        login();
        Shop backend = Backend.server().shop;
        // The seller gets a backend session through the same third-party login flow, using its own
        // WeChat code.
        User seller = backend.session(backend.userLoginByThirdAuthorization(code("wx-seller"))
                .getAsJsonObject("userPlatformLogin").get("loginKey").getAsString());
        User me = backend.caller;
        // The upload is made as the seller, and the caller is restored right after, so later stub
        // calls run as the buyer again.
        backend.caller = seller;
        JsonObject upload = new JsonObject();
        upload.addProperty("_file", Base64.getEncoder().encodeToString("发票内容".getBytes(StandardCharsets.UTF_8)));
        upload.addProperty("_fileName", "发票.pdf");
        JsonObject uploaded = Backend.server().chat.fileUpload(upload);
        backend.caller = me;
        LocalMimPlatform shop = otherSide(seller.id);
        shop.setCustomMessageParser(new CustomMessageParser());
        List<MimMessage> received = received(shop);

        ARouter.getInstance().build("/chat_lib/sole_chat").withString("peer", seller.id).withString("peerName", "好物小店").navigation();
        SoleChatActivity chat = Robolectric.buildActivity(SoleChatActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        FileMessage invoice = new FileMessage();
        invoice.fileName = "发票.pdf";
        invoice.fileSize = 12;
        invoice.filePath = uploaded.get("title").getAsString();
        invoice.thumbnail = uploaded.get("time").getAsString();
        MimCustomMessage message = new MimCustomMessage.Builder().setCustomObj(invoice).setTypeCode("FILE").build();
        message.setSender(new MimUser(seller.id, null, "好物小店"));
        message.setPeer(me());
        message.setPeerType(MimSessionTypeEnum.Sole);
        // The seller's client sends the file message to the logged-in user as a one-to-one
        // message.
        shop.sendMessage(message, null);
        Backend.await(() -> row(chat, "发票.pdf") != null);
        // Before any tap the row shows the file as not downloaded; after the tap it shows as
        // downloaded.
        assertTrue(texts(row(chat, "发票.pdf")).contains("未下载"));

        row(chat, "发票.pdf").findViewById(R.id.bubble).performClick();
        Backend.await(() -> row(chat, "发票.pdf") != null && texts(row(chat, "发票.pdf")).contains("已下载"));
        // The download sends a notice back to the seller, whose payload names the file.
        Backend.await(() -> received.size() == 1);
        assertEquals("发票.pdf", ((FileDownloadMsg) ((MimCustomMessage) received.get(0)).getCustomObj()).fileName);

        // The file is now local, so a second tap opens the file screen instead of downloading
        // again.
        row(chat, "发票.pdf").findViewById(R.id.bubble).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        FileOpenActivity fileScreen = Robolectric.buildActivity(FileOpenActivity.class, open).setup().get();
        assertTrue(texts(fileScreen.getWindow().getDecorView()).contains("发票.pdf"));
        // The downloaded bytes must equal what the seller uploaded.
        assertEquals("发票内容", new String(Files.readAllBytes(new File(fileScreen.filePath).toPath()), StandardCharsets.UTF_8));
        fileScreen.findViewById(R.id.tv_open).performClick();
        Intent view = shadowOf(fileScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file screen hands the file to a viewer through a VIEW intent with the PDF MIME type.
        assertEquals("application/pdf", view.getType());
    }

    static JsonObject code(String account) {
        // Builds the body that the stub's third-party login takes: the code WeChat.approve gives
        // for the account.
        JsonObject in = new JsonObject();
        in.addProperty("code", WeChat.approve(account));
        return in;
    }

    /** The chat's row whose texts include text, or null. */
    static View row(SoleChatActivity chat, String text) {
        RecyclerView list = chat.chatFragment.messagesList;
        // Laying the list out first makes sure its children exist before they are searched.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** IM-07: the same user signing in elsewhere forces this client offline and asks to log in again. */
    @Test
    public void im07_signedInElsewhereAsksToLogInAgain() {
        login();
        MainTabActivity home = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // A second client signing in with the same uid is what should force this one offline and
        // bring up the dialog.
        otherSide(me());
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("登录已过期或账号已在其他终端登录，请重新登录"));
        click(dialog.getWindow().getDecorView(), "重新登录");
        // After "重新登录" the cached uid is cleared and the message service is unregistered; the test
        // waits for both.
        Backend.await(() -> AppUserInfo.instance.uid == null
                && !ServiceRegistry.getInstance().services.containsKey(MessageService.class.getName()));
    }

    /** IM-02: the input bar switched to another layout after it was made binds that layout's views. */
    @Test
    public void im02_inputBarSwitchedToAnotherLayoutBindsIt() {
        ImLayout bar = new ImLayout(Robolectric.buildActivity(Activity.class).setup().get());
        // Switching the layout after construction must rebind the fields: the last child's text
        // field must be the very object held in emojiEditText.
        bar.setCustomLayoutId(R.layout.layout_im_chat_input);
        assertTrue(bar.getChildAt(bar.getChildCount() - 1).findViewById(R.id.eet_emoji) == bar.emojiEditText);
    }

    /** IM-02: an input bar whose layout has the emoji button but no text row takes a tap on the emoji button. */
    @Test
    public void im02_inputBarWithoutTextRowTakesEmojiTap() {
        ImLayout bar = new ImLayout(Robolectric.buildActivity(Activity.class).setup().get());
        View row = bar.findViewById(R.id.ll_input_text);
        ((ViewGroup) row.getParent()).removeView(row);
        // initViews is run again after the text row is removed, so the emoji button is bound
        // against a layout without that row.
        bar.initViews();
        // The touch must be declined, returning false.
        assertEquals(false, bar.emojiImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0)));
    }

    /** Clicks the shown view whose text is text. */
    static boolean click(View view, String text) {
        // Only shown TextViews whose whole text matches are clicked. If performClick returns
        // false, the depth-first search goes on to later views.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (click(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Logs in as a user would: the WeChat sign-in gives a code that the backend trades for a session. */
    static ActivityController<LoginActivity> login() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        // Feeds the login screen the code the stub WeChat approves for its current account, as a
        // real sign-in callback would.
        controller.get().onSuccess(null, WeChat.approve(WeChat.account), null);
        Backend.await(() -> controller.get().isFinishing());
        // Login counts as done only when the chat platform's uid is the user's id and the message
        // service is registered. Chat tests rely on both.
        Backend.await(() -> me().equals(((LocalMimPlatform) MimManager.getInstance().getMimPlatform()).getUid())
                && ServiceRegistry.getInstance().services.containsKey(MessageService.class.getName()));
        return controller;
    }

    /** The logged-in user's id. */
    static String me() {
        return LoginManager.getInstance().getUserId();
    }

    /** The messages that reach the other side, as they come. */
    static List<MimMessage> received(LocalMimPlatform side) {
        List<MimMessage> received = new ArrayList<>();
        side.addNewMessageCallback(new MimMessageCallback() {
            @Override
            public void onMessage(Object messages) {
                // The callback hands over a list of messages, which is cast unchecked and
                // collected in arrival order.
                received.addAll((List<MimMessage>) messages);
            }

            @Override
            public void onError(String errCode, int errMsg) {
            }
        });
        return received;
    }

    /** Another client of the chat service, signed in as uid. */
    static LocalMimPlatform otherSide(String uid) {
        LocalMimPlatform other = new LocalMimPlatform();
        other.init(RuntimeEnvironment.getApplication(), "");
        MimLoginConfig config = new MimLoginConfig();
        config.uid = uid;
        boolean[] in = {false};
        // The wait ends only on a successful login, so the returned client can send at once.
        other.login(config, callback(() -> in[0] = true, null));
        Backend.await(() -> in[0]);
        return other;
    }

    static void send(LocalMimPlatform from, String name, String to, String text) {
        MimTextMessage message = new MimTextMessage.Builder().setText(text).build();
        // The sender is the sending client's uid, with the display name given. The message is
        // addressed one-to-one to to.
        message.setSender(new MimUser(from.getUid(), null, name));
        message.setPeer(to);
        message.setPeerType(MimSessionTypeEnum.Sole);
        boolean[] sent = {false};
        // Returns only once the send succeeds, so the caller can wait on the receiving side next.
        from.sendMessage(message, callback(() -> sent[0] = true, null));
        Backend.await(() -> sent[0]);
    }

    /**
     * Either action may be null; a null action makes its outcome a no-op.
     */
    static MimCallback callback(Runnable succeed, java.util.function.IntConsumer failed) {
        return new MimCallback() {
            @Override
            public void onSucceed() {
                if (succeed != null) succeed.run();
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                if (failed != null) failed.accept(code);
            }
        };
    }

    static void layout(View view) {
        // Exact 1080×1920 specs and a layout at the origin give the view a fixed size whatever the
        // configured screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The texts a view shows, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Only shown TextViews count, one per line, in depth-first order. Callers use contains, so
        // any substring of a shown text matches.
        if (view instanceof TextView && view.isShown()) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
