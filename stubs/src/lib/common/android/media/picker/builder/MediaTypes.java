/*
 * Stand-in for the media picker library's MIME-type sets (the library is not served): the set of
 * types a picker or preview accepts; all() takes images and videos.
 */
package lib.common.android.media.picker.builder;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MediaTypes {
    public final List<String> mimeTypes;

    private MediaTypes(String... mimeTypes) {
        this.mimeTypes = Collections.unmodifiableList(Arrays.asList(mimeTypes));
    }

    public static MediaTypes image() {
        return new MediaTypes("image/*");
    }

    public static MediaTypes all() {
        return new MediaTypes("image/*", "video/*");
    }
}
