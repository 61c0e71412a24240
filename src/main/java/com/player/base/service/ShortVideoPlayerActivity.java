/*
 * Full-screen activity that plays the video path from its launch Intent through a PlayerHelper
 * built with false, forwarding back, pause, resume and destroy to it. Both onCreate and finish
 * pass 0, 0 to overridePendingTransition, so the screen opens and closes with no transition
 * animation.
 */
package com.player.base.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.kk.taurus.playerbase.widget.BaseVideoView;

import app.core.base.framework.ui.page.BaseActivity;
import module.player.base.R;
import module.player.base.helper.PlayerHelper;

/**
 * description: 视频测试界面
 */
public class ShortVideoPlayerActivity extends BaseActivity {
    public PlayerHelper playerHelper;

    @Override
    public boolean showStatusBar() {
        return false;
    }

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, ShortVideoPlayerActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video_test);
        overridePendingTransition(0, 0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initPlayer();
    }

    private void initPlayer() {
        // A missing "path" extra gives null, which is handed to the helper unchanged.
        String path = getIntent().getStringExtra("path");
        BaseVideoView videoView = findViewById(R.id.baseVideoView);
        playerHelper = new PlayerHelper(this, videoView, path, false);
    }

    @Override
    public void onBackPressed() {
        // Unlike the long player, the activity finishes first and then tells the helper, ignoring
        // its return value.
        super.onBackPressed();
        playerHelper.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playerHelper.onDestroy();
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
    public void finish() {
        super.finish();
        // Must come after super.finish() to replace the exit animation with none.
        overridePendingTransition(0, 0);
    }
}
