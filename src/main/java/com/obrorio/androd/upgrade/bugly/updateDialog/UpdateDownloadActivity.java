/*
 * Shows the upgrade download's progress as a dialog-like activity. initPresenter builds a
 * DownloadPoller from this activity and a BetaUpgradeStatusProvider, plus one click listener that
 * onCreate attaches to all three buttons. Polling starts in onPostResume and stops in onDestroy.
 * Results come back through onProgress, onDownloadComplete, onFailed and onCompleted; the other
 * interface callbacks do nothing.
 */
package com.obrorio.androd.upgrade.bugly.updateDialog;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.obrorio.androd.upgrade.R;
import app.upgrade.download.DownloadListener2;
import app.upgrade.download.DownloadPoller;
import app.upgrade.status.BetaUpgradeStatusProvider;

/**
 * shows the progress of the upgrade download
 */
public class UpdateDownloadActivity extends AppCompatActivity implements DownloadListener2 {

    public static final String TAG = UpdateDownloadActivity.class.getSimpleName();

    public ImageView closeButton;
    public ProgressBar progressBar;
    public TextView progressText;
    public TextView cancelButton;
    public TextView backgroundButton;

    public View.OnClickListener clickListener;

    public DownloadPoller presenter;

    private void initPresenter() {
        // Must run before the setOnClickListener calls in onCreate, because clickListener stays
        // null until this lambda is assigned.
        presenter = new DownloadPoller(this, new BetaUpgradeStatusProvider());

        clickListener = view -> {

            if (view.getId() == R.id.tv_cancel) {
                // tv_cancel stops the download, tv_background leaves it running behind (onCancel),
                // and iv_close just finishes.
                getPresenter(UpdateDownloadActivity.this).notifyStopped();
            } else if (view.getId() == R.id.tv_background) {
                onCancel();
            } else if(view.getId() == R.id.iv_close){

                  finish();
            }
        };
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void setListener(StepListener listener) {
    }

    /**
     * Left empty so the back key does nothing. Together with setFinishOnTouchOutside(false), the
     * screen closes only through its buttons or poller callbacks.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onFailed() {
        // Only a short toast is shown; the activity stays open and polling continues.
        Toast.makeText(this, "已暂停", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(int progress) {
        // progress is used directly as a percentage: 42 sets the bar to 42 and the text to "42%".
        progressBar.setProgress(progress);
        progressText.setText(progress+"%");
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onDownloadComplete() {
        // Finishing triggers onDestroy, which stops the poller.
        finish();
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e(TAG,"resultCode"+resultCode);
    }

    @Override
    public void showStatus(String status) {
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onCompleted() {
        Toast.makeText(this, "下载失败，请检查网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_download);

        // Touches outside the window no longer close it.
        setFinishOnTouchOutside(false);

        initPresenter();

        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(clickListener);

        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        progressText = (TextView) findViewById(R.id.tv_progress);

        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(clickListener);

        backgroundButton = (TextView) findViewById(R.id.tv_background);
        backgroundButton.setOnClickListener(clickListener);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with startPolling in onPostResume. That runs on every resume, so startPolling may
        // be called several times while this single stop comes only at destruction.
        presenter.stopPolling();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        presenter.startPolling();

    }


    /**
     * Static accessor used by the click lambda to reach the poller.
     */
    public static DownloadPoller getPresenter(UpdateDownloadActivity dialog) {
        return dialog.presenter;
    }
}
