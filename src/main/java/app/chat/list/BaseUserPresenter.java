/*
 * A view model base for user-service requests, acting as their ApiCallback. Finished request ids
 * are forwarded to onFinishRequest. On a failed response, the request is first released through
 * the failure's callback and then passed to onFailed. Validation errors are ignored.
 */
package app.chat.list;

import com.zaltefen.jalratec.service.api.user.interf.IUserService;

import app.request.model.RequestViewModel;

import app.request.api.ApiCallback;
import app.request.api.ApiResponseFalseModel;
import app.request.api.ApiValidateErrorModel;
import app.util.Logger;

import app.framework.ServiceRegistry;

public class BaseUserPresenter extends RequestViewModel implements ApiCallback {

    /**
     * Gets a request-bound user service for this presenter through newRequest on the registry's
     * shared service.
     */
    public IUserService userService = ((IUserService) ServiceRegistry.getInstance()
            .getService(IUserService.class.getName())).newRequest();


    public IUserService getUserService() {
        return userService;
    }

    @Override
    public void onApiRequestFinish(int apiId) {
        Logger.debug("请求完成");
        // Passes the finished request's id on to the base view model.
        onFinishRequest(apiId);
    }

    @Override
    public void onApiResponseFalse(ApiResponseFalseModel failure) {
        Logger.debug("请求失败");
        // The sending service drops the request before onFailed. If that throws, onFailed is skipped
        // and the exception is only printed.
        try {
            failure.callback.handle(failure.request.token);
            onFailed(failure.request, failure.response, failure.netFailed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onValidateError(ApiValidateErrorModel callback) {

    }
}
