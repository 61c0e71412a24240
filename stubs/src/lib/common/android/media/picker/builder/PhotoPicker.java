/*
 * Stand-in for the media picker library's builder (the library is not served). Only the preview the
 * app asks for is done: start() shows the image at currentIndex of imageList in the system viewer
 * (ACTION_VIEW), for the activity's result under the given request code.
 */
package lib.common.android.media.picker.builder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public final class PhotoPicker {
    private final Activity activity;
    private MediaTypes mediaTypes = MediaTypes.all();
    private ArrayList<String> imageList = new ArrayList<>();
    private int currentIndex;
    private boolean preview;

    private PhotoPicker(Activity activity) {
        this.activity = activity;
    }

    public static PhotoPicker with(Activity activity) {
        return new PhotoPicker(activity);
    }

    public PhotoPicker mediaTypes(MediaTypes mediaTypes) {
        this.mediaTypes = mediaTypes;
        return this;
    }

    public PhotoPicker imageList(ArrayList<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    public PhotoPicker currentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        return this;
    }

    public PhotoPicker preview(boolean preview) {
        this.preview = preview;
        return this;
    }

    public void start(int requestCode) {
        if (!preview || imageList == null || currentIndex < 0 || currentIndex >= imageList.size()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(imageList.get(currentIndex)), mediaTypes.mimeTypes.get(0));
        activity.startActivityForResult(intent, requestCode);
    }
}
