/*
 * Configures the Bugly Beta upgrade module and relays its events to the rest of the app. initBeta
 * sets Beta's static options, dialog layouts and three listeners, then calls Bugly.init, so the
 * options are in place before that call. When Bugly reports an upgrade strategy, UpgradeActivity
 * is opened as a new task. The state listener sets the static downloadCompleted flag and, after
 * success, failure or no new version, calls the static callback that UpgradeChecker installs.
 * showToast decides whether a no-new-version toast appears.
 */
package app.upgrade;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.obrorio.androd.upgrade.bugly.UpgradeActivity;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.ui.UILifecycleListener;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

import app.framework.AppLog;
import app.framework.AppManager;
import com.obrorio.android.core.app.toast.ToastUtil;

public class UpgradeHelper {
  public static final String TAG = "OnUILifecycleListener";

  /**
   * Set to true once Bugly reports a finished download and never reset here; UpdateDownloadManager
   * reads it to decide whether to start the download again.
   */
  public static boolean downloadCompleted = false;

  public static void openUpgrade(Context context) {
    startUpgradeActivity(context);
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context, such as the Application
   * passed in by the upgrade listener.
   */
  public static void startUpgradeActivity(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, UpgradeActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  public static UpgradeConfig upgradeConfig;


  public static void setUpgradeConfig(UpgradeConfig upgradeConfig) {
    UpgradeHelper.upgradeConfig = upgradeConfig;
  }


  /**
   * A single shared slot: each assignment replaces the previous callback, and null means no one is
   * notified.
   */
  public static UpgradeCallback callback;

  public static boolean showToast = false;

  /**
   * AppManager must already hold the Application, since both Bugly.init and the upgrade listener
   * use it.
   */
  public static void initBeta(int icon, String appId) {

    /**
     * true表示app启动自动初始化升级模块；
     */
    Beta.autoInit = true;
    /**
     * false表示不会自动检查升级,需要手动调用Beta.checkUpgrade()方法;
     */
    Beta.autoCheckUpgrade = false;
    /**
     * 设置启动延时为1s，APP启动1s后初始化SDK;
     */
    Beta.initDelay = 1000;

    Beta.enableNotification = true;

    Beta.largeIconId = icon;
    Beta.smallIconId = icon;

    // One icon id serves as the large and small notification icons and the default dialog banner.
    Beta.defaultBannerId = icon;
    /**
     * 设置更新包存储路径
     */
    Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

    Beta.showInterruptedStrategy = true;

    Beta.upgradeDialogLayoutId = app.lib.feature.module.R.layout.upgrade_dialog;
    Beta.tipsDialogLayoutId = app.lib.feature.module.R.layout.tips_dialog;


    Beta.upgradeDialogLifecycleListener = new UILifecycleListener<UpgradeInfo>() {
      @Override
      public void onCreate(Context context, View view, UpgradeInfo upgradeInfo) {

        Log.d("OnUILifecycleListener", "onCreate");
        ((ImageView) view.findViewWithTag("beta_upgrade_banner")).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

          }
        });
      }

      @Override
      public void onStart(Context context, View view, UpgradeInfo upgradeInfo) {
        Log.d("OnUILifecycleListener", "onStart");


      }

      @Override
      public void onResume(Context context, View view, UpgradeInfo upgradeInfo) {
        Log.d("OnUILifecycleListener", "onResume");

      }

      @Override
      public void onPause(Context context, View view, UpgradeInfo upgradeInfo) {
        Log.d("OnUILifecycleListener", "onPause");

      }

      @Override
      public void onStop(Context context, View view, UpgradeInfo upgradeInfo) {
        Log.d("OnUILifecycleListener", "onStop");
      }

      @Override
      public void onDestroy(Context context, View view, UpgradeInfo upgradeInfo) {
        Log.d("OnUILifecycleListener", "onDestory");
      }
    };

    Beta.upgradeListener = new UpgradeListener() {
      @Override
      public void onUpgrade(int ret, UpgradeInfo strategy, boolean isManual, boolean isSilence) {
        // A null strategy means there is no upgrade to show, so only a non-null strategy opens the
        // upgrade screen.
        if (strategy != null) {
          openUpgrade(AppManager.getInstance().getApplication());
        }
      }
    };
    /**
     * 设置更新状态回调接口
     */
    Beta.upgradeStateListener = new UpgradeStateListener() {

      @Override
      public void onUpgrading(boolean b) {
      }

      @Override
      public void onDownloadCompleted(boolean b) {
        // Read by UpdateDownloadManager.onDownloadComplete, which restarts the download only while
        // this is false.
        downloadCompleted = true;
      }

      @Override
      public void onUpgradeSuccess(boolean b) {

        if (callback != null) {
          callback.onFinished();
        }

      }

      @Override
      public void onUpgradeFailed(boolean b) {
        if (callback != null) {
          callback.onFinished();
        }

      }

      @Override
      public void onUpgradeNoVersion(boolean b) {

        // Toasts only for checks started with verbose in UpgradeChecker; silent checks still
        // notify the callback below.
        if (showToast) {
          ToastUtil.show("当前已是最新版本,赞一个");
        }
        if (callback != null) {
          callback.onFinished();
        }

      }
    };


    // The timer brackets only the Bugly.init call.
    AppLog.startTimer();
    Bugly.init(AppManager.getInstance().getApplication(), appId, false);
    AppLog.logElapsed("bugly初始化耗时");
  }
}
