package app.home.presenter;

import b.s.z;

import com.zaltefen.jalratec.service.api.home.interf.IHomeService;

import app.api.callback.ApiCallback;
import app.api.callback.ApiResponse;
import app.api.callback.ApiValidateCallback;
import app.framework.ServiceRegistry;
import app.request.model.RequestViewModel;

public class HomePresenter extends RequestViewModel implements ApiCallback {

    public IHomeService homeService;

    public z<Object> pageData=new z<>();

    /**
     * The cast fails if the registered object is not an IHomeService. A null lookup makes
     * createService throw a NullPointerException.
     */
    public HomePresenter(){
        homeService=((IHomeService) (ServiceRegistry.getInstance()
                .getService(IHomeService.class.getName()))).createService();
    }

    public IHomeService getHomeService() {
        return homeService;
    }

    /**
     * Exceptions thrown by onFailed are caught and printed, so they never escape this callback.
     */
    @Override
    public void onApiResponseFalse(ApiResponse apiResponse) {
        try {
            onFailed(apiResponse.tag,apiResponse.code,apiResponse.message);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Validation errors and request completion are deliberately left without handling here.
     */
    @Override
    public void onValidateError(ApiValidateCallback validateError) {

    }

    @Override
    public void onApiRequestFinish(int tag) {

    }
}
