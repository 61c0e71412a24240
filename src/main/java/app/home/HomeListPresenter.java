/*
 * A view model that holds home and user services from the shared registry and a LiveData for
 * publishing results. Server-side rejections go to the inherited onFailed, and any exception is
 * printed. Request completion and validation errors are ignored.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;

import com.zaltefen.jalratec.service.api.home.interf.IHomeService;
import com.zaltefen.jalratec.service.api.user.interf.IUserService;

import app.framework.ServiceRegistry;
import app.request.api.ApiCallback;
import app.request.api.ApiResponseFalseModel;
import app.request.api.ApiValidateErrorModel;
import app.request.model.RequestViewModel;

public class HomeListPresenter extends RequestViewModel implements ApiCallback {

    public IHomeService getHomeService() {
        return homeService;
    }

    public MutableLiveData<Object> liveData = new MutableLiveData<>();
    public IHomeService homeService = ((IHomeService) ServiceRegistry.getInstance().getService(IHomeService.class.getName())).createService();
    /**
     * Fields initialise in declaration order when the presenter is constructed, so each registry
     * lookup happens once per instance.
     */
    public IUserService userService = ((IUserService) ServiceRegistry.getInstance().getService(IUserService.class.getName())).newRequest();


    @Override
    public void onApiResponseFalse(ApiResponseFalseModel response) {
        try {
            onFailed(response.request, response.response, response.netFailed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onApiRequestFinish(int code) {

    }

    @Override
    public void onValidateError(ApiValidateErrorModel error) {

    }
}
