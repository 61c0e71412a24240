/*
 * A view model for the home page that holds a user service and a home service taken from the
 * service registry and acts as their ApiCallback. Only failed responses are handled, by passing
 * them to onFailed. Finished requests and validation errors are ignored.
 */
package app.home.page;

import com.zaltefen.jalratec.service.api.home.interf.IHomeService;
import com.zaltefen.jalratec.service.api.user.interf.IUserService;

import app.framework.ServiceRegistry;
import app.request.model.RequestViewModel;

import app.request.api.ApiCallback;
import app.request.api.ApiResponseFalseModel;
import app.request.api.ApiValidateErrorModel;

public class HomePresenter extends RequestViewModel implements ApiCallback {

    /**
     * The user service is obtained with newRequest, while the home service below comes from
     * createService on its registry entry.
     */
    public IUserService userService = ((IUserService) ServiceRegistry.getInstance()
            .getService(IUserService.class.getName())).newRequest();
    public IHomeService homeService =
            ((IHomeService) ServiceRegistry.getInstance()
                    .getService(IHomeService.class.getName())).createService();

    public IHomeService getHomeService() {
        return homeService;
    }

    public IUserService getUserService() {
        return userService;
    }

    /**
     * Unlike the other two presenters, this one does not release the failed request through its
     * callback before calling onFailed.
     */
    @Override
    public void onApiResponseFalse(ApiResponseFalseModel failure) {
        // Only onFailed runs here, and no error handler is called. Any exception it throws is
        // printed and swallowed, so this callback never throws.
        try {
            onFailed(failure.request, failure.response, failure.netFailed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other two presenters, this one never calls onFinishRequest from here.
     */
    @Override
    public void onApiRequestFinish(int apiId) {

    }

    @Override
    public void onValidateError(ApiValidateErrorModel callback) {

    }
}
