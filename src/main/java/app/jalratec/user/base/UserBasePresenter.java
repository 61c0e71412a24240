package app.jalratec.user.base;

import com.zaltefen.jalratec.service.api.user.interf.IUserService;

import app.framework.ServiceRegistry;
import app.request.model.RequestViewModel;

import app.request.api.ApiCallback;
import app.request.api.ApiResponseFalseModel;
import app.request.api.ApiValidateErrorModel;
import d.t.a.g.a.user.model.UserLiveData;

public class UserBasePresenter extends RequestViewModel implements ApiCallback {
    public IUserService userService;


    /**
     * Takes the service registered under IUserService's class name and keeps what newRequest()
     * returns.
     */
    public UserBasePresenter() {
        this.userService = ((IUserService) ServiceRegistry.getInstance()
                .getService(IUserService.class.getName())).newRequest();
    }

    public IUserService getUserService() {
        return userService;
    }

    /**
     * Forwards to onFinishRequest so that subclasses see every finished request code.
     */
    @Override
    public void onApiRequestFinish(int requestCode) {
        onFinishRequest(requestCode);
    }

    @Override
    public void onApiResponseFalse(ApiResponseFalseModel response) {
        // The order matters here: response.callback runs before onFailed. If the handler throws,
        // onFailed is skipped and only the stack trace is printed.
        try {
            response.callback.handle(response.request.token);
            onFailed(response.request, response.response, response.netFailed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onValidateError(ApiValidateErrorModel validation) {
    }

    /**
     * Returns whatever userService.getLiveData() gives, read as UserLiveData.
     */
    public UserLiveData getUserInfo() {
        return userService.getLiveData();
    }
}
