package app.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obrorio.android.core.framework.ApplicationAgent;

/** The device's network as the tasks see it. */
public class TaskUtil {

    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;

    /** 0 without a connected network, else its kind (1 Wi-Fi, 2 other); a null context asks the application's. */
    public static int checkNetState(Context context) {
        Context app = context != null ? context : ApplicationAgent.getInstance().getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }
}
