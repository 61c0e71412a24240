/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which Maven Central does not serve and
 * whose engine is native. As a player it is a plain stand-in: the player with its controls: cover,
 * start button, bottom bar with time and seek bar, bottom progress line, lock button. Each state
 * shows or hides them through setViewShowState, which subclasses filter.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Builds the player's controls from views in the app's layout, found by the library's id names,
 * and otherwise uses new views that are never added to the screen. setStateAndUi records the state
 * and sets which controls are visible, and any state it does not list falls to the error look. A
 * tap on the picture toggles the bottom bar and start button. While playing, a delayed task hides
 * them again after mDismissControlTime. Touching the seek bar cancels that task, and releasing it
 * schedules the task again.
 */
public abstract class GSYBaseVideoPlayer extends GSYVideoView implements SeekBar.OnSeekBarChangeListener {
    protected ViewGroup mThumbImageViewLayout;
    protected View mStartButton;
    protected ViewGroup mBottomContainer;
    protected TextView mCurrentTimeTextView;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected ImageView mLockScreen;
    protected boolean mLockCurScreen;
    protected boolean mNeedLockFull;
    protected boolean mIsTouchWiget = true;
    protected boolean mRotateViewAuto = true;
    protected int mDismissControlTime = 2500;

    private final Runnable dismissControl = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                setViewShowState(mBottomContainer, INVISIBLE);
                setViewShowState(mStartButton, INVISIBLE);
            }
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mThumbImageViewLayout = findOrCreate("thumb", new FrameLayout(context));
        mStartButton = findOrCreate("start", new ImageView(context));
        mBottomContainer = findOrCreate("layout_bottom", new LinearLayout(context));
        mCurrentTimeTextView = findOrCreate("current", new TextView(context));
        mProgressBar = findOrCreate("progress", new SeekBar(context));
        mBottomProgressBar = findOrCreate("bottom_progressbar",
                new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal));
        mLockScreen = findOrCreate("lock_screen", new ImageView(context));
        mLockScreen.setVisibility(GONE);
        mProgressBar.setOnSeekBarChangeListener(this);
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    onVideoPause();
                } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
                    startPlayLogic();
                }
            }
        });
        mTextureViewContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickUiToggle();
            }
        });
    }

    /** The player shown now (this one; there is no separate full-screen player here). */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    /** Puts the cover view into the cover area, replacing any earlier one. */
    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    /** How long the controls stay after being shown during playback, in ms. */
    public void setDismissControlTime(int dismissControlTime) {
        mDismissControlTime = dismissControlTime;
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            default:
                changeUiToError();
                break;
        }
    }

    protected void changeUiToNormal() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    protected void changeUiToPreparingShow() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    protected void changeUiToPlayingShow() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    protected void changeUiToPauseShow() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    protected void changeUiToPlayingBufferingShow() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
    }

    protected void changeUiToError() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    /** What an engine calls once the media is ready: playback shows. */
    protected void startAfterPrepared() {
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    /** What an engine calls at the end of the media: loops, or shows the cover again. */
    protected void onAutoCompletion() {
        if (mLooping) {
            startPlayLogic();
        } else {
            setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
            setViewShowState(mThumbImageViewLayout, VISIBLE);
            setViewShowState(mStartButton, VISIBLE);
        }
    }

    /** A tap on the picture shows the controls, or hides them if shown. */
    protected void onClickUiToggle() {
        if (mBottomContainer.getVisibility() == VISIBLE) {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
            return;
        }
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        removeCallbacks(dismissControl);
        postDelayed(dismissControl, mDismissControlTime);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        removeCallbacks(dismissControl);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        postDelayed(dismissControl, mDismissControlTime);
    }
}
