/*
 * Stand-in for the media picker library's processing step of a picked item (the library is not
 * served); the app only names the type.
 */
package com.app.android.lib.photo.picker.internal.process;

public interface MediaProcessor {
}
