package com.obrorio.android.common.service.player;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.obrorio.android.core.framework.ExternalService;

/**
 * The video player module's service: full-screen players, an embedded player fragment and a
 * frame grabbed from a video.
 */
public interface IVideoPlayerService extends ExternalService {

    void startShortVideoPlayer(Context context, String filePath);

    void startLongVideoPlayer(Context context, String filePath, View playerView);

    void addPlayerFragment(FragmentManager host, int parentId, String filePath, String videoKey);

    void getVideoFrame(Context context, String path, Handler handler);
}
