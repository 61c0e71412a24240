/*
 * Shows a share screen whose button sends a fixed video link through the share service held by a
 * SharePage. onCreate asks the SharePage for the share menu, wires the button and registers the
 * activity with the service. A tap then runs doShare, which builds the message and hands it, with
 * that menu, to the service, whose status callbacks show toasts. Results coming back from other
 * activities go to the same service.
 */
package com.zaltefen.jalratec.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaltefen.jalratec.R;

import app.core.base.framework.ui.page.BaseActivity;
import com.obrorio.android.core.app.toast.ToastUtil;
import app.ui.main.SharePage;
import app.share2.ShareConfig;
import app.share2.ShareItem;
import app.share2.ShareMenu;
import app.share2.SharePlatform;
import app.share2.ShareResultListener;
import app.share2.ShareStatusListener;

/**
 * Registered under this path so ARouter can open the screen by route instead of by class.
 */
@Route(path = "/app/ShareActivity")
public class ShareActivity extends BaseActivity {

    public SharePage shareManager = new SharePage();
    public ShareMenu shareContent;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Called after the base handling so the share service can finish any flow that returns
        // through an activity result.
        shareManager.getShareService().handleActivityResult(
                this, requestCode, resultCode, data
        );
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share);

        // The returned menu is kept for doShare; the result callback ignores the URL it receives.
        shareContent = shareManager.setupShare(new ShareResultListener() {
            @Override
            public void onResult(String url) {
            }
        });
        // The click goes through the static share helper, which just calls doShare on this
        // activity.
        findViewById(R.id.shareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(ShareActivity.this);
            }
        });

        shareManager.getShareService().register(this);
    }


    @Override
    public String getToolbarTitle() {
        return "分享";
    }

    private void doShare() {

        ShareConfig.ShareVideoMessage content = new ShareConfig.ShareVideoMessage();
        content.setVideoUrl("https://www.baidu.com");
        content.setTitle("这是一个网站");
        content.setDescription("这是一个网站");
        content.setImage(new ShareItem(R.drawable.ic_bind_phone_hint));
        ShareConfig config = new ShareConfig();
        config.setVideo(content);

        // Needs shareContent, which is only set in onCreate; onStart does nothing, and the other
        // three callbacks each show one toast.
        shareManager.getShareService().share(this, shareContent, config, new ShareStatusListener() {
            @Override
            public void onStart(SharePlatform platform) {

            }

            @Override
            public void onSuccess(SharePlatform platform) {
                ToastUtil.showMessage("分享成功");
            }

            @Override
            public void onCancel(SharePlatform platform) {
                ToastUtil.showMessage("分享取消");
            }

            @Override
            public void onError(SharePlatform platform, Throwable t) {
                ToastUtil.showMessage("分享错误");
            }
        });
    }

    public static void share(ShareActivity context) {
        context.doShare();
    }
}
