/*
 * open checks that the path names an existing file and derives a MIME type from its extension. It
 * wraps the file in a content Uri from the app's FileProvider and starts an ACTION_VIEW intent
 * with read permission granted. A missing file or the lack of a matching app ends in a toast.
 */
package shared.chat.common.lib.module.file;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/** Opens a local file with an app that can show its type, handed over through the app's file provider. */
public class FileOpener {

    public static void open(Activity activity, String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.exists()) {
            Toast.makeText(activity, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        String name = file.getName();
        // The text after the last dot, lower-cased with Locale.ROOT so that "Report.PDF" gives
        // "pdf" under any locale.
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // The authority must match a provider declared in the manifest and the file must lie under
        // one of its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
