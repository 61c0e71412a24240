package app.request.view;

import org.json.JSONObject;

/**
 * UI operations for request feedback: errors, a progress dialog, and toasts.
 */
public interface RequestView {
    void showErrorMsg(JSONObject json);
    void showProgressDialog(String msg);
    void hideProgressDialog();
    void showToast(String msg);

    void onStartRequest();
}
