/*
 * Drives the video player service through each of its entry points under Robolectric, with the
 * service looked up from ServiceRegistry by its interface name. Two tests call the service from a
 * plain host activity, take the intent it started from the host's shadow, and build the player
 * activity from that intent, so the player sees exactly what the service put into it. The
 * long-player test then replays orientation changes on the same controller. The fragment test runs
 * the pending fragment transaction by idling the main looper, then collects the frame messages the
 * service posts back to a Handler.
 */
package app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.obrorio.android.common.service.player.IVideoPlayerService;
import com.player.base.service.LongVideoPlayerActivity;
import com.player.base.service.ShortVideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.framework.ServiceRegistry;
import app.net.Backend;
import module.player.base.R;

/** The video player service and its two full-screen players. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    /**
     * Looks the service up on each call, keyed by the interface's fully qualified class name, so
     * every test goes through the registry rather than holding one instance.
     */
    private static IVideoPlayerService service() {
        return (IVideoPlayerService) ServiceRegistry.getInstance().getService(IVideoPlayerService.class.getName());
    }

    /** VID-02: the short player plays the path, pauses with the screen, and back closes it. */
    @Test
    public void vid02_shortVideoPlaysAndBackCloses() {
        // A bare, set-up Activity is enough as host; its shadow records the intent the service
        // starts instead of launching anything.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        service().startShortVideoPlayer(host, "/sdcard/a.mp4");
        // getNextStartedActivity takes the recorded intent, and building the player from it
        // carries over whatever the service put into it, here the path.
        Intent next = shadowOf(host).getNextStartedActivity();
        ActivityController<ShortVideoPlayerActivity> c = Robolectric.buildActivity(ShortVideoPlayerActivity.class, next).setup();
        BaseVideoView video = c.get().findViewById(R.id.baseVideoView);
        assertEquals("/sdcard/a.mp4", video.getDataSource().getData());
        // setup() runs create through resume, so by the time the view is read it has already moved
        // to the started state.
        assertEquals(BaseVideoView.STATE_STARTED, video.getState());
        // Pausing the controller drives onPause, which must pause the view; resume comes before
        // back so onBackPressed runs on a resumed activity, as it would on a device.
        c.pause();
        assertEquals(BaseVideoView.STATE_PAUSED, video.getState());
        c.resume();
        c.get().onBackPressed();
        // isFinishing turns true once finish() has been called; Robolectric does not go on to
        // destroy the activity by itself.
        assertTrue(c.get().isFinishing());
    }

    /** VID-03: the long player takes over the given player view and keeps it as the screen turns; back in landscape only turns it upright. */
    @Test
    public void vid03_longVideoTakesPlayerViewAndBackLeavesLandscapeFirst() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain View is enough for the caller's player view, because only its parent is checked.
        View playerView = new View(host);
        service().startLongVideoPlayer(host, "http://video/b.mp4", playerView);
        Intent next = shadowOf(host).getNextStartedActivity();
        ActivityController<LongVideoPlayerActivity> controller = Robolectric.buildActivity(LongVideoPlayerActivity.class, next).setup();
        LongVideoPlayerActivity page = controller.get();
        FrameLayout container = page.findViewById(R.id.fl_container);
        // The long player must reparent the passed view into fl_container; assertSame compares
        // identity, so a copy or a wrapped view would fail.
        assertSame(container, playerView.getParent());

        // Copies of the live configuration, so the portrait one can be delivered again later
        // unchanged.
        Configuration portrait = new Configuration(page.getResources().getConfiguration());
        Configuration landscape = new Configuration(portrait);
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Width and height in dp are swapped so the landscape configuration looks like a rotated
        // screen, not only a changed orientation flag.
        landscape.screenWidthDp = page.getResources().getConfiguration().screenHeightDp;
        landscape.screenHeightDp = page.getResources().getConfiguration().screenWidthDp;
        // configurationChange either calls onConfigurationChanged or recreates the activity;
        // assertSame on controller.get() shows the page handled the change itself and was not
        // recreated, which would have dropped the reparented view.
        controller.configurationChange(landscape);
        assertSame(page, controller.get());
        assertSame(container, playerView.getParent());
        // In landscape the first back must leave the page open; the test then delivers the
        // portrait configuration itself before the second back, which finishes it.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        controller.configurationChange(portrait);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    /** VID-04: the service embeds a player fragment that plays the path; a video's frame comes back through the handler, a video it can't read as what 1. */
    @Test
    public void vid04_playerFragmentAndVideoFrame() {
        // A FragmentActivity supplies getSupportFragmentManager, and the FrameLayout gets a
        // generated id so the service can add its fragment into it by container id.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout box = new FrameLayout(host);
        box.setId(View.generateViewId());
        host.setContentView(box);
        // The fragment transaction runs later on the main looper, so idling the looper executes it
        // before the lookup by tag.
        service().addPlayerFragment(host.getSupportFragmentManager(), box.getId(), "/sdcard/c.mp4", "video");
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment's root view is itself the BaseVideoView, so it sits directly inside box.
        BaseVideoView video = (BaseVideoView) host.getSupportFragmentManager().findFragmentByTag("video").getView();
        assertSame(box, video.getParent());
        assertEquals("/sdcard/c.mp4", video.getDataSource().getData());

        // No file is written to disk; the retriever shadow answers from the frame and the
        // exception registered for each file URI.
        File file = new File(host.getFilesDir(), "d.mp4");
        // A 4 by 3 bitmap; its width of 4, read back from the message later, ties the result to
        // this frame.
        Bitmap frame = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        // the frame Robolectric's retriever gives for getFrameAtTime() (at 1 µs)
        ShadowMediaMetadataRetriever.addFrame(host, Uri.fromFile(file), 1, frame);
        File broken = new File(host.getFilesDir(), "e.mp4");
        // Setting the broken file's data source on the retriever raises IllegalArgumentException,
        // which drives the failure path.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(host, Uri.fromFile(broken)), new IllegalArgumentException("not a video"));
        List<Message> got = new ArrayList<>();
        // A Message is recycled once handleMessage returns, so each one is copied before it is
        // kept in the list.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Message copy = new Message();
                copy.copyFrom(msg);
                got.add(copy);
            }
        };
        service().getVideoFrame(host, file.getPath(), handler);
        // The frame comes back through the main-looper handler, so the first message is awaited by
        // count rather than asserted straight after the call.
        Backend.await(() -> got.size() == 1);
        // what 0 carries the frame bitmap in obj.
        assertEquals(0, got.get(0).what);
        assertEquals(4, ((Bitmap) got.get(0).obj).getWidth());
        // The same handler collects the failure, so it becomes the second entry in the list.
        service().getVideoFrame(host, broken.getPath(), handler);
        Backend.await(() -> got.size() == 2);
        assertEquals(1, got.get(1).what);
    }
}
