/*
 * Shows the Bugly Beta upgrade dialog. onCreate appends Beta's upgrade info to the existing text
 * of the title, version, size, time and content views, and hides cancel when upgradeType is 2. The
 * start button begins a Beta download and relabels itself from the task status; unless the
 * download is already complete, it hands off to the shared UpdateDownloadManager's polling and
 * finishes. Cancel cancels the download, stops that manager and finishes. A Beta download
 * listener, registered in onCreate and unregistered in onDestroy, keeps the button label and the
 * tv status view current.
 */
package com.obrorio.androd.upgrade.bugly;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

import com.obrorio.androd.upgrade.R;
import app.upgrade.UpgradeConfig;
import app.upgrade.UpgradeHelper;
import app.upgrade.download.UpdateDownloadManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UpgradeActivity extends Activity {

    public LinearLayout dialogBackground;

    public TextView tv;
    public TextView title;
    public TextView version;
    public TextView size;
    public TextView time;
    public TextView content;
    public ImageView cancel;
    public TextView start;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // on API 26 a translucent or floating activity gets its fixed orientation cleared before onCreate
        if (Build.VERSION.SDK_INT == 26 &&
                isTranslucent()) {
            // This has to happen before super.onCreate, as the comment above says. The boolean
            // result is ignored, so if reflection fails the declared orientation simply stays.
            clearFixedOrientation();
        }

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_upgrade);

        // findView infers the target type from the field, so no cast is written here.
        dialogBackground = findView(R.id.dialogBg);

        tv = findView(R.id.tv);



        title = findView(R.id.title);
        version = findView(R.id.version);
        size = findView(R.id.size);
        time = findView(R.id.time);
        content = findView(R.id.content);
        cancel = findView(R.id.cancel);
        start = findView(R.id.start);
        // Sets the initial label from the current strategy task before any click. For example, an
        // already finished download shows the install label straight away.
        updateStartButton(Beta.getStrategyTask());

        // The layout text acts as a prefix. If the view holds "Title: " and the info title is X,
        // it shows "Title: X". Because setContentView re-inflates, a recreated activity starts
        // again from the layout text.
        title.setText(title.getText().toString() + Beta.getUpgradeInfo().title);
        version.setText(version.getText().toString() + Beta.getUpgradeInfo().versionName);
        // fileSize is turned into a locale-formatted size string, such as KB or MB, rather than
        // shown as a raw count.
        size.setText(size.getText().toString() + Formatter.formatFileSize(this, Beta.getUpgradeInfo().fileSize));
        time.setText(time.getText().toString() + formatPublishTime(Beta.getUpgradeInfo().publishTime));
        content.setText(content.getText().toString() + Beta.getUpgradeInfo().newFeature);
        // With upgradeType 2, start is the only in-dialog action. Back still finishes through
        // super.onBackPressed.
        if (Beta.getUpgradeInfo().upgradeType == 2) {
            cancel.setVisibility(View.GONE);
        }

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadTask task = Beta.startDownload();
                // The label is refreshed from the returned task immediately, without waiting for a
                // listener callback.
                updateStartButton(task);

                // status 1: download already complete
                if (task.getStatus() != 1) {
                    // Attaches the application context, not this activity, because the activity
                    // finishes two lines later.
                    UpdateDownloadManager manager =
                            UpdateDownloadManager.getInstance()
                                    .attachContext(UpgradeActivity.this.getApplicationContext());
                    manager.startPolling();
                    finish();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The Beta task is cancelled and the manager's polling stopped before closing, so
                // neither keeps running after the user declines.
                Beta.cancelDownload();
                UpdateDownloadManager manager =
                        UpdateDownloadManager.getInstance()
                                .attachContext(UpgradeActivity.this.getApplicationContext());

               manager.stop();

                finish();
            }
        });

        // Each callback refreshes the button from the task it receives. tv shows the saved length
        // as an unformatted number, or "failed".
        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask task) {
                updateStartButton(task);
                getStatusView(UpgradeActivity.this).setText(task.getSavedLength() + "");
            }

            @Override
            public void onCompleted(DownloadTask task) {

                updateStartButton(task);
                getStatusView(UpgradeActivity.this).setText(task.getSavedLength() + "");

            }

            @Override
            public void onFailed(DownloadTask task, int code, String extMsg) {
                updateStartButton(task);
                // The failure code and extMsg are not shown; only the fixed text is.
                getStatusView(UpgradeActivity.this).setText("failed");
            }
        });

        applyButtonBackgrounds();

    }

    /**
     * Reads the config set by configUpgradeBg. minVersion becomes the dialog background resource
     * and maxVersion the start button's. With no config, the layout backgrounds stay. It must run
     * after the views are found, since both fields are used.
     */
    private void applyButtonBackgrounds() {

        UpgradeConfig config = UpgradeHelper.upgradeConfig;

        if (null == config) {

            return;
        }

        dialogBackground.setBackgroundResource(config.getMinVersion());

        start.setBackgroundResource(config.getMaxVersion());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the listener registered in onCreate, so Beta no longer calls into this
        // destroyed activity's views.
        Beta.unregisterDownloadListener();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reads the internal Window styleable array by reflection and resolves it against this
     * activity's theme. It then calls the hidden static ActivityInfo.isTranslucentOrFloating on
     * the result. Any exception is printed and yields false.
     */
    private boolean isTranslucent(){
        boolean isTranslucentOrFloating = false;
        try{
            int[] styleableRes = (int[])Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean)m.invoke(null, ta);
            m.setAccessible(false);
        }catch(Exception e){
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Sets the private mActivityInfo's screenOrientation to unspecified. Returns true on success,
     * or false after printing any reflection exception.
     */
    private boolean clearFixedOrientation(){
        try{
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo)field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * time is epoch milliseconds. It is formatted as zero-padded year, month and day with Chinese
     * unit characters, in the device's default time zone and locale.
     */
    private String formatPublishTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }

    /**
     * Maps a task status to the start button text. 1 gives install, 2 pause, 3 continue, and 0, 4
     * and 5 all give the start-download label. Any other status leaves the current text unchanged.
     */
    public void updateStartButton(DownloadTask task) {

        switch (task.getStatus()) {
            case 1:
                start.setText("安装");
                break;
            case 5:
                start.setText("开始下载");
                break;
            case 2:
                start.setText("暂停");
                break;
            case 3:
                start.setText("继续下载");
                break;
            case 4:
                start.setText("开始下载");
                break;
            case 0:
                start.setText("开始下载");
                break;
        }
    }

    /**
     * The cast is unchecked: a wrong target type fails with ClassCastException where the result is
     * assigned, not here.
     */
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * Static accessor the anonymous download listener uses to reach the tv status view.
     */
    public static TextView getStatusView(UpgradeActivity dialog) {
        return dialog.tv;
    }

}
