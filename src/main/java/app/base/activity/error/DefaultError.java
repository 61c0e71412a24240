package app.base.activity.error;

import android.app.Activity;

import com.obrorio.android.core.app.toast.ToastUtil;

import app.net.model.ApiResponse;

import org.json.JSONObject;

/**
 * Shows a failed answer to the user: its error message (when asked to pop it), then the way to
 * login when the answer says the user must log in (jumpLogin) or its error code means so.
 */
public class DefaultError {

    public void operateErrorResponseMessage(Activity activity, JSONObject respJsonData, boolean popMessage) {
        ApiResponse response = new ApiResponse(respJsonData);
        String name = response.error == null ? null : response.error.name;
        if (popMessage && response.error != null) {
            ToastUtil.show(activity, response.error.message);
        }
        if (response.needLogin || isNotLogin(name)) {
            toLogin(activity);
        }
    }

    /** What every login jump does first; subclasses add the way to the login screen. */
    public void toLogin(Activity activity) {
    }

    /** Whether an error code means the user is not logged in; no code does by itself. */
    public boolean isNotLogin(String errorCode) {
        return false;
    }
}
