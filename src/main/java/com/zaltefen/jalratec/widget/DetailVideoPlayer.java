/*
 * A GSYVideoPlayer subclass for a detail screen with its own layout, a cover image with rounded
 * corners, and a volume button that switches the global mute setting held by SoundManager. The
 * UI-state overrides keep the bottom controls and start button hidden while preparing, playing and
 * buffering, unless the touching flag is set. A tap or a seek sets that flag, and a return to the
 * normal state clears it. setViewShowState ignores requests to hide the cover layout, so only the
 * surface callbacks hide it directly. When playback completes, the progress display is reset and
 * seeking is disabled until the playing state enables it again.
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
import ui.text.DensityUtils;
import app.media.player.SoundManager;

public class DetailVideoPlayer extends StandardGSYVideoPlayer {

    public ImageView thumbImage;

    /**
     * Stores the last URL passed to setCoverUrl. This class only keeps it.
     */
    public String url;

    //是否点击播放区域
    public boolean touching = false;

    /**
     * Despite its name, this holds the mute flag. A tap applies the opposite value and then flips
     * it, so afterwards it equals the mute value just set, and changeUiToPlayingShow applies it
     * again. Its initial true therefore starts playback muted.
     */
    public boolean soundOn = true;

    public ImageView volumeView;

    public DetailVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public DetailVideoPlayer(Context context) {
        super(context);
    }

    public DetailVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the thumbImage and volume views that init looks up.
        return R.layout.video_layout_detail;
    }

    /**
     * The image goes into thumbImage, which init assigns. It is center-cropped, with a corner
     * radius of 5dp converted to pixels.
     */
    public void setCoverUrl(String url) {
        this.url = url;
        ImageLoader2.create()
                .load(url)
                .crop(true)
                .corners(1001, DensityUtils.dp2px(5.0F))
                .into(thumbImage);
    }

    @Override
    public void init(Context context) {
        // The findViewById calls below depend on the layout that the base init inflates.
        super.init(context);
        //增加封面
        thumbImage = findViewById(R.id.thumbImage);
        volumeView = findViewById(R.id.volume);

        volumeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("isNeedMute", SoundManager.getInstance().isNeedMute() ? "静音" : "不静音");
                if (soundOn) {
                    SoundManager.getInstance().setNeedMute(false);
                    volumeView.setImageResource(R.drawable.ic_volume_open);
                } else {
                    SoundManager.getInstance().setNeedMute(true);
                    volumeView.setImageResource(R.drawable.ic_volume_close);
                }
                // Flipped after the mute value is applied, so the next tap applies the opposite.
                soundOn = (!soundOn);

            }
        });

        // The cover is shown only while the player is idle: state -1, normal, or error.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1
                        || mCurrentState == CURRENT_STATE_NORMAL
                        || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(View.VISIBLE);
        }
        // Controls hide on their own 500 ms after they are shown.
        setDismissControlTime(500);
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        // Clearing the flag means the next playing or buffering state hides the controls again.
        touching = false;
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
        // After a tap (onClickUiToggle) or a seek, the controls the user brought up stay visible.
        if (!touching) {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
        }
        // The mute flag is applied again every time playback shows, so a button choice made
        // earlier carries over.
        SoundManager.getInstance().setNeedMute(soundOn);
        mProgressBar.setEnabled(true);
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
        // The cover is hidden once frames reach the surface.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == View.VISIBLE) {
            mThumbImageViewLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setViewShowState(View view, int visibility) {
        // Requests to hide the cover are dropped here, so the cover can only disappear through the
        // direct setVisibility calls in the surface callbacks.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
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
        // Switches from the full control bar to the thin bottom progress bar.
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
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // changeUiToNormal clears touching. The bottom bar is then shown with progress at 0 and
        // "00:00", and seeking stays disabled until changeUiToPlayingShow enables it.
        changeUiToNormal();
        setViewShowState(mBottomContainer, View.VISIBLE);
        mProgressBar.setProgress(0);
        mCurrentTimeTextView.setText("00:00");
        mProgressBar.setEnabled(false);
    }

    @Override
    public void onClickUiToggle() {
        // In a locked fullscreen view a tap only brings back the lock button and does not set
        // touching.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, View.VISIBLE);
            return;
        }
        touching = true;
        super.onClickUiToggle();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Dragging the seek bar counts as a touch, so the controls are not hidden while the user
        // seeks.
        touching = true;
        super.onStartTrackingTouch(seekBar);
    }
}
