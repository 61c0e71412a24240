/*
 * Logs patch-load results and tracks a patch timestamp. setTimeStamp keeps it in memory, and it is
 * written to shared preferences only when a result with code 9 arrives.
 */
package app.patch;

import app.prefs.SharedPrefUtil;
import app.util.Logger;
import app.router.Router;

public class PatchManager {
    public static final String LOG_TAG = "SophixOperator";
    /**
     * Starts empty and is never loaded from preferences, so a save before any setTimeStamp stores
     * an empty string.
     */
    public static String timeStamp = "";

    /*
     * 补丁加载回调: 记录结果, 下载成功时保存 timeStamp
     */
    public static void onPatchResult(int mode, int code, String info, int handlePatchVersion) {
        Logger.log(LOG_TAG, "mode=" + mode + "==========code=" + code + "======== info=" + info + "=========handlePatchVersion=" + handlePatchVersion);
        if (code == 1) {
            // 表示补丁加载成功
            Logger.log(LOG_TAG, "补丁加载成功");
        } else if (code == 12) {
            Logger.log(LOG_TAG, "需要冷启动");
        } else if (code == 9) {
            saveTimeStamp();
            Logger.log(LOG_TAG, "sophix 下载成功");
        } else if (code == 6) {
            // 没有最新的补丁更新
            Logger.log(LOG_TAG, "没有最新的补丁更新");
        }
    }

    /**
     * 保存sharedPre信息
     */
    public static void saveTimeStamp() {
        SharedPrefUtil.getInstance().putString("timeStamp",timeStamp);
    }

    public static void setTimeStamp(String stamp) {
        timeStamp = stamp;
        try {
            // Any exception from resuming the router is swallowed, and the new timestamp is kept
            // anyway.
            Router.getInstance().resume();
        } catch (Exception e) {
        }
    }

    public static String getTimeStamp() {
        // Reads the saved value, which is null until the first save, not the in-memory field.
        return SharedPrefUtil.getInstance().getString("timeStamp", null);
    }

}
