/*
 * Downloads one URL through Glide and copies the result into the shared disk cache, forwarding
 * each stage to an optional DownloadListener2. download builds an anonymous FileTarget whose Glide
 * callbacks for start, progress, done, failure and ready map onto the listener. When the resource
 * is ready, copyFile writes it into the MD5-named cache file and reports success or error. The
 * listener may be null throughout, so every call to it is guarded.
 */
package app.picker.download;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.cache.disk.DiskCache;
import app.cache.disk.ServiceRegistry;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloader {
    public DownloadListener2 listener;
    public Context context;
    public DiskCache storage;

    public FileDownloader(Context context, File path, DownloadListener2 listener) {
        this.context = context;
        storage = (DiskCache) ServiceRegistry.resolve("sdcard");
        this.listener = listener;
    }

    /**
     * Static accessor that the anonymous target uses to read the listener of its enclosing
     * instance.
     */
    public static DownloadListener2 getListener(FileDownloader downloader) {
        return downloader.listener;
    }

    public void download(final String sourceUrl) {
        // Uses the same MD5-derived name as DownloadUtils.isCached, so that check later finds a
        // finished copy.
        final File file = storage.getCacheFile(Md5Util.md5OrTimestamp(sourceUrl), true);
        try {
            FileTarget target = new FileTarget(sourceUrl) {
                @Override
                public void onResourceReady(@NonNull final File resource, @Nullable Transition<? super File> transition) {
                    // The superclass call unregisters the URL's progress callback before the copy
                    // starts.
                    super.onResourceReady(resource, transition);
                    // When the cache file already exists, nothing is copied and success is
                    // reported with the existing path; otherwise copyFile reports the outcome
                    // itself.
                    if (!file.exists()) {
                        copyFile(resource.getAbsolutePath(), file.getAbsolutePath());
                    } else if (getListener(FileDownloader.this) != null)
                        getListener(FileDownloader.this).onSuccess(file.getAbsolutePath());
                }

                @Override
                public void onBegin() {
                    if (getListener(FileDownloader.this) != null)
                        getListener(FileDownloader.this).onStart();
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // Glide supplies no exception here, so listeners must accept a null argument
                    // to onError.
                    if (getListener(FileDownloader.this) != null)
                        getListener(FileDownloader.this).onError(null);
                }

                @Override
                public void onProgress(int percentage) {
                    if (getListener(FileDownloader.this) != null)
                        getListener(FileDownloader.this).onProgress(percentage);
                }

                @Override
                public void onDone() {
                    if (getListener(FileDownloader.this) != null)
                        getListener(FileDownloader.this).onComplete();
                }
            };
            // downloadOnly asks Glide for the downloaded file rather than a decoded image; the
            // catch below only sees exceptions thrown while building and starting the request.
            Glide.with(context).downloadOnly().load(sourceUrl).into(target);
        } catch (Exception e) {
            if (listener != null)
                listener.onError(e);
        }
    }

    /**
     * Copies oldPath to newPath in 1 KB chunks and reports onSuccess with newPath. A missing
     * source yields onError with a NullPointerException; any other failure closes the output,
     * deletes the partial file and reports onError.
     */
    public void copyFile(String oldPath, String newPath) {
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            if ((new File(oldPath)).exists()) {  //文件存在时
                inStream = new FileInputStream(oldPath); //读入原文件
                fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, length);
                }
                inStream.close();
                fs.close();
                // Clearing fs after closing it stops the catch block from deleting a complete copy
                // and stops the finally block from closing it twice.
                fs = null;
                if (listener != null)
                    listener.onSuccess(newPath);
            } else {
                if (listener != null)
                    listener.onError(new NullPointerException("没有找到源文件"));
            }
        } catch (Exception e) {
            if (fs != null) {
                closeQuietly(fs);
                new File(newPath).delete();
            }
            if (listener != null)
                listener.onError(e);
            System.out.println("复制文件操作出错");
            e.printStackTrace();
        } finally {
            closeQuietly(inStream);
            closeQuietly(fs);
        }

    }

    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

}
