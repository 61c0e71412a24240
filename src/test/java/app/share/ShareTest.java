package app.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.ui.share.ShareActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.net.Backend;

/** Sharing: the share page and its board, the poster dialog, the income tab's invite. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    /** SHARE-03, SHARE-04: the share page opened by its route offers the configured platforms on the board; QQ takes the share. */
    @Test
    public void share03_04_sharePageBoardSharesToThePlatformTapped() {
        ARouter.getInstance().build("/app/ShareActivity").navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShareActivity page = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        page.findViewById(R.id.shareBtn).performClick();
        Dialog board = ShadowDialog.getLatestDialog();
        RecyclerView grid = pageGrid(board);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv)).getText().toString());
        assertEquals(List.of("微信", "朋友圈", "QQ", "QQ空间"), labels);

        grid.getChildAt(2).performClick();
        Backend.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, board.isShowing());
    }

    private static RecyclerView pageGrid(Dialog board) {
        View pager = board.findViewById(R.id.viewPager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 800);
        RecyclerView pages = (RecyclerView) ((ViewGroup) pager).getChildAt(0);
        RecyclerView grid = pages.getChildAt(0).findViewById(R.id.recyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 800);
        return grid;
    }
}
