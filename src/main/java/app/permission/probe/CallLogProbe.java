/*
 * Tests call log read access with a real query on the calls table for id, number and type. A null
 * result from the resolver means denied. Otherwise CursorUtil walks the cursor, the finally block
 * closes it even if that throws, and the result is granted. Exceptions are not caught here.
 */
package app.permission.probe;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

public class CallLogProbe implements PermissionProbe {
    public ContentResolver resolver;

    public CallLogProbe(Context context) {
        this.resolver = context.getContentResolver();
    }

    @Override
    public boolean isGranted() throws Throwable {
        String[] projection = new String[] {
                CallLog.Calls._ID,
                CallLog.Calls.NUMBER,
                CallLog.Calls.TYPE
        };
        Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI,projection,null,null,null);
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
