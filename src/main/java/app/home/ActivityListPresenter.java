package app.home;

import b.s.z;

import com.zaltefen.jalratec.service.api.activity.interf.IActivityService;
import com.zaltefen.jalratec.service.api.item.interf.IItemService;

import app.framework.ServiceRegistry;
import app.core.android.base.request.api.callback.ApiCallback;
import app.core.android.base.request.api.callback.ApiError;
import app.core.android.base.request.api.callback.ApiValidateCallback;
import app.request.model.RequestViewModel;

public class ActivityListPresenter extends RequestViewModel implements ApiCallback {

    public IItemService getItemService() {
        return itemService;
    }

    public z<Object> liveData = new z<>();
    /**
     * Each service comes from the registry, cast to its interface. A null or mismatched
     * registration throws while the presenter is being constructed.
     */
    public IItemService itemService = ((IItemService) ServiceRegistry.getInstance().getService(IItemService.class.getName())).withDefaults();
    public IActivityService activityService = ((IActivityService) ServiceRegistry.getInstance().getService(IActivityService.class.getName())).createInstance();


    @Override
    public void onApiResponseFalse(ApiError error) {
        // Unlike the account presenters, the error's own handler is never called here. Only
        // onFailed runs, and any exception it throws is printed and dropped.
        try {
            onFailed(error.code, error.message, error.data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onApiRequestFinish(int code) {

    }

    @Override
    public void onValidateError(ApiValidateCallback error) {

    }
}
