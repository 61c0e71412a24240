/*
 * Contract for saving one media item, given the Activity that shows its UI.
 */
package app.picker.save;

import android.app.Activity;

import com.obrorio.android.lib.photo.picker.internal.entity.Media;

public interface MediaSaver {
    /**
     * 保存资源
     */
    void save(Activity activity, Media media);
}
