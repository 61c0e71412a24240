/*
 * Receives the platformName of a tapped board entry that is not a SharePlatform constant.
 */
package app.share2;

public interface ShareResultListener {
    void onResult(String id);
}
