package module.player.base.helper;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.widget.BaseVideoView;

/**
 * Drives a video view for a screen: plays the path at once, pauses and resumes with the screen,
 * stops when it ends. A long video may be turned to landscape; back then first turns it upright.
 */
public class PlayerHelper {
    private final Activity activity;
    private final BaseVideoView videoView;
    private final boolean isLong;
    private boolean landscape;

    public PlayerHelper(Activity activity, BaseVideoView videoView, String path, boolean isLong) {
        this.activity = activity;
        this.videoView = videoView;
        this.isLong = isLong;
        landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (path != null) {
            videoView.setDataSource(new DataSource(path));
            videoView.start();
        }
    }

    /** true when the press was used to leave landscape, so the screen stays. */
    public boolean onBackPressed() {
        if (isLong && landscape) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void onResume() {
        videoView.resume();
    }

    public void onPause() {
        videoView.pause();
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }
}
