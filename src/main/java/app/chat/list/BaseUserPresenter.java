package app.chat.list;

import com.zaltefen.jalratec.service.api.user.interf.IUserService;

import app.request.model.RequestViewModel;

import app.request.api.response.ApiCallback;
import app.request.api.response.ApiFailure;
import app.request.api.response.ApiValidateCallback;
import app.util.Logger;

import app.framework.ServiceRegistry;

public class BaseUserPresenter extends RequestViewModel implements ApiCallback {

    public IUserService userService = ((IUserService) ServiceRegistry.getInstance()
            .getService(IUserService.class.getName())).newRequest();


    public IUserService getUserService() {
        return userService;
    }

    @Override
    public void onApiRequestFinish(int apiId) {
        // The api id is passed on so finish observers can tell which request ended.
        Logger.debug("请求完成");
        onFinishRequest(apiId);
    }

    @Override
    public void onApiResponseFalse(ApiFailure failure) {
        Logger.debug("请求失败");
        // failure.handler runs before onFailed. If the handler throws, onFailed is skipped and the
        // exception is only printed.
        try {
            failure.handler.handle(failure);
            onFailed(failure.code, failure.message, failure.data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onValidateError(ApiValidateCallback callback) {

    }
}
