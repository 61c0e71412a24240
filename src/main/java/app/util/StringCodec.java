package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes preference keys and values for SharedPrefUtil's encoded entries, so that they are not
 * stored as plain text: URL-safe Base64 of the UTF-8 bytes. null stays null.
 */
public final class StringCodec {
    private static final int FLAGS = Base64.NO_WRAP | Base64.URL_SAFE;

    private StringCodec() {
    }

    public static String encode(String text) {
        return text == null ? null : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    public static String decode(String text) {
        return text == null ? null : new String(Base64.decode(text, FLAGS), StandardCharsets.UTF_8);
    }
}
