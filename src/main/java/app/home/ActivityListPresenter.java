/*
 * A view model that holds item and activity services from the shared registry and a LiveData for
 * publishing results to observers. Of its API callbacks, only server-side rejections do anything:
 * they go to the inherited onFailed, and any exception is printed rather than thrown.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;

import com.zaltefen.jalratec.service.api.activity.interf.IActivityService;
import com.zaltefen.jalratec.service.api.item.interf.IItemService;

import app.framework.ServiceRegistry;
import app.request.api.ApiCallback;
import app.request.api.ApiResponseFalseModel;
import app.request.api.ApiValidateErrorModel;
import app.request.model.RequestViewModel;

public class ActivityListPresenter extends RequestViewModel implements ApiCallback {

    public IItemService getItemService() {
        return itemService;
    }

    /**
     * The LiveData is typed as Object, so observers must cast whatever value is posted here.
     */
    public MutableLiveData<Object> liveData = new MutableLiveData<>();
    public IItemService itemService = ((IItemService) ServiceRegistry.getInstance().getService(IItemService.class.getName())).withDefaults();
    public IActivityService activityService = ((IActivityService) ServiceRegistry.getInstance().getService(IActivityService.class.getName())).createInstance();


    @Override
    public void onApiResponseFalse(ApiResponseFalseModel response) {
        try {
            onFailed(response.request, response.response, response.netFailed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completion is ignored, so onFinishRequest is never reached from this presenter.
     */
    @Override
    public void onApiRequestFinish(int code) {

    }

    @Override
    public void onValidateError(ApiValidateErrorModel error) {

    }
}
