/*
 * Implements every DownloadListener2 method with an empty body, so subclasses such as
 * UpdateDownloadManager override only the callbacks they need.
 */
package app.upgrade.download;

public class DownloadListenerAdapter implements DownloadListener2 {
  @Override
  public void setListener(StepListener listener) {

  }

  @Override
  public void showMessage(String message) {

  }

  @Override
  public void showStatus(String message) {

  }

  @Override
  public void onFailed() {

  }

  @Override
  public void showError(String message) {

  }

  @Override
  public void onCancel() {

  }

  @Override
  public void onProgress(int progress) {

  }

  @Override
  public void onReady() {

  }

  @Override
  public void onDownloadComplete() {

  }

  @Override
  public void onCompleted() {

  }

  @Override
  public void onIdle() {

  }
}
