package app.adapter.item;

import b.s.z;

import com.zaltefen.jalratec.service.api.item.interf.IItemService;

import app.framework.ServiceRegistry;
import app.request.api.ApiCallback;
import app.request.api.ApiResponse;
import app.request.api.ApiValidateCallback;
import app.request.model.RequestViewModel;

/**
 * Holds the item service returned by withDefaults(), not the registered instance; itemResult is
 * never assigned here.
 */
public class ItemPresenter extends RequestViewModel implements ApiCallback {

	public z<Object> itemResult = new z<>();
	public IItemService itemService;

	public ItemPresenter( ) {
		itemService = (IItemService) ServiceRegistry.getInstance().getService(IItemService.class.getName());
		itemService = itemService.withDefaults();
	}

	public IItemService getItemService() {
		return itemService;
	}

	@Override
	public void onApiRequestFinish(int requestCode) {

	}

	@Override
	public void onApiResponseFalse(ApiResponse apiResponse) {
		// A failed response only reaches onFailed; any exception from it is printed and swallowed,
		// so callers never see it.
		try {
			onFailed(apiResponse.code, apiResponse.message, apiResponse.data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onValidateError(ApiValidateCallback callback) {

	}
}
