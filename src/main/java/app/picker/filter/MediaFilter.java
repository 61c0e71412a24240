/*
 * Base for media filters. A subclass supplies the media types it accepts and a processor for an
 * item, and isSupported asks each type whether the item's content URI matches. It returns true on
 * the first match and false when no type matches or the set is empty.
 */
package app.picker.filter;

import android.content.ContentResolver;
import android.content.Context;

import com.obrorio.android.lib.photo.picker.internal.entity.Media;

import lib.common.android.media.picker.builder.MediaTypes;
import com.app.android.lib.photo.picker.internal.process.MediaProcessor;

import java.util.Set;

public abstract class MediaFilter {
	public static final int KILOBYTE = 1024;
	public static final int MODE_ALL = Integer.MAX_VALUE;
	public static final int MODE_NONE = 0;

	public abstract Set<MediaTypes> getCheckers();

	public boolean isSupported(Context context, Media item) {
		ContentResolver resolver = context.getContentResolver();
		for (MediaTypes type : getCheckers()) {
			if (type.matches(resolver, item.getContentUri()))
				return true;
		}
		return false;
	}

	public abstract MediaProcessor  createProcessor(Context context, Media item);

}
