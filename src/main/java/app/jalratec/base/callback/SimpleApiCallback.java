package app.jalratec.base.callback;

import app.core.base.framework.ui.page.BaseActivity;
import app.request.api.ApiCallback;
import app.request.api.ApiResponseFalseModel;
import app.request.api.ApiValidateErrorModel;

/**
 * An abstract activity that serves as its own ApiCallback. Finish and validation events are
 * ignored.
 */
public abstract class SimpleApiCallback extends BaseActivity implements ApiCallback {

    @Override
    public void onApiRequestFinish(int requestCode) {
    }

    @Override
    public void onApiResponseFalse(ApiResponseFalseModel response) {
        // Failures surface only as the error's message through showToast; the request and the
        // network flag are dropped.
        if (response.response != null && response.response.optJSONObject("error") != null) {
            showToast(response.response.optJSONObject("error").optString("message"));
        }
    }

    @Override
    public void onValidateError(ApiValidateErrorModel validation) {
    }
}
