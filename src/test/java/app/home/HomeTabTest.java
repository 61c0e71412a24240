package app.home;

import static app.net.Backend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obrorio.android.core.view.recyclerview.PullRecyclerView;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.service.api.home.interf.IHomeService;
import com.zaltefen.jalratec.service.api.home.interf.request.IndexQueryRequestModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.framework.LoginManager;
import app.framework.ServiceRegistry;
import app.home.model.HomeData;
import app.item.model.ItemSearchResult;
import app.item.model.ItemVideoList;
import app.net.Backend;
import app.request.api.ApiCallback;
import app.request.api.ApiResponseFalseModel;
import app.request.api.ApiValidateErrorModel;
import app.ui.dialog2.SectionDialog;

/**
 * The home tab as the tab shell starts it (MainFragment in a FragmentActivity), its channel pages,
 * header links, the promotion page and the channel grid, against the stub backend. Screens that
 * wait for other areas' classes (item detail, messages) are looked up by name and skipped while
 * they are out of the build.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    static final String MAIN = "com.zaltefen.jalratec.ui.main.MainFragment";
    static final String ACTIVE = "com.zaltefen.jalratec.ui.active.ActiveActivity";

    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    @org.junit.After
    public void logOut() {
        LoginManager.getInstance().token = null;
    }

    /** HOME-01: one tab per channel in server order; the unread badge follows the logged-in count. */
    @Test
    public void home01_channelsAndUnreadBadge() throws Exception {
        Backend.login("wx-buyer");
        FragmentActivity host = startMain();
        ViewPager pager = host.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("推荐", pager.getAdapter().getPageTitle(0));
        assertEquals("生鲜", pager.getAdapter().getPageTitle(1));
        // logged in with nothing unread: the badge goes away
        View badge = host.findViewById(R.id.tv_num);
        await(() -> badge.getVisibility() == View.GONE);
    }

    /** HOME-02: the first channel lists the recommended feed under the header with the guide tiles. */
    @Test
    public void home02_recommendedFeed() throws Exception {
        FragmentActivity host = startMain();
        BaseQuickAdapter adapter = page(host, 0);
        await(() -> adapter.getData().size() == 3);
        List<String> names = new ArrayList<>();
        for (Object item : adapter.getData()) names.add(((ItemVideoList.VideoItem) item).name);
        assertTrue(names.containsAll(java.util.Arrays.asList("保温杯", "帆布包", "苹果 5斤")));
        assertEquals(View.VISIBLE, host.findViewById(R.id.llyt_chihuo).getVisibility());
        // two promotions fill the first two guide slots; the third keeps its place, unseen
        assertEquals(View.INVISIBLE, host.findViewById(R.id.iv_guide3).getVisibility());
    }

    /** HOME-03: another channel lists its items with its promotions after them. */
    @Test
    public void home03_channelItemsWithActivities() throws Exception {
        FragmentActivity host = startMain();
        ViewPager pager = host.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        BaseQuickAdapter adapter = page(host, 1);
        await(() -> adapter.getData().size() == 2);
        ItemSearchResult.SearchItem item = (ItemSearchResult.SearchItem) adapter.getData().get(0);
        ItemSearchResult.SearchItem activity = (ItemSearchResult.SearchItem) adapter.getData().get(1);
        assertEquals("苹果 5斤", item.name);
        assertFalse(item.isActive);
        assertEquals("pa1", activity.id);
        assertTrue(activity.isActive);
    }

    /** HOME-04: a guide tile opens the promotion it links to. */
    @Test
    public void home04_guideTileOpensActivity() throws Exception {
        FragmentActivity host = startMain();
        BaseQuickAdapter adapter = page(host, 0);
        await(() -> adapter.getData().size() == 3);
        host.findViewById(R.id.iv_guide2).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ACTIVE, next.getComponent().getClassName());
        assertEquals("pa2", next.getStringExtra("objectId"));
    }

    /** HOME-05: the promotion page shows its title and goods; an unknown one hides the list. */
    @Test
    public void home05_activityPage() throws Exception {
        Activity page = startActive("pa2");
        TextView title = page.findViewById(R.id.tv_title);
        PullRecyclerView list = page.findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getRecyclerView().getAdapter();
        await(() -> adapter.getData().size() == 2);
        assertEquals("好物推荐", title.getText().toString());
        assertEquals("保温杯", ((ItemSearchResult.SearchItem) adapter.getData().get(0)).name);

        Activity missing = startActive("nope");
        PullRecyclerView gone = missing.findViewById(R.id.recyclerView);
        await(() -> gone.getVisibility() == View.GONE);
        assertEquals("活动不存在或已结束", ShadowToast.getTextOfLatestToast());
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
        HomeData index = Backend.take(home.getRequestHandlers().indexQuery);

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
        await(() -> adapter.getData().size() == 2);
        Object before = pager.getAdapter();
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        ((PullRecyclerView) page.getView().findViewById(R.id.recyclerView)).autoRefresh();
        await(() -> pager.getAdapter() != before);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("生鲜", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }

    /** Logged out, the unread count is not asked for and the badge keeps its state. */
    @Test
    public void loggedOutBadgeIsNotRequested() throws Exception {
        LoginManager.getInstance().token = null;
        FragmentActivity host = startMain();
        page(host, 0);
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_num).getVisibility());
    }

    private static FragmentActivity startMain() throws Exception {
        assumeTrue("MainFragment is in the build", inBuild(MAIN));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment main = host.getSupportFragmentManager().getFragmentFactory().instantiate(host.getClassLoader(), MAIN);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, main).commitNow();
        ViewPager pager = host.findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null);
        return host;
    }

    /** The item list of the channel page at the given position, once it is built. */
    private static BaseQuickAdapter page(FragmentActivity host, int position) {
        ViewPager pager = host.findViewById(R.id.viewPager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        await(() -> page.getView() != null
                && ((PullRecyclerView) page.getView().findViewById(R.id.recyclerView)).getRecyclerView().getAdapter() != null);
        RecyclerView list = ((PullRecyclerView) page.getView().findViewById(R.id.recyclerView)).getRecyclerView();
        return (BaseQuickAdapter) list.getAdapter();
    }

    /** Opens the promotion page the way the app does, ActiveActivity.launch(context, id). */
    private static Activity startActive(String objectId) throws Exception {
        assumeTrue("ActiveActivity is in the build", inBuild(ACTIVE));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Class.forName(ACTIVE).getMethod("launch", Context.class, String.class).invoke(null, host, objectId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(ACTIVE).asSubclass(Activity.class), intent).setup().get();
    }

    static boolean inBuild(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
