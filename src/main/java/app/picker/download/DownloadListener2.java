/*
 * Callback contract for one download's lifecycle: start, progress, completion, saved path, error.
 */
package app.picker.download;

public interface DownloadListener2 {
    void onStart();

    void onProgress(int progress);

    void onComplete();

    void onSuccess(String path);

    void onError(Exception e);
}
