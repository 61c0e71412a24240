/*
 * Static helpers shared across screens for string building, view capture, relative day labels,
 * EditText watching, URL parameters, image saving and login checks. Each helper stands alone,
 * except that saveBase64Image ends by calling notifyMediaScan. The login helpers read
 * LoginManager's token and open the "/app/LoginActivity" route through ARouter when it is missing.
 */
package com.zaltefen.jalratec.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.arouter.launcher.ARouter;

import app.framework.LoginManager;
import app.core.base.framework.ui.page.BaseActivity;
import com.obrorio.android.core.app.toast.ToastUtil;
import app.util.TimeFormatter;
import lib.core.common.base.tools.image.storage.BitmapSaver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AppUtils {

    /**
     * Example: ["a","b","c"] gives "a,b,c"; a null or empty list gives null rather than an empty
     * string.
     */
    public static String joinWithComma(List<String> list) {
        if (list != null && list.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < list.size(); ++i) {
                builder.append(list.get(i));
                if (i != list.size() - 1) {
                    builder.append(",");
                }
            }
            return builder.toString();
        }
        return null;
    }

    /**
     * Keys follow HashMap iteration order, which is unspecified, and nothing is URL-encoded; {a=1}
     * gives "a=1", and a null or empty map gives null.
     */
    public static String buildQuery(HashMap<String, String> params) {
        if (params != null && params.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String key : params.keySet()) {
                builder.append(key).append("=").append(params.get(key))
                        .append("&");
            }
            // drop the trailing "&"
            return builder.subSequence(0, builder.length() - 1).toString();
        }
        return null;
    }

    /**
     * Draws into a new ARGB_8888 bitmap of the view's current size, so the view must already be
     * laid out; a zero width or height makes Bitmap.createBitmap throw.
     */
    static public Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    /**
     * Both dates are set to midnight before subtracting, so only calendar days count, and any
     * remainder after whole days rounds the count up. Example: time on day 1 at 15:00 and current
     * on day 3 at 09:00 become day 1 and day 3 midnights, a two-day gap, so 2 is formatted with
     * the suffix. The same day gives the fixed today label. An empty current means now, Math.abs
     * makes future dates count the same way, and a parse failure returns an empty string.
     */
    public static String formatDaysAgo(String current, String time) {
        if (TextUtils.isEmpty(time)) return "";

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(TimeFormatter.PATTERN, Locale.CHINA);
            Date oldDate = dateFormat.parse(time);
            oldDate.setHours(0);
            oldDate.setMinutes(0);
            oldDate.setSeconds(0);
            Date currentDate = new Date();
            if (!TextUtils.isEmpty(current)) {
                currentDate = dateFormat.parse(current);
            }
            currentDate.setHours(0);
            currentDate.setMinutes(0);
            currentDate.setSeconds(0);
            long diff = Math.abs(currentDate.getTime() - oldDate.getTime());
            long days = diff / (1000 * 60 * 60 * 24);

            long sb = diff - days * (1000 * 60 * 60 * 24);
            long hours = sb / (1000 * 60 * 60);

            sb = sb - (hours * (1000 * 60 * 60));
            long minutes = sb / (1000 * 60);

            sb = sb - (minutes * (1000 * 60));
            long seconds = sb / (1000);

            if (hours > 0 || minutes > 0 || seconds > 0) {
                days++;
            }

            if (days < 1) {
                return "今天";
            }

            return String.format(Locale.CHINA, "%d天前", days);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * One watcher is shared by all fields and reports true only when every field is non-empty,
     * after any field's text changes; nothing is reported before the first edit.
     */
    public static void bindEmptyCheck(BoolCallback callback, EditText... editText) {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                for (EditText et : editText) {
                    if (TextUtils.isEmpty(et.getText())) {
                        callback.onResult(false);
                        return;
                    }
                }
                callback.onResult(true);
            }
        };
        for (EditText e : editText) {
            e.addTextChangedListener(textWatcher);
        }
    }

    public interface BoolCallback {
        void onResult(boolean result);
    }

    /**
     * Searches the text after the first '?', or the whole url when there is none, takes the first
     * parameter containing key anywhere, then deletes "key=" from it. Example: "p?id=5&x=1" with
     * key "id" gives "5"; no match gives "".
     */
    public static String getUrlParam(String url, String key) {
        if (TextUtils.isEmpty(url)) return "";

        String targetParam = "";

        String queryStr = url.substring(url.indexOf("?") + 1);
        for (String param : queryStr.split("&")) {
            if (param.contains(key)) {
                targetParam = param.replace(key + "=", "");
                break;
            }
        }

        return targetParam;
    }

    /**
     * Each edit cancels the pending call and posts it again after delay milliseconds, so a burst
     * of typing runs it once; clearing the field runs it at once. The wrapper is a single fixed
     * instance so removeCallbacks can find what was posted.
     */
    public static void addDebouncedListener(EditText et, long delay, Runnable run) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                run.run();
            }
        };
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                et.removeCallbacks(runnable);
                if (s.length() <= 0) {
                    run.run();
                } else {
                    et.postDelayed(runnable, delay);
                }
            }
        });
    }

    /**
     * Text up to the first comma, such as a data URI header, is dropped; with no comma the whole
     * string is decoded. The PNG goes into the hcbb folder under external storage, named by the
     * current time in milliseconds.
     */
    public static void saveBase64Image(Context context, String base64Pic) {
        String data = base64Pic.substring(base64Pic.indexOf(",") + 1, base64Pic.length());
        File appDir = new File(Environment.getExternalStorageDirectory(), "hcbb");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(appDir, fileName);
        byte[] decodedString = Base64.decode(data, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        BitmapSaver.saveBitmap(bitmap, file);
        notifyMediaScan(context, file);
    }

    /**
     * Broadcasts the file to the media scanner so it appears in the media index, then toasts a
     * success message.
     */
    public static void notifyMediaScan(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastUtil.show("图片保存成功");
    }

    /**
     * Only a null token counts as logged out here, whereas requireLogin also treats an empty token
     * that way. Returns whether a token exists, opening the login route first when asked.
     */
    public static boolean checkLogin(boolean redirectLoginIfFalse) {
        String token = LoginManager.getInstance().getToken();
        if (token == null && redirectLoginIfFalse) {
            ARouter.getInstance().build("/app/LoginActivity").navigation();
        }
        return token != null;
    }

    /**
     * When logged out, opens the login route and adds listener to LoginManager; the lifecycle
     * observer removes it when the activity is destroyed and then detaches itself, so the listener
     * does not outlive the page.
     */
    public static void requireLogin(androidx.fragment.app.FragmentActivity activity, LoginManager.LoginListener listener) {
        if (!TextUtils.isEmpty(LoginManager.getInstance().getToken())) {
            return;
        }

        ARouter.getInstance()
                .build("/app/LoginActivity")
                .navigation(activity);
        if (listener != null) {
            LoginManager.getInstance().addListener(listener);
        }

        // unregister login listener since this page be destroyed
        activity.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void whenDestroy() {
                if (listener != null) {
                    LoginManager.getInstance().removeListener(listener);
                }
                activity.getLifecycle().removeObserver(this);
            }
        });
    }

}
