/*
 * A view model that gets the user service from the service registry, replaces it with the result
 * of newRequest, and serves as the API callback for its requests. Failures are forwarded to the
 * inherited onFailed handler. Any exception thrown there is printed and dropped.
 */
package app.order.viewmodel;

import com.zaltefen.jalratec.service.api.user.interf.IUserService;

import app.framework.ServiceRegistry;
import app.request.api.ApiCallback;
import app.request.api.ApiResponseFalseModel;
import app.request.api.ApiValidateErrorModel;
import app.request.model.RequestViewModel;

public class SpreadProductOrderViewModel extends RequestViewModel implements ApiCallback {

	public IUserService userService;

	public SpreadProductOrderViewModel() {
		userService = (IUserService) ServiceRegistry.getInstance().getService(IUserService.class.getName());
		// The user service must already be registered under the interface's class name, or this
		// call fails while the view model is constructed.
		userService = userService.newRequest();
	}

	public IUserService getUserService() {
		return userService;
	}

	@Override
	public void onApiRequestFinish(int requestCode) {

	}

	@Override
	public void onApiResponseFalse(ApiResponseFalseModel apiResponse) {
		try {
			onFailed(apiResponse.request, apiResponse.response, apiResponse.netFailed);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onValidateError(ApiValidateErrorModel callback) {

	}

}
