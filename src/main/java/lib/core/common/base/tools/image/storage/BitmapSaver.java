package lib.core.common.base.tools.image.storage;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.File;

public final class BitmapSaver {

    private BitmapSaver() {
    }

    /** Writes the bitmap to the file as PNG; a failed write is logged and leaves no file. */
    public static void saveBitmap(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }
}
