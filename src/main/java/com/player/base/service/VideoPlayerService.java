/*
 * Implements the player service interface: onInit sets up the player library, and the other
 * working methods start one of the two player activities, add a PlayerFragment, or grab a video
 * frame on a worker thread. Frame results reach the caller only through its Handler, as what 0
 * with a Bitmap in obj or an empty message with what 1. onDestroy, getName and the login,
 * app-state and activity-lifecycle callbacks have empty bodies.
 */
package com.player.base.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.ServiceImpl;
import com.obrorio.android.common.service.player.IVideoPlayerService;
import com.obrorio.android.core.framework.ApplicationAgent;

import module.common.framework.core.util.file.FileUriHelper;
import module.player.base.fragment.PlayerFragment;
import module.player.base.init.PlayerInitializer;

import java.io.File;
import java.util.HashMap;

@ServiceImpl
public class VideoPlayerService implements IVideoPlayerService {

    /**
     * 初始化播放器
     */
    @Override
    public void onInit() {
        // onInit takes no context, so the application object is fetched from ApplicationAgent.
        PlayerInitializer.init(ApplicationAgent.getInstance().getApplication());
    }

    /**
     * 被销毁时的处理
     */
    @Override
    public void onDestroy() {

    }

    /**
     * 模块名称
     */
    @Override
    public void getName() {

    }

    /**
     * 开启 ShortVideoPlayerActivity
     *
     * @param context  上下文
     * @param filePath 视频路径
     */
    @Override
    public void startShortVideoPlayer(Context context, String filePath) {
        ShortVideoPlayerActivity.start(context, filePath);
    }

    /**
     * 开启 LongVideoPlayerActivity
     *
     * @param context    上下文
     * @param filePath   视频路径
     * @param playerView 已实例化的播放器View
     */
    @Override
    public void startLongVideoPlayer(Context context, String filePath, View playerView) {
        // playerView reaches the activity through its static field, not through the Intent.
        LongVideoPlayerActivity.start(context, filePath, playerView);
    }

    /**
     * 加载PlayerFragment
     *
     * @param parentId Fragment容器ViewId，如 R.id.fl_container
     * @param filePath 视频路径
     * @param videoKey 添加Fragment时使用的tag
     */
    @Override
    public void addPlayerFragment(FragmentManager host, int parentId, String filePath, String videoKey) {
        PlayerFragment playerFragment = PlayerFragment.newInstance(filePath, false);
        // add() rather than replace(), so repeated calls stack fragments in parentId, told apart
        // by the videoKey tag; commit() only schedules the transaction, so the fragment is not
        // attached when this returns.
        host.beginTransaction().add(parentId, playerFragment, videoKey).commit();
    }


    /**
     * 在子线程中取视频的一帧，成功时发送what为0的消息，失败时发送what为1的消息
     */
    @Override
    public void getVideoFrame(final Context context, final String path, final Handler handler) {
        // A fresh thread per call; the result is delivered on whatever thread the Handler's Looper
        // belongs to.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    // Any path beginning with "http", https included, goes to the URL overload
                    // with empty headers; everything else is treated as a local file path and
                    // opened through a content Uri.
                    if (path.startsWith("http")) {
                        mediaMetadataRetriever.setDataSource(path, new HashMap());
                    } else {
                        //本地文件通过Uri读取
                        mediaMetadataRetriever.setDataSource(context, FileUriHelper.getUriForFile(context, new File(path)));
                    }
                    // The no-argument form lets the retriever choose the frame; if it returns
                    // null, that null is still sent with what 0.
                    Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime();
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = bitmap;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                } finally {
                    // release() has its own try so a failure there cannot escape the thread after
                    // the result is sent.
                    try {
                        mediaMetadataRetriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    /**
     * 用户登录成功时会回调此方法
     */
    @Override
    public void onUserLoginSuccess() {

    }

    /**
     * 当用户退出登录时会回调此方法
     */
    @Override
    public void onUserLogoutSuccess() {

    }

    /**
     * App切到后台
     */
    @Override
    public void onAppInBackground() {

    }

    /**
     * App回到前台
     */
    @Override
    public void onAppInForeground() {

    }

    /**
     * 当有Activity创建的时候回调用此方法
     */
    @Override
    public void onActivityCreate(Activity activity) {

    }

    /**
     * 当有Activity销毁的时候回调用此方法
     */
    @Override
    public void onActivityDestroy(Activity activity) {

    }

    /**
     * 当有Activity恢复的时候回调用此方法
     */
    @Override
    public void onActivityResume(Activity activity) {

    }

    /**
     * 当有Activity停止的时候回调用此方法
     */
    @Override
    public void onActivityStop(Activity activity) {

    }
}
