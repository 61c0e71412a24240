/*
 * Each download gets a DownloadTask naming its target file, returned at once while a worker thread
 * streams the body into that file. Progress, completion and errors are posted to the main thread.
 * A failure deletes the file before onError runs.
 */
package app.core.base.common.http.download;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.downloader.core.DownloadEngine;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a URL into a folder, under the last part of its path, on a worker thread; progress
 * (at most once per DownloadEngine interval), completion and errors go to the listener on the
 * main thread.
 */
public class DownloadManager {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Daemon threads, so a running download does not keep the process alive.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "DownloadManager");
        thread.setDaemon(true);
        return thread;
    });

    public static DownloadTask download(String url, String dir, DownloadListener listener) {
        // A URL with no path segments, such as a bare host, gives null here, and the file is named
        // "download".
        String name = Uri.parse(url).getLastPathSegment();
        DownloadTask task = new DownloadTask(url, new File(dir, name == null ? "download" : name));
        WORKERS.execute(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
                // Passed to onProgress as it is: -1 when the server sends no length.
                long total = response.body().contentLength();
                long loaded = 0;
                // Zero makes the first chunk report at once; with a 1000 ms interval, later
                // reports come at most once a second.
                long reported = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(task.file)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        loaded += n;
                        long now = System.currentTimeMillis();
                        if (now - reported >= DownloadEngine.intervalMillis) {
                            reported = now;
                            // A final copy, because the lambda can't capture the changing loaded.
                            long at = loaded;
                            MAIN.post(() -> listener.onProgress(task, at, total));
                        }
                    }
                }
                // Posted after both streams have closed, so the file is fully written when
                // onComplete runs.
                MAIN.post(() -> listener.onComplete(task));
            } catch (IOException | RuntimeException e) {
                // A partial file is not left behind; this also runs when the file was never
                // created.
                task.file.delete();
                MAIN.post(() -> listener.onError(task, e));
            }
        });
        return task;
    }
}
