/*
 * Base view model for activity screens: the constructor looks up the activity service in
 * ServiceRegistry and keeps the instance that its createInstance returns. As an ApiCallback, it
 * forwards failed responses to onFailed.
 */
package app.jalratec.activity.base;

import androidx.lifecycle.MutableLiveData;

import app.framework.ServiceRegistry;
import app.request.model.RequestViewModel;

import com.zaltefen.jalratec.service.api.activity.interf.IActivityService;

import app.request.api.ApiCallback;
import app.request.api.ApiResponseFalseModel;
import app.request.api.ApiValidateErrorModel;

public class ActivityBasePresenter extends RequestViewModel implements ApiCallback {

    public IActivityService activityService;
    public MutableLiveData<Object> resultLiveData = new MutableLiveData<>();

    public ActivityBasePresenter() {
        // The lookup key is the interface's class name, and the returned service is cast before
        // createInstance is called.
        this.activityService = ((IActivityService) ServiceRegistry.getInstance().getService(IActivityService.class.getName())).createInstance();
    }

    public IActivityService getActivityService() {
        return activityService;
    }

    @Override
    public void onApiRequestFinish(int requestCode) {
    }

    @Override
    public void onApiResponseFalse(ApiResponseFalseModel response) {
        try {
            // Anything thrown by onFailed is caught and printed, not rethrown.
            onFailed(response.request, response.response, response.netFailed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onValidateError(ApiValidateErrorModel validation) {
    }
}
