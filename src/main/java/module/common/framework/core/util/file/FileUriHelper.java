package module.common.framework.core.util.file;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Uri of a local file for readers that take a Uri.
 */
public class FileUriHelper {

    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }
}
