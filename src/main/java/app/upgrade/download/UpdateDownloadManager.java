/*
 * A process-wide download coordinator: a screen calls getInstance, attaches a Context, and then
 * drives it. startPolling hands off to a DownloadPoller backed by Bugly's task status, and stop
 * cancels the download and ends polling. When the poller reports a ready download, Bugly's
 * download is started unless UpgradeHelper has already recorded one as finished.
 */
package app.upgrade.download;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.tencent.bugly.beta.Beta;

import java.io.File;

import app.upgrade.UpgradeHelper;
import app.upgrade.status.BetaUpgradeStatusProvider;

public class UpdateDownloadManager extends DownloadListenerAdapter {
  public DownloadPoller poller;
  public Context context;

  public static UpdateDownloadManager instance;

  public static UpdateDownloadManager getInstance() {
    if (instance == null) {
      instance = new UpdateDownloadManager();
    }
    return instance;
  }

  /**
   * Call this before startPolling or stop, because both use poller. The poller is created only on
   * the first call, and later calls just replace the context.
   */
  public UpdateDownloadManager attachContext(Context context) {
    if (poller == null) {
      poller = new DownloadPoller(this, new BetaUpgradeStatusProvider());
    }
    this.context = context;
    return instance;
  }

  public void startPolling() {
    poller.startPolling();
  }

  @Override
  public void onDownloadComplete() {
    Log.e("UpdateDownloadManager", "下载完成------------------" + UpgradeHelper.downloadCompleted);
    if (!UpgradeHelper.downloadCompleted) {
      Beta.startDownload();
    }
  }

  public void stop() {
    poller.notifyStopped();
    poller.stopPolling();
  }

  /**
   * A null file gives null. On Android N and later, a FileProvider content URI under the package
   * name plus ".fileProvider" is used instead of a file URI.
   */
  private Uri toContentUri(File file) {
    if (file == null) {
      return null;
    }
    Uri uri;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      String authority = context.getPackageName() + ".fileProvider";
      uri = FileProvider.getUriForFile(context, authority, file);
    } else {
      uri = Uri.fromFile(file);
    }
    return uri;
  }
}
