package app.account.coupon;

import com.zaltefen.jalratec.service.api.account.interf.IAccountService;

import app.framework.ServiceRegistry;
import app.core.android.base.request.api.callback.ApiCallback;
import app.core.android.base.request.api.callback.ApiError;
import app.core.android.base.request.api.callback.ApiValidateCallback;
import app.request.model.RequestViewModel;
import app.core.android.base.task.http.request.RequestContainer;

import org.json.JSONException;

public class AccountPresenter extends RequestViewModel implements ApiCallback {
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
        try {
            // The error's own handler runs before onFailed. If the handler throws, onFailed is
            // skipped and the exception is only printed.
            error.handler.handle(error);
            onFailed(error.code, error.message, error.data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onApiRequestFinish(int code) {
        onFinishRequest(code);
    }

    @Override
    public void onValidateError(ApiValidateCallback error) {

    }
}
