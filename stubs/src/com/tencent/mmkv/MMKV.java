/*
 * Stand-in for MMKV (com.tencent.mmkv). Maven Central serves it, but its storage engine is a
 * native library built for Android only, which cannot load under Robolectric on the JVM. The app
 * only initialises it; this prepares the same root folder and returns its path.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
