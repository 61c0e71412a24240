/*
 * Installs MultiDex when SDK_INT is below 21 and ScreenUtils.needsInstall returns true. On the
 * first pass, tracked by a boolean in a private preferences file, it creates a marker file in the
 * cache directory and starts InstallDexActivity in a new task. It then blocks the calling thread,
 * polling every 200 ms until the marker file is gone or MAX_WAIT_MS has passed. After that it
 * records that this step is done and calls MultiDex.install.
 */
package app.framework;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.obrorio.android.core.framework.InstallDexActivity;

import com.obrorio.android.core.util.ScreenUtils;

import java.io.File;

/**
 * MultiDex安装器
 */
public class MultiDexInstaller {
    public static final String TAG             = "MultiDexInstallUtil";
    /**
     * At 30 000 ms and 200 ms per poll, the loop makes at most about 150 sleeps. The field is not
     * final, so it can be changed before install runs.
     */
    public static       int    MAX_WAIT_MS     = 1000 * 30;//等待multi_dex写文件的最长时间,防止异常时的无限等待
    public static final String TEMP_FILE_NAME  = "tempDexHarlow.txt";
    public static final String INSTALLED_KEY   = "tempDexHarlowINSTALLED_KEY.txt";
    public static final String PREFS_NAME      = "MultiDexInstallUtil";

    /**
     * android multiDex 安装器
     *
     * @param context
     */
    public static void install(Context context) {
        if (Build.VERSION.SDK_INT < 21 && ScreenUtils.needsInstall(context)) {
            try {
                long t = System.currentTimeMillis();
                //如果multiDex未安装，则弹出安装窗口 等待安装
                if (isInstalled(context)) {
                    File tmpFile = new File(context.getCacheDir().getAbsolutePath(), TEMP_FILE_NAME);
                    if (!tmpFile.exists()) {
                        tmpFile.createNewFile();
                    }

                    //开启InstallDexActivity来安装
                    Intent intent = new Intent(context, InstallDexActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    context.startActivity(intent);

                    while (tmpFile.exists()) {
                        Log.d(TAG, "install: ...");
                        Thread.currentThread().sleep(200);

                        if (System.currentTimeMillis() - t > MAX_WAIT_MS) {
                            break;
                        }
                    }
                    // Written whether the wait ended because the file was deleted or because of
                    // the timeout, so later launches go straight to MultiDex.install.
                    context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(INSTALLED_KEY, false).apply();
                }
                //真正等待安装
                MultiDex.install(context);
                t = System.currentTimeMillis() - t;

                Log.d(TAG, "install: 安装dex耗时:" + t);
            } catch (Exception e) {
                // Any exception, including one from createNewFile or an interrupted sleep, skips
                // the rest of the block, MultiDex.install included.
                e.printStackTrace();
            }
        }
    }


    //判断是否需要安装DEX
    public static boolean isInstalled(Context ctx) {
        // Returns true when the key was never written, and install reads true as the cue to run
        // the activity step.
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(INSTALLED_KEY, true);
    }
}
