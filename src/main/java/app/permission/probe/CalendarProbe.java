/*
 * Tests calendar read access by querying the calendars table for id and name. A null cursor counts
 * as denied. Otherwise CursorUtil consumes the cursor, the finally block closes it, and access
 * counts as granted. Exceptions from the query propagate through the Throwable signature.
 */
package app.permission.probe;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

public class CalendarProbe implements PermissionProbe {
    public ContentResolver resolver;

    public CalendarProbe(Context context) {
        this.resolver = context.getContentResolver();
    }

    @Override
    public boolean isGranted() throws Throwable {
        String[] projection = new String[] {
                CalendarContract.Calendars._ID,
                CalendarContract.Calendars.NAME
        };
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, projection,null,null,null);
        if (cursor == null) {
            return false;
        }
        try {
            CursorUtil.consume(cursor);
        }
        finally {
            cursor.close();
        }
        return true;
    }
}
