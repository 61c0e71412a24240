package app.cache.disk;

import android.content.Context;
import android.os.Environment;

import com.zaltefen.jalratec.R;

import app.util.AppContext;

import java.io.File;

/**
 * The "sdcard" store: files in the app's own folder on the shared storage, named by the caller
 * (downloads under their URL's MD5, saved media under a timestamp).
 */
public class DiskCache {
    private static DiskCache instance;
    public final File root;

    public DiskCache(File root) {
        this.root = root;
    }

    public static synchronized DiskCache getInstance() {
        if (instance == null) {
            Context context = AppContext.getContext();
            instance = new DiskCache(new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name)));
        }
        return instance;
    }

    public File getCacheFile(String name) {
        return getCacheFile(name, true);
    }

    /**
     * The file under the store's folder; it is not made, only the folder when mkdirs is set.
     */
    public File getCacheFile(String name, boolean mkdirs) {
        if (mkdirs && !root.isDirectory()) {
            root.mkdirs();
        }
        return new File(root, name);
    }
}
