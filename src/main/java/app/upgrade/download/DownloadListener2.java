/*
 * A callback interface for download screens. DownloadPoller pushes progress and outcomes through
 * it, and the implementer reports user steps back through StepListener using the STEP_ constants.
 */
package app.upgrade.download;

/**
 * 下载监听器
 */
public interface DownloadListener2 {
  /**
   * DownloadPoller maps START, FAILED and STOP to provider calls; STEP_DONE has no case there.
   */
  int STEP_START = 1;
  int STEP_FAILED = 2;
  int STEP_STOP = 3;
  int STEP_DONE = 4;

  /**
   * 设置状态监听
   */
  void setListener(StepListener listener);

  void showMessage(String message);

  void showStatus(String message);

  void onFailed();

  void showError(String message);

  void onCancel();

  /**
   * 下载进度更新
   *
   * @param progress 进度, [0-100]
   */
  void onProgress(int progress);

  void onReady();

  /**
   * 下载完成
   */
  void onDownloadComplete();

  void onCompleted();

  void onIdle();

  interface StepListener {
    void onStep(int step);
  }
}
