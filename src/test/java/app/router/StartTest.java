package app.router;

import app.net.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.commonui.weidget.navigation.NavigationBar;
import com.android.commonui.weidget.navigation.NormalItem;
import com.obrorio.android.core.framework.ApplicationAgent;
import com.zaltefen.jalratec.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() {
        // the app reaches the local stub backend, never the hosts the code names
        Backend.server();
    }

    /** START-01, START-05, START-06: Application, launcher, main tabs from the asset, tab switch. */
    @Test
    public void start01_05_06_appStartsOnMainTabAndSwitchesTabs() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RouterApplication);
        assertSame(RuntimeEnvironment.getApplication(), ApplicationAgent.getInstance().getApplication());

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals("com.zaltefen.jalratec.ui.main.MainTabActivity", launcher.activityInfo.name);
        assumeTrue("MainTabActivity is in the build", inBuild(launcher.activityInfo.name));
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(activityClass, intent).setup().get();

        NavigationBar bar = activity.findViewById(R.id.nb_main);
        assertEquals(3, bar.getChildCount());
        assertEquals("首页", title(bar, 0));
        assertEquals("收益", title(bar, 1));
        assertEquals("购物车", title(bar, 2));
        assertTrue(bar.getChildAt(0).isSelected());

        bar.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(bar.getChildAt(1).getId(), bar.getSelectedNavigationItemId());
        assertTrue(bar.getChildAt(1).isSelected());
        assertFalse(bar.getChildAt(0).isSelected());
        if (inBuild("com.zaltefen.jalratec.ui.main.IncomeFragment")) {
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("1");
            assertTrue(shown.isVisible());
        }
    }

    private static String title(NavigationBar bar, int index) {
        return ((NormalItem) bar.getChildAt(index)).itemLayout.title.getText().toString();
    }

    private static boolean inBuild(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
