/*
 * A view model holding the order service from the service registry, replaced by the result of its
 * newOrder call, and acting as the API callback for that service. A failed response goes to the
 * inherited onFailed handler and then sets orderResult to true, which tells observers of that
 * LiveData about the failure.
 */
package app.order.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.zaltefen.jalratec.service.api.order.interf.IOrderService;

import app.framework.ServiceRegistry;
import app.request.api.ApiCallback;
import app.request.api.ApiResponseFalseModel;
import app.request.api.ApiValidateErrorModel;
import app.request.model.RequestViewModel;

public class OrderPresenter extends RequestViewModel implements ApiCallback {

	public MutableLiveData<Boolean> orderResult = new MutableLiveData<>();
	public IOrderService orderService;

	public OrderPresenter() {
		// The service must already be registered under the interface's class name, or newOrder
		// fails during construction.
		orderService = (IOrderService) ServiceRegistry.getInstance().getService(IOrderService.class.getName());
		orderService = orderService.newOrder();
	}

	public IOrderService getOrderService() {
		return orderService;
	}

	@Override
	public void onApiRequestFinish(int requestCode) {

	}

	@Override
	public void onApiResponseFalse(ApiResponseFalseModel apiResponse) {
		try {
			onFailed(apiResponse.request, apiResponse.response, apiResponse.netFailed);
			// setValue runs only if onFailed returned normally, and as a LiveData call it must be
			// made on the main thread.
			orderResult.setValue(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onValidateError(ApiValidateErrorModel callback) {

	}

}
