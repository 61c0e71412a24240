/*
 * A single Robolectric test walks through a cold start: the Application and its agent, the
 * multidex state, how the launcher entry resolves, the two advice points of the launcher, the
 * hand-off to MainTabActivity and a tab switch on its navigation bar. The test's advice records
 * the order in which the hooks fire. It also runs the Task passed to the next-activity hook, and
 * after that MainTabActivity is expected as the next started activity. The tab checks depend on
 * the three titles and the selection order of the bar.
 */
package app.router;

import app.net.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.commonui.weidget.navigation.NavigationBar;
import com.android.commonui.weidget.navigation.NormalItem;
import com.obrorio.android.core.framework.ApplicationAgent;
import com.obrorio.android.core.framework.LauncherActivity;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.ui.main.MainTabActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.framework.MultiDexInstaller;
import app.hook.advice.AdviceRegistry;
import app.hook.advice.HookNames;
import app.hook.advice.Task;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs once for the class, so the start sends its requests to the stub server.
     */
    @BeforeClass
    public static void backend() {
        // the app reaches the local stub backend, never the hosts the code names
        Backend.server();
    }

    /**
     * START-01, START-04, START-05, START-06: Application (no dex install on this API), launcher with
     * its advice points, main tabs from the asset, tab switch.
     */
    @Test
    public void start01_04_05_06_appStartsOnMainTabAndSwitchesTabs() throws Exception {
        // Robolectric builds the Application named in the manifest, so RouterApplication must be
        // the one declared there.
        assertTrue(RuntimeEnvironment.getApplication() instanceof RouterApplication);
        assertSame(RuntimeEnvironment.getApplication(), ApplicationAgent.getInstance().getApplication());
        // No temp file and isInstalled true together show that no dex extraction took place on
        // this API level.
        assertFalse(new File(RuntimeEnvironment.getApplication().getCacheDir(), MultiDexInstaller.TEMP_FILE_NAME).exists());
        assertTrue(MultiDexInstaller.isInstalled(RuntimeEnvironment.getApplication()));

        // Resolves the launcher the way a home screen would, but only inside this package.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(LauncherActivity.class.getName(), launcher.activityInfo.name);
        List<String> fired = new ArrayList<>();
        // Both advices are added before the launcher is built, so they fire during its setup().
        AdviceRegistry.getInstance().addAdvice(HookNames.LAUNCH_ACTIVITY_SET_CONTENT_VIEW, (weaver, args) -> fired.add("setContentView"));
        AdviceRegistry.getInstance().addAdvice(HookNames.LAUNCH_ACTIVITY_TO_NEXT_ACTIVITY, (weaver, args) -> {
            fired.add("toNextActivity");
            ((Task) args[0]).run();
        });
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // setup() takes the launcher through create, start and resume, and both hooks fire in that
        // time in the order asserted.
        Activity launch = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        assertEquals(Arrays.asList("setContentView", "toNextActivity"), fired);
        // The launcher finishes itself once it has handed over.
        assertTrue(launch.isFinishing());
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // Building from the recorded intent keeps any extras the launcher put on it.
        FragmentActivity activity = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();

        NavigationBar bar = activity.findViewById(R.id.nb_main);
        // The bar comes from the asset with three items, and the first is selected by default.
        assertEquals(3, bar.getChildCount());
        assertEquals("首页", title(bar, 0));
        assertEquals("收益", title(bar, 1));
        assertEquals("购物车", title(bar, 2));
        assertTrue(bar.getChildAt(0).isSelected());

        bar.getChildAt(1).performClick();
        // Idling the main looper runs the work the click posted, such as the fragment switch,
        // before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(bar.getChildAt(1).getId(), bar.getSelectedNavigationItemId());
        assertTrue(bar.getChildAt(1).isSelected());
        assertFalse(bar.getChildAt(0).isSelected());
        // Tab fragments are tagged with their index as a string, so "1" is the second tab.
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("1");
        assertTrue(shown.isVisible());
    }

    /**
     * Each child is cast to NormalItem, so any other kind of child would throw ClassCastException.
     */
    private static String title(NavigationBar bar, int index) {
        return ((NormalItem) bar.getChildAt(index)).itemLayout.title.getText().toString();
    }
}
