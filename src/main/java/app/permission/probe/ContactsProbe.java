/*
 * Tests contacts read access by querying phone data rows for id and number. A null cursor means
 * denied. Otherwise the rows are consumed through CursorUtil, the cursor is closed in finally
 * whatever happens, and the method reports granted. Query exceptions are not caught here.
 */
package app.permission.probe;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

public class ContactsProbe implements PermissionProbe {

    public ContentResolver resolver;

    public ContactsProbe(Context context) {
        this.resolver =  context.getContentResolver();
    }

    @Override
    public boolean isGranted() throws Throwable {
        String[] projection = new String[] {
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,projection,null,null,null);
        if(cursor == null) {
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
