/*
 * Passed by the board to the share service to report a share's start, error, success or cancel.
 */
package app.share2;

public interface ShareStatusListener {
    void onStart(SharePlatform platform);

    void onError(SharePlatform platform, Throwable error);

    void onSuccess(SharePlatform platform);

    void onCancel(SharePlatform platform);
}
