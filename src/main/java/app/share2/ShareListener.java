/*
 * Callbacks that report a share's start, progress, result, cancel or failure, with the platform
 * given as a name string.
 */
package app.share2;

public interface ShareListener {
    void onStart(String platform);

    void onProgress(String platform, String message);

    void onResult(String platform, String message, String extra);

    void onCancel(String platform);

    void onFail(String platform, String message);
}
