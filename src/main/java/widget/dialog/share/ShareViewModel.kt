package widget.dialog.share

import app.framework.LoginManager
import app.framework.ServiceRegistry
import app.request.api.ApiCallback
import app.request.api.ApiResponseFalseModel
import app.request.api.ApiValidateErrorModel
import app.request.model.RequestViewModel
import com.zaltefen.jalratec.service.api.home.interf.IHomeService
import com.zaltefen.jalratec.service.api.home.interf.request.MiniProQrCodeQueryRequestModel
import com.zaltefen.jalratec.service.api.item.interf.IItemService
import com.zaltefen.jalratec.service.api.item.interf.request.CacheItemShareParamsRequestModel

/**
 * The share poster's requests: the item's share parameters are kept on the server under a short
 * key (mService's keyData), then the mini program's QR code of that key is asked for (mHomeService's
 * miniProQrCodeQuery).
 */
class ShareViewModel : RequestViewModel(), ApiCallback {
    val mService: IItemService =
        (ServiceRegistry.getInstance().getService(IItemService::class.java.name) as IItemService).withDefaults()
    val mHomeService: IHomeService =
        (ServiceRegistry.getInstance().getService(IHomeService::class.java.name) as IHomeService).createService()

    fun loadItemDetail(itemId: String?) {
        val model = CacheItemShareParamsRequestModel()
        model.goodId = itemId
        model.proxyId = LoginManager.getInstance().userId
        model.proxySourceType = "ITEM_SHARE"
        model.proxySourceId = itemId
        mService.withCacheItemShareParams(model).execute(this)
    }

    fun fetchItemDetail(key: String?) {
        val model = MiniProQrCodeQueryRequestModel()
        model.page = PAGE
        model.scene = key
        mHomeService.queryMiniProQrCode(model).execute(this)
    }

    override fun onApiRequestFinish(stateCode: Int) {
        onFinishRequest(stateCode)
    }

    override fun onApiResponseFalse(model: ApiResponseFalseModel) {
        onFailed(model.request, model.response, model.netFailed)
    }

    override fun onValidateError(model: ApiValidateErrorModel) {
    }

    companion object {
        /** The item's page in the mini program, which the QR code opens. */
        const val PAGE = "package-goods/pages/good/good-detail/index"
    }
}
