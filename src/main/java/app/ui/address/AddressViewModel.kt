package app.ui.address

import app.request.api.ApiCallback
import app.request.api.ApiResponseFalseModel
import app.request.api.ApiValidateErrorModel
import app.request.model.RequestViewModel
import app.framework.ServiceRegistry
import com.zaltefen.jalratec.service.api.user.interf.IUserService
import com.zaltefen.jalratec.service.api.user.interf.request.Address_addressDetailQueryRequestModel
import com.zaltefen.jalratec.service.api.user.interf.request.Address_deleteDeliveryAddressRequestModel
import com.zaltefen.jalratec.service.api.user.interf.request.Address_deliveryAddressCreateRequestModel
import com.zaltefen.jalratec.service.api.user.interf.request.Address_deliveryAddressQueryRequestModel
import com.zaltefen.jalratec.service.api.user.interf.request.Address_modifyDeliveryAddressRequestModel
import com.zaltefen.jalratec.service.api.user.interf.request.Address_setDefaultDeliveryAddressRequestModel

class AddressViewModel : RequestViewModel(), ApiCallback {

    /**
     * Looked up by the interface's fully qualified name on first use only; every request below is
     * built from this one newRequest() result.
     */
    val mUserService by lazy {
        (ServiceRegistry.getInstance()
            .getService(IUserService::class.java.name) as IUserService)
            .newRequest()
    }

    //创建收货地址
    fun addressCreate(model: Address_deliveryAddressCreateRequestModel.DeliveryAddressInfo) {
        mUserService.createDeliveryAddress(Address_deliveryAddressCreateRequestModel().apply { this.addressInfo = model }).execute(this)
    }

    //住址详情
    fun addressDetailQuery(addressId: String?) {
        mUserService.queryAddressDetail(Address_addressDetailQueryRequestModel().apply {
            // A null addressId is passed through unchanged.
            this.addressId = addressId
        }).execute(this)
    }

    //地址列表
    fun addressListQuery() {
        mUserService.queryDeliveryAddress(
            Address_deliveryAddressQueryRequestModel()).execute(this)
    }

    fun setDefaultAddress(addressId: String) {
        mUserService.setDefaultDeliveryAddress(
            Address_setDefaultDeliveryAddressRequestModel().apply { this.addressId = addressId }).execute(this)
    }

    fun deleteAddress(addressId: String) {
        mUserService.deleteDeliveryAddress(
            Address_deleteDeliveryAddressRequestModel().apply { this.addressId = addressId }).execute(this)
    }

    /**
     * Edits reuse the create model type, wrapped in the modify request.
     */
    fun modifyDeliveryAddress(model: Address_deliveryAddressCreateRequestModel.DeliveryAddressInfo) {
        mUserService.modifyDeliveryAddress(
            Address_modifyDeliveryAddressRequestModel().apply { this.addressInfo = model }).execute(this)
    }

    /**
     * Every request finish is forwarded with its state code to onFinishRequest.
     */
    override fun onApiRequestFinish(stateCode: Int) {
        onFinishRequest(stateCode)
    }

    /**
     * The failure goes to onFailed; if that throws, the exception is only printed.
     */
    override fun onApiResponseFalse(model: ApiResponseFalseModel) {
        try {
            onFailed(model.request, model.response, model.netFailed)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Validation errors are ignored: no finish or failure callback is raised here.
     */
    override fun onValidateError(model: ApiValidateErrorModel?) {

    }

}
