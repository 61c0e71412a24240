/*
 * Gives out files under one root folder, by default the app's private files folder, through a
 * single instance made on first use. getFile only builds the path and neither creates the file nor
 * checks for it.
 */
package app.cache.disk;

import app.util.AppContext;

import java.io.File;

/**
 * The "file" store: files in the app's private files folder.
 */
public class InternalCacheManager {
    private static InternalCacheManager instance;
    public final File root;

    public InternalCacheManager(File root) {
        this.root = root;
    }

    public static synchronized InternalCacheManager getInstance() {
        if (instance == null) {
            instance = new InternalCacheManager(AppContext.getContext().getFilesDir());
        }
        return instance;
    }

    public File getFile(String name) {
        return new File(root, name);
    }
}
