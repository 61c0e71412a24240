package app.downloader.core;

import android.content.Context;

/**
 * The downloader's settings: the context it works for and how often, at most, a running
 * download reports its progress.
 */
public class DownloadEngine {

    public static Context context;
    public static long intervalMillis = 1000;

    public static void setup(Context context) {
        DownloadEngine.context = context.getApplicationContext();
    }

    public static void setIntervalMillis(long intervalMillis) {
        DownloadEngine.intervalMillis = intervalMillis;
    }
}
