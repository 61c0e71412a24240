/*
 * Tests call log write access by inserting a throwaway row and deleting it again. Access counts as
 * granted when the insert returns a URI whose id is positive.
 */
package app.permission.probe;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CallLog;

public class CallLogWriteProbe implements PermissionProbe {
    public ContentResolver resolver;


    public CallLogWriteProbe(Context context) {
        this.resolver = context.getContentResolver();
    }

    // Inserts a dummy call log entry and removes it again
    @Override
    public boolean isGranted() throws Throwable {
        // Declared outside the try so the finally block can see which row, if any, was created.
        Uri uri = null;
        try {
            ContentValues values = new ContentValues();
            values.put(CallLog.Calls.TYPE, 1);
            values.put(CallLog.Calls.NUMBER,"1");
            values.put(CallLog.Calls.DATE,20080808);
            values.put("new","0");
            // If insert throws, uri stays null and the finally block deletes nothing, so the
            // exception reaches the caller with no row left behind.
            uri = resolver.insert(CallLog.Calls.CONTENT_URI, values);
            long id = ContentUris.parseId(uri);
            return id > 0;
        }
        finally {
            // Removes only the row that was inserted, matched by its id.
            if (uri != null) {
                resolver.delete(CallLog.Calls.CONTENT_URI,CallLog.Calls._ID + "=?",new String[]{String.valueOf(ContentUris.parseId(uri))});
            }
        }

    }
}
