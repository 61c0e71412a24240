/*
 * A view model that looks up the item service in the service registry when constructed and acts as
 * the API callback for its requests. Failed responses go to the inherited onFailed handler, while
 * request-finish and validation-error callbacks do nothing.
 */
package app.adapter.item;

import androidx.lifecycle.MutableLiveData;

import com.zaltefen.jalratec.service.api.item.interf.IItemService;

import app.framework.ServiceRegistry;
import app.request.api.ApiCallback;
import app.request.api.ApiResponseFalseModel;
import app.request.api.ApiValidateErrorModel;
import app.request.model.RequestViewModel;

public class ItemPresenter extends RequestViewModel implements ApiCallback {

	public MutableLiveData<Object> itemResult = new MutableLiveData<>();
	public IItemService itemService;

	public ItemPresenter( ) {
		// The service must already be registered under the interface's class name, or the
		// withDefaults call below fails during construction.
		itemService = (IItemService) ServiceRegistry.getInstance().getService(IItemService.class.getName());
		// The field keeps whatever withDefaults returns, not the registry's own instance.
		itemService = itemService.withDefaults();
	}

	public IItemService getItemService() {
		return itemService;
	}

	@Override
	public void onApiRequestFinish(int requestCode) {

	}

	@Override
	public void onApiResponseFalse(ApiResponseFalseModel apiResponse) {
		try {
			// Any exception thrown by onFailed is printed and swallowed here.
			onFailed(apiResponse.request, apiResponse.response, apiResponse.netFailed);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onValidateError(ApiValidateErrorModel callback) {

	}
}
