package app.core.base.common.http.download;

/** How a download goes, told on the main thread; override what matters. */
public abstract class DownloadListener {

    public void onProgress(DownloadTask task, long loadedBytes, long totalBytes) {
    }

    public void onComplete(DownloadTask task) {
    }

    public void onError(DownloadTask task, Throwable e) {
    }
}
