/*
 * A view model that gets an account service from the shared registry and reacts to that service's
 * API callbacks. Server-side rejections are logged, acknowledged and then passed to the inherited
 * onFailed. Completion is logged and forwarded to onFinishRequest. Successful responses and
 * validation errors are accepted and nothing more is done.
 */
package app.mall.client.ui.account;

import com.zaltefen.jalratec.service.api.account.interf.IAccountService;

import app.framework.ServiceRegistry;
import app.request.api.ApiCallback;
import app.request.api.ApiResponseFalseModel;
import app.request.api.ApiValidateErrorModel;
import app.request.model.RequestViewModel;
import app.http.request.RequestContainer;
import app.util.Logger;

import org.json.JSONException;

public class AccountRecordPresenter extends RequestViewModel implements ApiCallback {
    public IAccountService accountService = ((IAccountService) ServiceRegistry.getInstance().getService(IAccountService.class.getName())).create();


    @Override
    public void onSuccess(RequestContainer requestContainer, Object data) throws JSONException {

    }

    @Override
    public void onApiResponseFalse(ApiResponseFalseModel error) {
        Logger.d("请求失败");
        try {
            // The request is acknowledged first. If that throws, onFailed is skipped and the
            // exception is only printed.
            error.callback.handle(error.request.token);
            onFailed(error.request, error.response, error.netFailed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onApiRequestFinish(int code) {
        // The completion is logged before it is forwarded, so the log line appears even if
        // onFinishRequest throws.
        Logger.d("请求完成");
        onFinishRequest(code);
    }

    @Override
    public void onValidateError(ApiValidateErrorModel error) {

    }
}
