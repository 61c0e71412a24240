/*
 * A GSYVideoPlayer subclass for list items with its own layout, a cropped cover image, and a
 * volume button that switches SoundManager's global mute setting. setViewShowState filters
 * visibility requests: the cover cannot be hidden through it, the bottom control bar is never
 * shown, and the thin bottom progress bar cannot be hidden once shown. The touching flag is set by
 * a tap or a seek and cleared in the normal state. While it is clear, the playing state hides the
 * controls and applies the mute flag and volume icon again.
 */
package com.zaltefen.jalratec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zaltefen.jalratec.R;

import app.task.image.loader.ImageLoader2;
import app.util.Logger;
import app.media.player.SoundManager;

public class ListVideoPlayer extends StandardGSYVideoPlayer {

    public ImageView thumbImage;

    public String url;

    //是否点击播放区域
    public boolean touching = false;

    /**
     * Holds the mute flag passed to SoundManager: a tap applies the opposite value and then flips
     * it, and the playing state applies it again, so the initial true starts playback muted.
     */
    public boolean soundOn = true;

    public ImageView volumeView;

    public ListVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public ListVideoPlayer(Context context) {
        super(context);
    }

    public ListVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the thumbImage and volume views that init looks up.
        return R.layout.video_layout_list;
    }

    public void setCoverUrl(String url) {
        this.url = url;
        // Unlike the detail player, the cover is center-cropped without rounded corners.
        ImageLoader2.create()
                .load(url)
                .crop(true)
                .into(thumbImage);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        //增加封面
        thumbImage = (ImageView) findViewById(R.id.thumbImage);
        volumeView = findViewById(R.id.volume);

        volumeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the mute value from before the change.
                Logger.log("isNeedMute", SoundManager.getInstance().isNeedMute() + "");
                if (soundOn) {
                    SoundManager.getInstance().setNeedMute(false);
                    volumeView.setImageResource(R.drawable.ic_volume_open);
                    Logger.log("isNeedMute", "设置为不静音");
                } else {
                    SoundManager.getInstance().setNeedMute(true);
                    volumeView.setImageResource(R.drawable.ic_volume_close);
                    Logger.log("isNeedMute", "设置为静音");
                }
                // Flipped after the new mute value is applied, so it matches that value.
                soundOn = (!soundOn);
            }
        });

        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1
                        || mCurrentState == CURRENT_STATE_NORMAL
                        || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(View.VISIBLE);
            // The 500 ms control-hide delay is set only when init finds the player idle.
            setDismissControlTime(500);
        }
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        touching = false;
        // In the normal state the volume view shows the start icon until playback shows a volume
        // icon again.
        volumeView.setImageResource(R.drawable.ic_video_start);
    }

    @Override
    public void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        Debuger.printfLog("Sample changeUiToPreparingShow");
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        Debuger.printfLog("Sample changeUiToPlayingShow");
        // The mute value and volume icon are applied only in this branch, so a playing-state
        // change after a tap or seek leaves them as they were.
        if (!touching) {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
            SoundManager.getInstance().setNeedMute(soundOn);
            // True means muted, so the closed-volume icon matches it.
            if (soundOn) {
                volumeView.setImageResource(R.drawable.ic_volume_close);
            } else {
                volumeView.setImageResource(R.drawable.ic_volume_open);
            }
        }

    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setViewShowState(mBottomContainer, INVISIBLE);
    }

    @Override
    public void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        Debuger.printfLog("Sample changeUiToPlayingBufferingShow");
        if (!touching) {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == View.VISIBLE) {
            mThumbImageViewLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setViewShowState(View view, int visibility) {
        // Requests to hide the cover are ignored, so only the surface callbacks hide it.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }

        // 底部控制栏不再显示
        if ((view == mBottomContainer && visibility == VISIBLE)) {
            // Hide requests for the bar still pass through, so the INVISIBLE calls in this class
            // take effect.
            return;
        }

        // Once shown, the thin progress bar stays visible.
        if (view == mBottomProgressBar && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        Debuger.printfLog("Sample startAfterPrepared");
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        // The filter above keeps this progress bar visible for the rest of playback.
        setViewShowState(mBottomProgressBar, VISIBLE);
    }


    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // For render types other than TEXTURE the cover is hidden as soon as the surface exists.
        // With TEXTURE it waits for onSurfaceUpdated.
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == View.VISIBLE) {
                mThumbImageViewLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClickUiToggle() {
        // In a locked fullscreen view a tap only shows the lock button and leaves touching
        // unchanged.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, View.VISIBLE);
            return;
        }
        touching = true;
        super.onClickUiToggle();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Seeking counts as a touch, so the playing state does not hide the controls or change the
        // mute setting.
        touching = true;
        super.onStartTrackingTouch(seekBar);
    }

}
