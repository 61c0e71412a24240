/*
 * Full-screen activity that plays the video path from its launch Intent through a PlayerHelper,
 * first placing a caller-built View into its container if one was given. start() hands that View
 * over in a static field, because a View cannot travel in an Intent. initPlayer reads it in
 * onCreate and onDestroy clears it. Back, pause, resume, configuration and destroy events are all
 * forwarded to the helper.
 */
package com.player.base.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.kk.taurus.playerbase.widget.BaseVideoView;

import app.core.base.framework.ui.page.BaseActivity;
import module.player.base.R;
import module.player.base.helper.PlayerHelper;

/**
 * description: 视频测试界面
 */
public class LongVideoPlayerActivity extends BaseActivity implements View.OnClickListener {
    public PlayerHelper playerHelper;
    /**
     * Static hand-off slot filled by start() before launch and read once in initPlayer; holding a
     * View here also holds its Context until onDestroy resets it.
     */
    public static View playerView;

    public String path;

    @Override
    public boolean showStatusBar() {
        return false;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    public static void start(Context context, String path, View playerView) {
        LongVideoPlayerActivity.playerView = playerView;
        Intent intent = new Intent(context, LongVideoPlayerActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_video_test);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        path = getIntent().getStringExtra("path");

        initPlayer();
    }

    private void initPlayer() {
        BaseVideoView videoView = findViewById(R.id.baseVideoView);
        FrameLayout flContainer = findViewById(R.id.fl_container);
        // -1, -1 are MATCH_PARENT for width and height, so the handed-over view fills the
        // container; a null view is simply not added.
        if (playerView != null)
            flContainer.addView(playerView, -1, -1);
        // Passes true where ShortVideoPlayerActivity passes false; otherwise the two helpers are
        // built alike.
        playerHelper = new PlayerHelper(this, videoView, path, true);
    }


    @Override
    public void onBackPressed() {
        // The helper gets first chance at the back key, and the activity closes only when it
        // returns false.
        if (!playerHelper.onBackPressed())
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playerHelper.onDestroy();
        // Drops the static reference so the handed-over view is not kept after this activity ends.
        playerView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        playerHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        playerHelper.onResume();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        playerHelper.onConfigurationChanged(newConfig);
    }
}
