package app.jalratec.base.callback;

import app.core.base.framework.ui.page.BaseActivity;
import app.request.api.core.ApiCallback;
import app.request.api.core.ApiResponse;
import app.request.api.core.ApiValidateCallback;

/**
 * An abstract activity that serves as its own ApiCallback. Finish and validation events are
 * ignored.
 */
public abstract class SimpleApiCallback extends BaseActivity implements ApiCallback {

    @Override
    public void onApiRequestFinish(int requestCode) {
    }

    @Override
    public void onApiResponseFalse(ApiResponse response) {
        // Failures surface only as response.message through showToast, and code and data are
        // dropped.
        showToast(response.message);
    }

    @Override
    public void onValidateError(ApiValidateCallback validation) {
    }
}
