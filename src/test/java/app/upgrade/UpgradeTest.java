package app.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.obrorio.androd.upgrade.bugly.UpgradeActivity;
import com.obrorio.androd.upgrade.bugly.updateDialog.UpdateDownloadActivity;
import com.obrorio.android.common.service.appupdate.IAppUpdateService;
import com.obrorio.android.core.framework.LauncherActivity;
import com.tencent.bugly.beta.Beta;
import com.zaltefen.jalratec.ui.main.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.framework.AppManager;
import app.framework.ServiceRegistry;
import app.hook.advice.AdviceRegistry;
import app.hook.advice.HookNames;
import app.net.Backend;
import app.patch.PatchManager;
import stubserver.Upgrade;

/** The update check at launch and by hand, the upgrade dialog, its download and the hot patch. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    @Before
    public void downloadsInExternalStorage() {
        // as on a device, the public Downloads folder sits in the external storage that the file provider serves
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    @After
    public void oneAppAtATime() throws Exception {
        // each test starts a new Application in this JVM: its start registers the launch advice and
        // the services again (as a new process would, from none), and its files sit in a new folder
        // that FileProvider's cache of roots does not know
        AdviceRegistry.getInstance().removeAdvices(HookNames.LAUNCH_ACTIVITY_ON_ATTACHED_TO_WINDOW);
        ServiceRegistry.getInstance().services.clear();
        AppManager.instance = null;
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** UPG-01: with no newer version on the server the launch's check ends quietly on the main screen. */
    @Test
    public void upg01_launchWithNoNewerVersionShowsNothing() {
        upgrade().publish("1.0", "ITERATIVE_UPDATE", "1.0", "", 1024);
        boolean[] finished = {false};
        UpgradeHelper.callback = () -> finished[0] = true;
        launch();
        waitFor(() -> finished[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(app().getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    /** UPG-01, UPG-03: a newer version is offered; start downloads its package, which goes to the installer. */
    @Test
    public void upg01_03_newerVersionIsDownloadedAndInstalled() throws Exception {
        upgrade().publish("1.1", "ITERATIVE_UPDATE", "1.1 新版本", "购物车结算更快", 64 * 1024);
        UpgradeActivity dialog = launchToDialog();
        assertEquals("1.1 新版本", dialog.title.getText().toString());
        assertEquals("版本：1.1", dialog.version.getText().toString());
        assertEquals("更新说明：\n购物车结算更快", dialog.content.getText().toString());
        assertEquals(View.VISIBLE, dialog.cancel.getVisibility());
        assertEquals("开始下载", dialog.start.getText().toString());

        dialog.start.performClick();
        assertTrue(dialog.isFinishing());
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Beta.storageDir, "jalratec-1.1.apk");
        assertEquals(FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.zaltefen.jalratec.fileProvider", apk), install.getData());
        assertArrayEquals(upgrade().file(apk.getName()), Files.readAllBytes(apk.toPath()));
        assertEquals(String.valueOf(64 * 1024), dialog.tv.getText().toString());

        // checked again by hand, the downloaded package is offered for installing
        service().checkHasUpdateApp();
        UpgradeActivity again = Robolectric.buildActivity(UpgradeActivity.class, nextStarted()).setup().get();
        assertEquals("安装", again.start.getText().toString());
        again.start.performClick();
        assertFalse(again.isFinishing());
        assertEquals(install.getData(), nextStarted().getData());
    }

    /** UPG-03: a forced update has no cancel. */
    @Test
    public void upg03_forcedUpdateHasNoCancel() {
        upgrade().publish("2.0", "FORCED_UPDATE", "2.0", "必须更新", 1024);
        assertEquals(View.GONE, launchToDialog().cancel.getVisibility());
    }

    /** UPG-04: the download screen shows the running download's progress; its cancel stops the download. */
    @Test
    public void upg04_downloadScreenCancelStopsTheDownload() {
        // a package large enough that the download cannot end while the second screen opens
        upgrade().publish("1.2", "ITERATIVE_UPDATE", "1.2", "更稳定", 8 * 1024 * 1024);
        launchToDialog().start.performClick();
        UpdateDownloadActivity first = Robolectric.buildActivity(UpdateDownloadActivity.class).setup().get();
        waitFor(() -> first.progressBar.getProgress() > 0);
        assertEquals(first.progressBar.getProgress() + "%", first.progressText.getText().toString());
        // run in background: the screen closes, the download goes on
        first.backgroundButton.performClick();
        assertTrue(first.isFinishing());
        UpdateDownloadActivity screen = Robolectric.buildActivity(UpdateDownloadActivity.class).setup().get();
        waitFor(() -> screen.progressBar.getProgress() > first.progressBar.getProgress());

        screen.cancelButton.performClick();
        waitFor(() -> "已暂停".equals(ShadowToast.getTextOfLatestToast()));
        long saved = Beta.getStrategyTask().getSavedLength();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(saved, Beta.getStrategyTask().getSavedLength());
        assertTrue(saved < 8 * 1024 * 1024);
        assertNull(app().getNextStartedActivity());
    }

    /** UPG-04: a package the server no longer has fails the download, and the download screen says so. */
    @Test
    public void upg04_downloadFailureIsReported() {
        upgrade().publish("1.3", "ITERATIVE_UPDATE", "1.3", "", 1024);
        UpgradeActivity dialog = launchToDialog();
        upgrade().publish("1.4", "ITERATIVE_UPDATE", "1.4", "", 1024);
        dialog.start.performClick();
        Robolectric.buildActivity(UpdateDownloadActivity.class).setup();
        waitFor(() -> "下载失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(app().getNextStartedActivity());
    }

    /** UPG-02: the check by hand shows its progress, then says there is no newer version. */
    @Test
    public void upg02_checkByHandSaysLatestVersion() {
        service().checkHasUpdateApp();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前已是最新版本,赞一个", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
    }

    /** UPG-05: a hot update for this version hands its timestamp to the patch service, which has no patch. */
    @Test
    public void upg05_hotUpdateQueriesThePatchServiceWhichHasNone() {
        upgrade().publish("1.0", "HOT_UPDATE", "", "", 0);
        PatchManager.timeStamp = "";
        launch();
        waitFor(() -> !PatchManager.timeStamp.isEmpty());
        assertTrue(ShadowLog.getLogsForTag(PatchManager.LOG_TAG).stream().anyMatch(l -> l.msg.equals("没有最新的补丁更新")));
        assertNull(PatchManager.getTimeStamp());
        assertNull(app().getNextStartedActivity());

        // a downloaded patch (code 9) keeps its timestamp, so the next query does not hand it on again
        PatchManager.onPatchResult(0, 9, "", 1);
        assertEquals(PatchManager.timeStamp, PatchManager.getTimeStamp());
    }

    private static IAppUpdateService service() {
        return (IAppUpdateService) ServiceRegistry.getInstance().getService(IAppUpdateService.class.getName());
    }

    private static Upgrade upgrade() {
        return Backend.server().upgrade;
    }

    private static org.robolectric.shadows.ShadowApplication app() {
        return shadowOf((Application) RuntimeEnvironment.getApplication());
    }

    /** Starts the app from its launcher icon; the launcher goes on to the main screen. */
    private static void launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        Robolectric.buildActivity(LauncherActivity.class, intent).setup();
        assertEquals(MainTabActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
    }

    private static UpgradeActivity launchToDialog() {
        launch();
        Intent intent = nextStarted();
        assertEquals(UpgradeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UpgradeActivity.class, intent).setup().get();
    }

    private static Intent nextStarted() {
        Intent[] next = {null};
        waitFor(() -> (next[0] = app().getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper, its clock going on, until the condition holds. */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
