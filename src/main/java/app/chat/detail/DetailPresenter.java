/*
 * A view model that sends user-service requests and receives their outcomes as the ApiCallback. A
 * finished request is forwarded to onFinishRequest. A failed response first has its request
 * released through the failure's own callback and is then passed to onFailed. Validation errors
 * and successful responses are ignored here.
 */
package app.chat.detail;

import com.zaltefen.jalratec.service.api.user.interf.IUserService;

import app.request.model.RequestViewModel;
import app.http.request.RequestContainer;

import app.request.api.ApiCallback;
import app.request.api.ApiResponseFalseModel;
import app.request.api.ApiValidateErrorModel;
import app.util.Logger;

import app.framework.ServiceRegistry;

import org.json.JSONException;

public class DetailPresenter extends RequestViewModel implements ApiCallback {

    /**
     * Each presenter instance gets its own request-bound user service, derived once from the
     * registry's shared service through newRequest.
     */
    public IUserService userService = ((IUserService) ServiceRegistry.getInstance()
            .getService(IUserService.class.getName())).newRequest();

    @Override
    public void onApiRequestFinish(int apiId) {
        Logger.debug("请求完成");
        // Forwards the finished request's id to the base view model's onFinishRequest.
        onFinishRequest(apiId);
    }

    @Override
    public void onApiResponseFalse(ApiResponseFalseModel failure) {

        Logger.debug("请求失败");
        try {
            // The sending service drops the request first. If that throws, onFailed is skipped and
            // the exception is only printed.
            failure.callback.handle(failure.request.token);
            onFailed(failure.request, failure.response, failure.netFailed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onValidateError(ApiValidateErrorModel callback) {

    }

    @Override
    public void onSuccess(RequestContainer container, Object response) throws JSONException {

    }
}
