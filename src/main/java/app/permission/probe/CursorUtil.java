package app.permission.probe;

import android.database.Cursor;

/**
 * Reads a probe's cursor, so that a provider that only denies on access fails here.
 */
public class CursorUtil {

    public static void consume(Cursor cursor) {
        cursor.getCount();
        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                cursor.getType(i);
            }
        }
    }
}
