/*
 * Stand-in for the media picker library's file copy (the library is not served): copies a file,
 * at once or on a worker thread that reports success (primary) or failure (secondary).
 */
package com.app.android.lib.photo.picker.internal.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.share.callback.PairCallback;

public final class FileCopier {
    private FileCopier() {
    }

    public static void copy(String source, String target) throws IOException {
        File to = new File(target);
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        Files.copy(new File(source).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public static void copy(final String source, final String target, final PairCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    copy(source, target);
                } catch (IOException e) {
                    callback.onSecondary();
                    return;
                }
                callback.onPrimary();
            }
        }, "file-copy").start();
    }
}
