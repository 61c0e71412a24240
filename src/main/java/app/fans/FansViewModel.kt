package app.fans

import app.framework.ServiceRegistry
import com.obrorio.android.core.arch.common.api.ApiResponseFalseModel
import com.obrorio.android.core.arch.common.api.CommonApiValidateCallback
import com.obrorio.android.core.arch.common.api.CommonApiValidateErrorModel
import com.obrorio.android.core.arch.viewmodel.HttpViewModel
import com.zaltefen.jalratec.service.api.user.interf.IUserService
import com.zaltefen.jalratec.service.api.user.interf.request.FansPageQueryRequestModel
import com.zaltefen.jalratec.service.api.user.interf.request.FansQueryByNickNameRequestModel
import com.zaltefen.jalratec.service.api.user.interf.request.FansQueryRequestModel
import com.zaltefen.jalratec.service.api.user.interf.request.ModifyFanMemoRequestModel
import com.zaltefen.jalratec.service.api.user.interf.request.MyFansQueryRequestModel
import com.zaltefen.jalratec.service.api.user.interf.request.NoticeToFansRequestModel
import com.zaltefen.jalratec.service.api.user.interf.request.UserProxyQueryRequestModel

/**
 * @description 粉丝信息接口类
 */
class FansViewModel : HttpViewModel(), CommonApiValidateCallback {

    /**
     * The registry lookup and newRequest() run once, on first use. Every request method below then
     * reuses that same instance. The cast throws if the registry returns no IUserService.
     */
    val mUserService: IUserService by lazy {
        (ServiceRegistry.getInstance().getService(IUserService::class.java.name) as IUserService).newRequest()
    }

    /**
     * Each request passes this as its callback, so results arrive in the overrides above.
     */
    fun fansQuery(nickName: String) {
        val request = FansQueryRequestModel()
        request.nickName = nickName
        (mUserService.queryFans(request).toService() as IUserService).execute(this)
    }

    fun fansQueryByNickName(nickName: String) {
        val request = FansQueryByNickNameRequestModel()
        request.nickName = nickName
        (mUserService.queryFansByNickName(request).toService() as IUserService).execute(this)
    }

    fun userProxyQuery() {
        val request = UserProxyQueryRequestModel()
        (mUserService.queryUserProxy(request).toService() as IUserService).execute(this)
    }

    /**
     * Validation errors are ignored here: neither onFailed nor onFinishRequest is called for them.
     */
    override fun onValidateError(error: CommonApiValidateErrorModel?) {}

    override fun onApiRequestFinish(stateCode: Int) {
        onFinishRequest(stateCode)
    }

    override fun onApiResponseFalse(responseFalseModel: ApiResponseFalseModel) {
        try {
            onFailed(
                    responseFalseModel.stateCode,
                    responseFalseModel.message,
                    responseFalseModel.data
            )
            // After onFailed, the response's own callback gets onApiRequestFinish, so finish
            // handling also runs for failed responses. If onFailed throws, the finish call is
            // skipped and the exception is only printed.
            responseFalseModel.callback.onApiRequestFinish(responseFalseModel.stateCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun fansPageQuery(curPage: Int, nickName: String? = null) {
        val request = FansPageQueryRequestModel()
        // The page number is sent as text, e.g. 3 becomes "3".
        request.currentPage = curPage.toString()
        request.nickName = nickName
        (mUserService.queryFansPage(request).toService() as IUserService).execute(this)
    }

    fun myFansQuery(curPage: Int, nickName: String? = null) {
        val request = MyFansQueryRequestModel()
        request.currentPage = curPage.toString()
        request.nickName = nickName
        (mUserService.queryMyFans(request).toService() as IUserService).execute(this)
    }

    fun modifyFanMemo(memo: String, userId: String) {
        val request = ModifyFanMemoRequestModel()
        request.memo = memo
        request.userId = userId
        (mUserService.modifyFanMemo(request).toService() as IUserService).execute(this)
    }

    fun noticeToFans(memo: String, totalFans: Boolean = false, userIds: List<String>? = null) {
        val request = NoticeToFansRequestModel()
        // The memo argument is sent as the notice content.
        request.content = memo
        request.totalFans = totalFans
        request.userIds = userIds
        (mUserService.noticeToFans(request).toService() as IUserService).execute(this)
    }

}
