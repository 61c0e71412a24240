/*
 * Stand-in for the media picker library's MIME-type sets (the library is not served): the set of
 * types a picker or preview accepts; all() takes images and videos.
 */
package lib.common.android.media.picker.builder;

import android.content.ContentResolver;
import android.net.Uri;
import android.webkit.MimeTypeMap;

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

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }

    /** Whether the content at uri has one of these types (by the resolver, else its extension). */
    public boolean matches(ContentResolver resolver, Uri uri) {
        String type = resolver.getType(uri);
        if (type == null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        }
        for (String accepted : mimeTypes) {
            if (type != null && (accepted.equals(type) || accepted.endsWith("/*") && type.startsWith(accepted.substring(0, accepted.length() - 1)))) {
                return true;
            }
        }
        return false;
    }
}
