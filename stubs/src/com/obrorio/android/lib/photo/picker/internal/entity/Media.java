/*
 * Stand-in for the media picker library's media item (the library is not served): a file or URL
 * with its MIME type.
 */
package com.obrorio.android.lib.photo.picker.internal.entity;

import android.net.Uri;

import java.io.File;

public class Media {
    public final String path;
    public final String uri;
    public final String mimeType;

    public Media(String path, String uri, String mimeType) {
        this.path = path;
        this.uri = uri;
        this.mimeType = mimeType;
    }

    /** The item's URI; a plain path gives a file URI. */
    public Uri getContentUri() {
        Uri parsed = Uri.parse(uri);
        return parsed.getScheme() == null ? Uri.fromFile(new File(uri)) : parsed;
    }
}
