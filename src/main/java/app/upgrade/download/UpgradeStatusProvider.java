/*
 * A status interface for an upgrade download: DownloadPoller reads getStatus and getProgress, and
 * calls cancel, install and onDismiss in response to listener steps.
 */
package app.upgrade.download;

/**
 * 升级状态提供者
 */
public interface UpgradeStatusProvider {
  int STATE_INIT = 1;
  int STATE_FAILED = 2;
  int STATE_CHECKING = 3;
  int STATE_READY = 4;
  int STATE_DONE = 5;
  int STATE_DOWNLOADING = 6;

  void setListener(CompletionListener listener);

  /**
   * 获取当前是什么状态
   */
  int getStatus();

  void cancel();

  void retry();

  void install();

  String getUrl();
  String getName();
  String getDescription();

  int getProgress();

  void onDismiss();

  interface CompletionListener {
    void onFinished();
  }

}
