/*
 * Robolectric tests of sharing: the share page's platform board, the poster dialog on the item
 * page with its save to the gallery and its WeChat mini-program card, and the invite on the income
 * tab. Each test drives the real screens against the stub backend. It waits with Backend.await for
 * results that come later, such as toasts, loaded lists or a code URL, and reads the requests sent
 * to WeChat from WeChat.shares. Backend.weChatReturns delivers WeChat's answer. Lists and dialog
 * content are measured and laid out by hand through layout and pageGrid, because their children
 * must be bound before getChildAt, findViewById or performClick can reach them.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.commonui.weidget.navigation.NavigationBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.ui.item.ItemDetailActivity;
import com.zaltefen.jalratec.ui.main.MainTabActivity;
import com.zaltefen.jalratec.ui.share.ShareActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.framework.LoginManager;
import app.net.Backend;
import app.wxapi.WxEntryActivity;
import stubserver.WeChat;
import widget.dialog.share.ShareDialog;

/** Sharing: the share page and its board, the poster dialog, the income tab's invite. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Runs once for the class, so these screens load their data from the stub server.
     */
    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    /** SHARE-03, SHARE-04: the share page opened by its route offers the configured platforms on the board; QQ takes the share. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h760dp")
    public void share03_04_sharePageBoardSharesToThePlatformTapped() {
        // Navigating with the application's context records the intent on the application's shadow
        // instead of starting the page.
        ARouter.getInstance().build("/app/ShareActivity").navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShareActivity page = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // This click opens the board dialog whose tiles are checked below.
        page.findViewById(R.id.shareBtn).performClick();
        Dialog board = ShadowDialog.getLatestDialog();
        // the board spans the screen, so its tiles have room to show
        ShadowLooper.idleMainLooper();
        // The pager's first child is a RecyclerView of pages, and each page holds its own tile
        // grid. A fourth tile with a width above zero shows that at least four tiles got room.
        RecyclerView shown = (RecyclerView) ((ViewGroup) board.findViewById(R.id.viewPager)).getChildAt(0);
        assertTrue(((ViewGroup) shown.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(3).getWidth() > 0);
        // on a 360 dp phone each label shows whole, on one line
        ViewGroup tiles = shown.getChildAt(0).findViewById(R.id.recyclerView);
        // The w360dp qualifier sets the phone width, and each label must then fit on one line.
        for (int i = 0; i < tiles.getChildCount(); i++) assertEquals(1, ((TextView) tiles.getChildAt(i).findViewById(R.id.tv)).getLineCount());
        // pageGrid lays the grid out at 1080 by 800 so all of its tiles are bound and can be read.
        RecyclerView grid = pageGrid(board);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv)).getText().toString());
        // The labels must come in the configured order, so index 2 below is the QQ tile.
        assertEquals(List.of("微信", "朋友圈", "QQ", "QQ空间"), labels);

        grid.getChildAt(2).performClick();
        // The board has to close once the success toast shows.
        Backend.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, board.isShowing());

        // WeChat's answer reaches the page too, also after a WeChat sign-in set the entry activity's type
        WxEntryActivity.setType(WxEntryActivity.AUTH_TYPE);
        // Clears the earlier toast so the next await can only pass on a new one.
        ShadowToast.reset();
        page.findViewById(R.id.shareBtn).performClick();
        // Tile 0 is the WeChat tile, given the label order above.
        pageGrid(ShadowDialog.getLatestDialog()).getChildAt(0).performClick();
        Backend.weChatReturns();
        Backend.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** SHARE-01: the item page's share button shows the poster of the item with the mini program's code; save writes it to the gallery. */
    @Test
    public void share01_itemPosterShowsTheItemAndSaves() throws Exception {
        // A logged-in user is needed, because the mini-program path below carries that user's id.
        Backend.login("wx-buyer");
        ItemDetailActivity item = Robolectric.buildActivity(ItemDetailActivity.class, ItemDetailActivity.createIntent("i1")).setup().get();
        RecyclerView list = itemList(item);
        // With null, any ShareDialog that is shown counts as this poster.
        ShareDialog poster = share(list, null);
        // The code URL arrives from the backend later, so the test polls until it is set.
        Backend.await(() -> poster.getQrCodeUrl() != null);
        assertEquals(Backend.server().url() + "images/i1-picture", poster.getItemDetailShareData().picUrl);
        // the poster spans the screen
        ShadowLooper.idleMainLooper();
        assertEquals(poster.getContext().getResources().getDisplayMetrics().widthPixels, poster.getWindow().getDecorView().getWidth());
        RecyclerView pages = poster.findViewById(R.id.recyclerView);
        // A height of 1600 is enough for the first poster page to be bound as child 0.
        layout(pages, 1600);
        View page = pages.getChildAt(0);
        assertEquals("保温杯", ((TextView) page.findViewById(R.id.title_tv2)).getText().toString());
        assertEquals("¥59.00", ((TextView) page.findViewById(R.id.price_tv1)).getText().toString());
        assertTrue(poster.getQrCodeUrl().startsWith(Backend.server().url() + "images/qr-"));

        // Storage permissions and mounted external storage let the save reach the public Pictures
        // folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        poster.findViewById(R.id.save_img_tv).performClick();
        String saved = RuntimeEnvironment.getApplication().getString(R.string.save_picture_success);
        Backend.await(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        // The poster is saved under Pictures in a folder named after the app. Exactly one
        // decodable image must be there.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                RuntimeEnvironment.getApplication().getString(R.string.app_name)).listFiles();
        assertEquals(1, files.length);
        assertTrue(BitmapFactory.decodeFile(files[0].getPath()).getWidth() > 0);

        poster.findViewById(R.id.wx_share_tv).performClick();
        Backend.await(() -> !WeChat.shares.isEmpty());
        Backend.weChatReturns();
        Backend.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The last request in the list is the one this tap sent.
        SendMessageToWX.Req sent = WeChat.shares.get(WeChat.shares.size() - 1);
        WXMiniProgramObject card = (WXMiniProgramObject) sent.message.mediaObject;
        assertEquals("保温杯", sent.message.title);
        // The path must start with the goods detail page for i1 with the user as proxyId. Further
        // parameters follow the trailing "&".
        assertTrue(card.path.startsWith("/package-goods/pages/good/good-detail/index?goodId=i1&proxyId=" + LoginManager.getInstance().getUserId() + "&"));
        Bitmap shared = BitmapFactory.decodeByteArray(sent.message.thumbData, 0, sent.message.thumbData.length);
        // The thumbnail is the drawn page, so its width matches the page laid out at 1080 px.
        assertEquals(page.getWidth(), shared.getWidth());
    }

    /** SHARE-01: a poster dismissed and the item shared again: the dismissed poster no longer takes the new poster's code. */
    @Test
    public void share01_dismissedPosterKeepsOutOfTheNextShare() {
        Backend.login("wx-buyer");
        ItemDetailActivity item = Robolectric.buildActivity(ItemDetailActivity.class, ItemDetailActivity.createIntent("i1")).setup().get();
        RecyclerView list = itemList(item);
        ShareDialog first = share(list, null);
        Backend.await(() -> first.getQrCodeUrl() != null);
        String code = first.getQrCodeUrl();
        first.dismiss();
        // Passing first leaves the dismissed dialog out, in case Robolectric still lists it among
        // the shown dialogs.
        ShareDialog second = share(list, first);
        // The second poster must get a code that differs from the first one's.
        Backend.await(() -> second.getQrCodeUrl() != null && !code.equals(second.getQrCodeUrl()));
        // The first poster's code is unchanged, so the new answer did not reach the dismissed
        // dialog.
        assertEquals(code, first.getQrCodeUrl());
    }

    /** SHARE-01: saving the poster draws its page on the main thread, as views must be drawn. */
    @Test
    public void share01_posterSaveDrawsThePageOnTheMainThread() {
        Backend.login("wx-buyer");
        ItemDetailActivity item = Robolectric.buildActivity(ItemDetailActivity.class, ItemDetailActivity.createIntent("i1")).setup().get();
        RecyclerView list = itemList(item);
        ShareDialog poster = share(list, null);
        Backend.await(() -> poster.getQrCodeUrl() != null);
        RecyclerView pages = poster.findViewById(R.id.recyclerView);
        layout(pages, 1600);
        // A thread-safe list, because onDraw may run on any thread while the test reads the list.
        List<Thread> drawnOn = new CopyOnWriteArrayList<>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            // Each page gets a probe view that records the thread of every draw it receives.
            View probe = new View(item) {
                @Override protected void onDraw(Canvas canvas) { drawnOn.add(Thread.currentThread()); }
            };
            ((ViewGroup) pages.getChildAt(i)).addView(probe, 10, 10);
            // Laid out by hand so the probe has a size and is drawn with its page.
            probe.layout(0, 0, 10, 10);
        }

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        poster.findViewById(R.id.save_img_tv).performClick();
        String saved = RuntimeEnvironment.getApplication().getString(R.string.save_picture_success);
        Backend.await(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        // The set must be exactly the main thread. A draw on any other thread adds an element, and
        // no draw at all leaves the set empty, so both fail.
        assertEquals(Set.of(Looper.getMainLooper().getThread()), Set.copyOf(drawnOn));
    }

    /** SHARE-02: the income tab's empty fan slot sends the income page to WeChat with the user as the inviter; WeChat's answer shows. */
    @Test
    public void share02_incomeTabInvitesFansThroughWeChat() throws Exception {
        Backend.login("wx-buyer");
        FragmentActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        NavigationBar bar = main.findViewById(R.id.nb_main);
        // Tab 1 is the income tab, whose fragment has the tag "1".
        bar.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView fans = main.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.fansShowRecyclerView);
        // The fan list is ready once it holds 10 entries. Child 0 is the empty slot tapped below.
        Backend.await(() -> fans.getAdapter().getItemCount() == 10);
        layout(fans, 800);
        fans.getChildAt(0).performClick();
        Backend.await(() -> !WeChat.shares.isEmpty());
        Backend.weChatReturns();
        Backend.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        WXMiniProgramObject card = (WXMiniProgramObject) WeChat.shares.get(WeChat.shares.size() - 1).message.mediaObject;
        // The whole path is compared, including the source, the user as proxyId and the share
        // type.
        assertEquals("/pages/income/index?proxySourceId=income&proxyId=" + LoginManager.getInstance().getUserId() + "&proxySourceType=MY_INCOME_SHARE", card.path);
    }

    /** The item page's list, once loaded and laid out. */
    private static RecyclerView itemList(ItemDetailActivity item) {
        RecyclerView list = item.findViewById(R.id.rv_item);
        // The list fills from the backend later, so the test waits for at least one item first.
        Backend.await(() -> list.getAdapter().getItemCount() > 0);
        // A height of 5000 lets the row holding the share button be bound.
        layout(list, 5000);
        return list;
    }

    /** Taps the item's share button and gives the poster it shows (another than {@code shown}). */
    private static ShareDialog share(RecyclerView list, Dialog shown) {
        // findViewById only searches bound children, so the list must already be laid out by
        // itemList.
        list.findViewById(R.id.ll_share).performClick();
        // Throws NoSuchElementException if no ShareDialog other than shown is on screen.
        return (ShareDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ShareDialog && d != shown).findFirst().get();
    }

    private static void layout(View view, int height) {
        // Uses a fixed 1080 px width, whatever the configured screen is.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    private static RecyclerView pageGrid(Dialog board) {
        View pager = board.findViewById(R.id.viewPager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 800);
        RecyclerView pages = (RecyclerView) ((ViewGroup) pager).getChildAt(0);
        RecyclerView grid = pages.getChildAt(0).findViewById(R.id.recyclerView);
        // The grid is measured again on its own, after the pager, so that its tiles are bound at
        // full size.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 800);
        return grid;
    }
}
