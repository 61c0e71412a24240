/*
 * Stand-in for the media picker library's picker builder (the library is not served). Only what the
 * app asks for is done: forResult() shows the first of the selected files in the system viewer
 * (ACTION_VIEW, with the first of the accepted types), for the activity's result under the given
 * request code; with nothing selected it opens nothing.
 */
package com.obrorio.android.lib.photo.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.common.android.media.picker.builder.MediaTypes;

public final class MediaPicker {
    private final Activity activity;
    private MediaTypes mediaTypes = MediaTypes.all();
    private List<String> selected = new ArrayList<>();

    private MediaPicker(Activity activity) {
        this.activity = activity;
    }

    public static MediaPicker from(Activity activity) {
        return new MediaPicker(activity);
    }

    public MediaPicker mediaTypes(MediaTypes mediaTypes) {
        this.mediaTypes = mediaTypes;
        return this;
    }

    public MediaPicker selected(List<String> selected) {
        this.selected = selected;
        return this;
    }

    /** Columns of the picker's grid: the system viewer has none. */
    public MediaPicker columns(int columns) {
        return this;
    }

    /** Whether the picker offers the camera: the system viewer does not. */
    public MediaPicker showCamera(boolean showCamera) {
        return this;
    }

    public void forResult(int requestCode) {
        if (selected == null || selected.isEmpty()) {
            return;
        }
        String path = selected.get(0);
        Uri uri = Uri.parse(path).getScheme() == null ? Uri.fromFile(new File(path)) : Uri.parse(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mediaTypes.mimeTypes.get(0));
        activity.startActivityForResult(intent, requestCode);
    }
}
