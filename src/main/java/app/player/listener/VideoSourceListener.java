/*
 * Called when playback switches source, with the new VideoSource, its play URL, an index and a
 * flag marking a forced change.
 */
package app.player.listener;

import app.player.source.VideoSource;

/**
 * 视频播放源切换监听
 */
public interface VideoSourceListener {
    void onSourceChanged(VideoSource videoSource, String playUrl, int index, boolean forceChange);
}
