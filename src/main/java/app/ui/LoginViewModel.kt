package app.ui

import app.framework.ServiceRegistry
import app.request.api.ApiCallback
import app.request.api.ApiResponseFalseModel
import app.request.api.ApiValidateErrorModel
import app.request.model.RequestViewModel
import app.util.Logger
import com.zaltefen.jalratec.service.api.user.interf.IUserService
import com.zaltefen.jalratec.service.api.user.interf.request.UserLoginByThirdAuthorizationRequestModel
import com.zaltefen.jalratec.service.api.user.interf.request.UserWechatNoBindRequestModel

class LoginViewModel : RequestViewModel(), ApiCallback {

    /**
     * Resolved once, on first use. The cast throws if the registry yields null or another type.
     */
    private val userServiceLazy: Lazy<IUserService> = lazy(
        initializer = {
            (ServiceRegistry.getInstance().getService(IUserService::class.java.name) as IUserService).newRequest()
        }
    )

    val userService: IUserService
        get() = userServiceLazy.value

    fun userLoginByThirdAuthorization(code: String) {
        val request = UserLoginByThirdAuthorizationRequestModel()
        request.code = code
        request.thirdUserType = "WEIXIN"
        // Both requests report to this same callback, so the callbacks cannot tell which request
        // finished.
        userService.loginByThirdAuthorization(request).execute(this)
    }

    fun userWechatNoBind(wechatNo: String) {
        val request = UserWechatNoBindRequestModel()
        request.wechatNo = wechatNo
        userService.unbindUserWechat(request).execute(this)
    }

    override fun onApiRequestFinish(stateCode: Int) {  //  接口执行完成
        Logger.d("请求完成")
        onFinishRequest(stateCode)
    }

    override fun onApiResponseFalse(model: ApiResponseFalseModel) {
        Logger.d("请求失败")
        try {
            onFailed(model.request, model.response, model.netFailed)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onValidateError(model: ApiValidateErrorModel?) {
    }
}
