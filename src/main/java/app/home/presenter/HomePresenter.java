/*
 * Home screen view model that fetches its home service from the service registry on construction
 * and exposes it alongside a pageData LiveData for page content. As an ApiCallback, it passes
 * failed responses to RequestViewModel's onFailed. Validation errors and request-finished
 * callbacks are ignored.
 */
package app.home.presenter;

import androidx.lifecycle.MutableLiveData;

import com.zaltefen.jalratec.service.api.home.interf.IHomeService;

import app.request.api.ApiCallback;
import app.request.api.ApiResponseFalseModel;
import app.request.api.ApiValidateErrorModel;
import app.framework.ServiceRegistry;
import app.request.model.RequestViewModel;

public class HomePresenter extends RequestViewModel implements ApiCallback {

    public IHomeService homeService;

    public MutableLiveData<Object> pageData=new MutableLiveData<>();

    /**
     * The registry looks services up by the interface's class name and returns them untyped, hence
     * the cast. createService is then called on the result, and the service it returns is the one
     * stored.
     */
    public HomePresenter(){
        homeService=((IHomeService) (ServiceRegistry.getInstance()
                .getService(IHomeService.class.getName()))).createService();
    }

    public IHomeService getHomeService() {
        return homeService;
    }

    @Override
    public void onApiResponseFalse(ApiResponseFalseModel apiResponse) {
        // Any exception thrown while handling the failure is caught and printed, so it never
        // reaches the code that invoked this callback.
        try {
            onFailed(apiResponse.request,apiResponse.response,apiResponse.netFailed);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onValidateError(ApiValidateErrorModel validateError) {

    }

    @Override
    public void onApiRequestFinish(int tag) {

    }
}
