package app.order.viewmodel;

import b.s.z;

import com.zaltefen.jalratec.service.api.order.interf.IOrderService;

import app.framework.ServiceRegistry;
import app.request.api.ApiCallback;
import app.request.api.ApiResponse;
import app.request.api.ApiValidateCallback;
import app.request.model.RequestViewModel;

/**
 * Holds the order service returned by newOrder() rather than the registered one; failures reach
 * observers through orderResult.
 */
public class OrderPresenter extends RequestViewModel implements ApiCallback {

	public z<Boolean> orderResult = new z<>();
	public IOrderService orderService;

	public OrderPresenter() {
		// The cast and newOrder() run at construction, so IOrderService must already be
		// registered.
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
	public void onApiResponseFalse(ApiResponse apiResponse) {
		// Observers get true from orderResult even on a failed response, but only if onFailed
		// returns normally; exceptions are printed and never reach the caller.
		try {
			onFailed(apiResponse.code, apiResponse.message, apiResponse.data);
			orderResult.b(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onValidateError(ApiValidateCallback callback) {

	}

}
