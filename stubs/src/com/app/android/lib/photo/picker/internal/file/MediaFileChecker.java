/*
 * Stand-in for the media picker library's path checks (the library is not served).
 */
package com.app.android.lib.photo.picker.internal.file;

import android.net.Uri;

public final class MediaFileChecker {
    private MediaFileChecker() {
    }

    /** A path on this device: a plain path or a file URI, not one to download. */
    public static boolean isLocal(String path) {
        String scheme = Uri.parse(path).getScheme();
        return scheme == null || "file".equals(scheme);
    }
}
