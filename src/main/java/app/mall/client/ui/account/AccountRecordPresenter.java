package app.mall.client.ui.account;

import com.zaltefen.jalratec.service.api.account.interf.IAccountService;

import app.framework.ServiceRegistry;
import app.core.android.base.request.api.callback.ApiCallback;
import app.core.android.base.request.api.callback.ApiError;
import app.core.android.base.request.api.callback.ApiValidateCallback;
import app.request.model.RequestViewModel;
import app.core.android.base.task.http.request.RequestContainer;
import app.core.android.base.util.Logger;

import org.json.JSONException;

public class AccountRecordPresenter extends RequestViewModel implements ApiCallback {
    /**
     * The service is looked up once, while the presenter is constructed. A null lookup throws on
     * create(), and a registration of another type fails the cast.
     */
    public IAccountService accountService = ((IAccountService) ServiceRegistry.getInstance().getService(IAccountService.class.getName())).create();


    @Override
    public void onSuccess(RequestContainer requestContainer, Object data) throws JSONException {

    }

    @Override
    public void onApiResponseFalse(ApiError error) {
        Logger.d("请求失败");
        try {
            // The error's own handler runs first. If it throws, onFailed is skipped and the
            // exception is only printed.
            error.handler.handle(error);
            onFailed(error.code, error.message, error.data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onApiRequestFinish(int code) {
        // This call is not guarded, unlike the failure path.
        Logger.d("请求完成");
        onFinishRequest(code);
    }

    @Override
    public void onValidateError(ApiValidateCallback error) {

    }
}
