/*
 * Robolectric tests of three start rules: how the service registry treats eager, lazy and
 * unloadable service descriptions; how a route with a tab index brings up a tab on the running
 * main screen; and how the activity tracker reports foreground and background. Before any test
 * runs, the class points the app at the local stub backend once. CountingService only records
 * whether onInit ran, and the registry test reads that flag to see whether a service was started.
 */
package app.router;

import app.net.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.alibaba.android.arouter.facade.model.ServiceDescription;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.commonui.weidget.navigation.NavigationBar;
import com.obrorio.android.core.framework.ExternalService;
import com.zaltefen.jalratec.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.framework.ActivityTracker;
import app.framework.ServiceRegistry;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {

    /**
     * Runs once before every test in the class, so each request these tests cause goes to the stub
     * server.
     */
    @BeforeClass
    public static void backend() {
        // the app reaches the local stub backend, never the hosts the code names
        Backend.server();
    }

    /** START-01: a service class that is not in the build is skipped; eager ones start, lazy ones wait. */
    @Test
    public void start01_registrySkipsAbsentServiceClass() {
        new ActivityTracker();
        ServiceRegistry registry = new ServiceRegistry();
        // registerAll hands the test a name-to-description map to fill. As the assertions show,
        // the boolean of a description chooses the timing: false starts the service during
        // registration, true waits for the first getService.
        registry.registerAll(map -> {
            // The class name cannot be loaded, so registration must carry on past this entry
            // instead of failing the whole call.
            map.put("absent", new ServiceDescription("com.zaltefen.jalratec.NotInBuild", false));
            map.put("eager", new ServiceDescription(CountingService.class.getName(), false));
            map.put("lazy", new ServiceDescription(CountingService.class.getName(), true));
        });
        // services holds only instances already made, so the eager one is found here with onInit
        // done.
        assertTrue(((CountingService) registry.services.get("eager")).initialised);
        assertFalse(registry.services.containsKey("lazy"));
        // getService makes the lazy service on demand and runs onInit before returning it.
        assertTrue(((CountingService) registry.getService("lazy")).initialised);
        // The unloadable entry was skipped at registration, so asking for it throws instead of
        // returning null.
        assertThrows(IllegalArgumentException.class, () -> registry.getService("absent"));
    }

    /** START-06: the route /app/MainActivity with tabIndex (as PaySuccessActivity sends it) brings the income tab up. */
    @Test
    public void start06_mainRouteWithTabIndexSelectsThatTab() throws Exception {
        Class<? extends Activity> main = com.zaltefen.jalratec.ui.main.MainTabActivity.class;
        // setup() takes the main screen through create, start and resume, so it is running when
        // the route arrives.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(main).setup();

        // Navigating from the activity's context makes Robolectric record the intent instead of
        // starting a new screen.
        ARouter.getInstance().build("/app/MainActivity").withString("tabIndex", "income").navigation(controller.get());
        Intent sent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(main.getName(), sent.getComponent().getClassName());
        // the running main screen takes the intent (Robolectric starts no activity by launch mode)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, controller.get().getPackageManager().getActivityInfo(sent.getComponent(), 0).launchMode);
        // newIntent gives the intent to the running instance, as onNewIntent would on a device.
        controller.newIntent(sent);

        NavigationBar bar = controller.get().findViewById(R.id.nb_main);
        // The tab index "income" has to select the second item, index 1.
        assertEquals(bar.getChildAt(1).getId(), bar.getSelectedNavigationItemId());
    }

    /** An activity sent to the background and brought back leaves the app in the foreground. */
    @Test
    public void start_backgroundThenBackIsForeground() {
        // A plain Activity is enough, because the tracker follows every activity of the app and
        // not only its own screens.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // Stopping the only started activity must move the app into the background.
        controller.pause().stop();
        assertTrue(ActivityTracker.getInstance().isInBackground());
        controller.start().resume();
        assertFalse(ActivityTracker.getInstance().isInBackground());
    }

    /**
     * Every ExternalService callback is left empty except onInit, which sets the flag the registry
     * test reads.
     */
    public static class CountingService implements ExternalService {
        /**
         * Left package-private so the test can read it after casting what the registry returns.
         */
        boolean initialised;

        @Override public void onInit() { initialised = true; }
        @Override public void getName() { }
        @Override public void onActivityCreate(Activity activity) { }
        @Override public void onActivityResume(Activity activity) { }
        @Override public void onActivityStop(Activity activity) { }
        @Override public void onActivityDestroy(Activity activity) { }
        @Override public void onAppInForeground() { }
        @Override public void onAppInBackground() { }
        @Override public void onUserLoginSuccess() { }
        @Override public void onUserLogoutSuccess() { }
        @Override public void onDestroy() { }
    }
}
