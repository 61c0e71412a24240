/*
 * newInstance stores the path and a long-video flag in the fragment arguments. onCreateView builds
 * a BaseVideoView in code and hands it, with those arguments, to a new PlayerHelper that starts
 * playback. The resume, pause and view-destruction callbacks are then forwarded to the helper.
 */
package module.player.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.kk.taurus.playerbase.widget.BaseVideoView;

import module.player.base.helper.PlayerHelper;

/**
 * A player embedded in a screen: a video view playing the path it was made with.
 */
public class PlayerFragment extends Fragment {
    /**
     * Null until onCreateView runs. The helper's onBackPressed and onConfigurationChanged are not
     * called from this fragment.
     */
    public PlayerHelper playerHelper;

    public static PlayerFragment newInstance(String path, boolean isLong) {
        PlayerFragment fragment = new PlayerFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putBoolean("isLong", isLong);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseVideoView videoView = new BaseVideoView(inflater.getContext());
        playerHelper = new PlayerHelper(getActivity(), videoView,
                requireArguments().getString("path"), requireArguments().getBoolean("isLong"));
        return videoView;
    }

    @Override
    public void onResume() {
        super.onResume();
        playerHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        playerHelper.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops playback along with the view; a later onCreateView builds a new helper and
        // replaces this one.
        playerHelper.onDestroy();
    }
}
