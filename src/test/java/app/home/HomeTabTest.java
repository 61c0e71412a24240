package app.home;

import static app.net.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.obrorio.android.core.framework.LauncherActivity;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.obrorio.android.core.view.recyclerview.PullRecyclerView;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.ui.active.ActiveActivity;
import com.zaltefen.jalratec.ui.item.ItemDetailActivity;
import com.zaltefen.jalratec.ui.login.LoginActivity;
import com.zaltefen.jalratec.ui.main.MainFragment;
import com.zaltefen.jalratec.ui.main.MainTabActivity;
import com.zaltefen.jalratec.widget.ListVideoPlayer;
import com.zaltefen.jalratec.service.api.home.interf.IHomeService;
import com.zaltefen.jalratec.service.api.home.interf.request.IndexQueryRequestModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.framework.LoginManager;
import app.framework.ServiceRegistry;
import app.home.model.HomeData;
import app.item.model.ItemSearchResult;
import app.item.model.ItemVideoList;
import app.media.player.SoundManager;
import app.net.Backend;
import app.request.api.ApiCallback;
import app.request.api.ApiResponseFalseModel;
import app.request.api.ApiValidateErrorModel;
import app.ui.dialog2.SectionDialog;
import stubserver.Shop;

/**
 * The home tab as the app starts it (the launcher, then MainTabActivity with its home tab), its
 * channel pages, header links, the promotion page and the channel grid, against the stub backend.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    @org.junit.After
    public void logOut() {
        LoginManager.getInstance().token = null;
    }

    /** HOME-01: one tab per channel in server order; the unread badge follows the logged-in user's unread count. */
    @Test
    public void home01_channelsAndUnreadBadge() {
        Backend.login("wx-buyer");
        ActivityController<MainTabActivity> app = launch();
        MainFragment main = homeTab(app.get());
        ViewPager pager = main.mViewPager;
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("推荐", pager.getAdapter().getPageTitle(0));
        assertEquals("生鲜", pager.getAdapter().getPageTitle(1));
        // a new user has unread messages: the badge shows
        View badge = main.mTvMessageNum;
        await(() -> main.mMainViewModel.userService.getLiveData().userHomeIndex.getValue() != null);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // once the messages are read, the badge goes away when the tab comes back
        Shop shop = Backend.server().shop;
        synchronized (shop) {
            shop.myMsgPageQuery(new JsonObject());
        }
        app.pause().resume();
        await(() -> badge.getVisibility() == View.GONE);
    }

    /** VID-01: the feed's video row starts its player once the list stops with it in view, and stops it when scrolled away. */
    @Test
    @Config(qualifiers = "w320dp-h560dp")
    public void vid01_videoRowPlaysWhileVisible() {
        FragmentActivity host = startMain();
        RecyclerView list = list(host, 0);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        await(() -> adapter.getData().size() == 6);
        // a phone where the header fills the list at the top and the video row fits below it
        list.smoothScrollToPosition(adapter.getHeaderLayoutCount());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ListVideoPlayer player = list.findViewById(R.id.video_item_player);
        assertEquals("帆布包", ((ItemVideoList.VideoItem) player.getTag()).name);
        // the player's sound button shows inside it, over the cover
        assertTrue(player.volumeView.getGlobalVisibleRect(new android.graphics.Rect()));
        // a finger on the sound button turns the sound on, then off again, and opens nothing (the start's login page set aside)
        while (shadowOf(host).getNextStartedActivity() != null) ;
        tap(host, player.volumeView);
        assertFalse(SoundManager.getInstance().isNeedMute());
        assertEquals(R.drawable.ic_volume_open, shadowOf(player.volumeView.getDrawable()).getCreatedFromResId());
        tap(host, player.volumeView);
        assertTrue(SoundManager.getInstance().isNeedMute());
        assertNull(shadowOf(host).getNextStartedActivity());
        // a finger elsewhere on the media opens the item page
        tap(host, player);
        assertEquals(ItemDetailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // the row in view: the list stopped and the player started
        assertEquals(GSYVideoView.CURRENT_STATE_PREPAREING, player.getCurrentState());
        assertEquals(player, MainFragment.currentPlayer);
        // scrolled on down to the end of the feed: the row leaves the view and the player stops
        list.smoothScrollToPosition(adapter.getItemCount() - 1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(GSYVideoView.CURRENT_STATE_NORMAL, player.getCurrentState());
        assertNull(MainFragment.currentPlayer);
    }

    /** HOME-02: the first channel lists the recommended feed under the header with the guide tiles. */
    @Test
    public void home02_recommendedFeed() throws Exception {
        FragmentActivity host = startMain();
        BaseQuickAdapter adapter = page(host, 0);
        await(() -> adapter.getData().size() == 6);
        List<String> names = new ArrayList<>();
        for (Object item : adapter.getData()) names.add(((ItemVideoList.VideoItem) item).name);
        // a row is one video and two items, then the items left two by two
        assertEquals(java.util.Arrays.asList("帆布包", "保温杯", "苹果 5斤", "陶瓷碗", "纯棉毛巾", "折叠雨伞"), names);
        assertTrue(((ItemVideoList.VideoItem) adapter.getData().get(0)).isVideo);
        assertEquals(View.VISIBLE, host.findViewById(R.id.llyt_chihuo).getVisibility());
        // two promotions fill the first two guide slots; the third keeps its place, unseen
        assertEquals(View.INVISIBLE, host.findViewById(R.id.iv_guide3).getVisibility());
    }

    /** HOME-03 / VID-01: another channel lists its items, a video item in its player, with its promotions after them. */
    @Test
    public void home03_channelItemsWithActivities() throws Exception {
        FragmentActivity host = startMain();
        ViewPager pager = host.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        BaseQuickAdapter adapter = page(host, 1);
        await(() -> adapter.getData().size() == 3);
        ItemSearchResult.SearchItem item = (ItemSearchResult.SearchItem) adapter.getData().get(1);
        ItemSearchResult.SearchItem activity = (ItemSearchResult.SearchItem) adapter.getData().get(2);
        assertEquals("苹果 5斤", item.name);
        assertFalse(item.isActive);
        assertEquals("pa1", activity.id);
        assertTrue(activity.isActive);
        awaitPlayer(list(host, 1), "帆布包");
    }

    /** HOME-04: a guide tile opens the promotion it links to. */
    @Test
    public void home04_guideTileOpensActivity() throws Exception {
        FragmentActivity host = startMain();
        BaseQuickAdapter adapter = page(host, 0);
        await(() -> adapter.getData().size() == 6);
        host.findViewById(R.id.iv_guide2).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ActiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pa2", next.getStringExtra("objectId"));
    }

    /** HOME-05 / VID-01: the promotion page shows its whole top banner, its title and goods, a video item in its player; an unknown one hides the list, with one toast. */
    @Test
    public void home05_activityPage() throws Exception {
        Activity page = startActive("pa2");
        TextView title = page.findViewById(R.id.tv_title);
        PullRecyclerView list = page.findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getRecyclerView().getAdapter();
        await(() -> adapter.getData().size() == 2);
        assertEquals("好物推荐", title.getText().toString());
        assertEquals("保温杯", ((ItemSearchResult.SearchItem) adapter.getData().get(0)).name);
        awaitPlayer(list.getRecyclerView(), "帆布包");
        // the top banner is sized to the screen's width and shows whole, not cut by the header's padding
        View banner = page.findViewById(R.id.iv_background);
        await(() -> banner.getWidth() == page.getWindow().getDecorView().getWidth());
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(banner.getGlobalVisibleRect(shown) && shown.width() == banner.getWidth());

        ShadowToast.reset();
        Activity missing = startActive("nope");
        PullRecyclerView gone = missing.findViewById(R.id.recyclerView);
        await(() -> gone.getVisibility() == View.GONE);
        assertEquals("活动不存在或已结束", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** HOME-06: the channel grid highlights the current channel and reports the one picked. */
    @Test
    public void home06_sectionDialogPicksChannel() {
        IHomeService home = ((IHomeService) ServiceRegistry.getInstance().getService(IHomeService.class.getName())).createService();
        home.queryIndex(new IndexQueryRequestModel()).execute(new ApiCallback() {
            public void onApiRequestFinish(int stateCode) { }
            public void onApiResponseFalse(ApiResponseFalseModel model) { throw new AssertionError(model.response); }
            public void onValidateError(ApiValidateErrorModel model) { }
        });
        HomeData index = Backend.take(home.getLiveData().indexQuery);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int[] picked = {-1};
        SectionDialog dialog = SectionDialog.create(host).setItems(index.channelList, 1).setListener(position -> picked[0] = position);
        dialog.show();
        await(() -> dialog.recyclerView != null && dialog.recyclerView.getChildCount() == 2);
        TextView first = dialog.recyclerView.getChildAt(0).findViewById(R.id.tv_name);
        TextView current = dialog.recyclerView.getChildAt(1).findViewById(R.id.tv_name);
        assertEquals("推荐", first.getText().toString());
        assertFalse(first.isSelected());
        assertTrue(current.isSelected());
        dialog.recyclerView.getChildAt(0).performClick();
        assertEquals(0, picked[0]);
        assertFalse(dialog.isShowing());
    }

    /** A pull refresh of a channel reloads the index; the tab comes back by its title. */
    @Test
    public void pullRefreshReloadsIndexAndKeepsChannel() throws Exception {
        FragmentActivity host = startMain();
        ViewPager pager = host.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        BaseQuickAdapter adapter = page(host, 1);
        await(() -> adapter.getData().size() == 3);
        Object before = pager.getAdapter();
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        ((PullRecyclerView) page.getView().findViewById(R.id.recyclerView)).autoRefresh();
        await(() -> pager.getAdapter() != before);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("生鲜", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }

    /** HOME-01 logged out: the unread count is not asked for, no badge shows, and the message entry shows its icon and asks for the login. */
    @Test
    public void loggedOutBadgeIsNotRequested() throws Exception {
        LoginManager.getInstance().token = null;
        FragmentActivity host = startMain();
        page(host, 0);
        assertEquals(View.GONE, host.findViewById(R.id.tv_num).getVisibility());
        View entry = host.findViewById(R.id.flyt_home_message);
        assertTrue(entry.isShown() && entry.getWidth() > 0 && entry.getHeight() > 0);
        entry.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** The app from the launcher: LauncherActivity goes on to MainTabActivity, whose home tab is selected at launch. */
    public static ActivityController<MainTabActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity launch = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainTabActivity.class, next).setup();
    }

    /** The home tab of the started app, once its channels are in. */
    static MainFragment homeTab(FragmentActivity host) {
        MainFragment main = (MainFragment) host.getSupportFragmentManager().findFragmentByTag("0");
        await(() -> main.mViewPager.getAdapter() != null);
        return main;
    }

    static FragmentActivity startMain() {
        FragmentActivity host = launch().get();
        homeTab(host);
        return host;
    }

    /** The item list of the channel page at the given position, once it is built. */
    private static BaseQuickAdapter page(FragmentActivity host, int position) {
        return (BaseQuickAdapter) list(host, position).getAdapter();
    }

    private static RecyclerView list(FragmentActivity host, int position) {
        ViewPager pager = host.findViewById(R.id.viewPager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        await(() -> page.getView() != null
                && ((PullRecyclerView) page.getView().findViewById(R.id.recyclerView)).getRecyclerView().getAdapter() != null);
        return ((PullRecyclerView) page.getView().findViewById(R.id.recyclerView)).getRecyclerView();
    }

    /** VID-01: the list shows the named item in a player (the row's player shown, set up with that item). */
    static void awaitPlayer(RecyclerView list, String name) {
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View player = list.getChildAt(i).findViewById(R.id.video_item_player);
                if (player != null && player.isShown() && player.getTag() instanceof ItemSearchResult.SearchItem
                        && name.equals(((ItemSearchResult.SearchItem) player.getTag()).name)) return true;
            }
            return false;
        });
    }

    /** A finger's tap on the view's centre, given to the activity's window at its coordinates there. */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Opens the promotion page the way the app does, ActiveActivity.launch(context, id). */
    private static Activity startActive(String objectId) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActiveActivity.launch(host, objectId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ActiveActivity.class, intent).setup().get();
    }
}
