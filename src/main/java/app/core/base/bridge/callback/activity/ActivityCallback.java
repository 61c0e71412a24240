/*
 * Callback contract that receives an activity and a command string.
 */
package app.core.base.bridge.callback.activity;

import android.app.Activity;

public interface ActivityCallback {

    void onCallback(Activity activity, String cmd);
}
