package app.chat.detail;

import com.zaltefen.jalratec.service.api.user.interf.IUserService;

import app.request.model.RequestViewModel;
import app.task.network.request.RequestContainer;

import app.request.api.response.ApiCallback;
import app.request.api.response.ApiFailure;
import app.request.api.response.ApiValidateCallback;
import app.util.Logger;

import app.framework.ServiceRegistry;

import org.json.JSONException;

/**
 * userService is public because MessageDetailPlatform reads it directly to send page queries and
 * observe their results.
 */
public class DetailPresenter extends RequestViewModel implements ApiCallback {

    public IUserService userService = ((IUserService) ServiceRegistry.getInstance()
            .getService(IUserService.class.getName())).newRequest();

    @Override
    public void onApiRequestFinish(int apiId) {
        Logger.debug("请求完成");
        onFinishRequest(apiId);
    }

    @Override
    public void onApiResponseFalse(ApiFailure failure) {

        Logger.debug("请求失败");
        try {
            // The handler runs first. If it throws, onFailed is skipped and the exception is only
            // printed.
            failure.handler.handle(failure);
            onFailed(failure.code, failure.message, failure.data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onValidateError(ApiValidateCallback callback) {

    }

    @Override
    public void onSuccess(RequestContainer container, Object response) throws JSONException {

    }
}
