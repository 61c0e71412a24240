/*
 * Adapts Bugly's strategy download task to UpgradeStatusProvider. Task status codes are mapped to
 * the STATE_ constants, progress is computed from saved and total byte lengths, and install
 * cancels the Bugly download.
 */
package app.upgrade.status;

import com.tencent.bugly.beta.Beta;

import app.upgrade.download.UpgradeStatusProvider;

public class BetaUpgradeStatusProvider implements UpgradeStatusProvider {
  public CompletionListener listener;


  @Override
  public void setListener(CompletionListener listener) {
    this.listener = listener;
  }

  @Override
  public void cancel() {

  }

  @Override
  public void retry() {

  }

  /**
   * What the poller's stop calls (UpdateDownloadManager.stop, the download screen's cancel): stops
   * the download.
   */
  @Override
  public void install() {
    Beta.cancelDownload();
  }

  @Override
  public String getUrl() {
    return null;
  }

  @Override
  public String getName() {
    return null;
  }

  @Override
  public String getDescription() {
    return null;
  }

  @Override
  public int getStatus() {
    // 将 Bugly 下载任务状态转换为本接口的状态
    switch (Beta.getStrategyTask().getStatus()) {
      case 1:
        return STATE_READY;

      case 2:
        return STATE_DOWNLOADING;

      case 3:
        return STATE_FAILED;

      case 5:
        return STATE_DONE;
    }
    return 0;
  }

  @Override
  public int getProgress() {
    long len = Beta.getStrategyTask().getSavedLength();
    long total = Beta.getStrategyTask().getTotalLength();
    // A zero total guards the division below, and a zero saved length returns 0 early.
    if (len == 0 || total == 0) {
      return 0;
    }

    // Multiplies before dividing, using long math. For example, 3,000 of 12,000 bytes gives 300000
    // / 12000 = 25.
    return (int) (Beta.getStrategyTask().getSavedLength() * 100 / Beta.getStrategyTask().getTotalLength());
  }

  @Override
  public void onDismiss() {

  }
}
