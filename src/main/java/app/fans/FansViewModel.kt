/*
 * Builds request models for fan-related user-service calls and sends each one through a lazily
 * obtained service, with this view model passed as the callback. Every public method fills one
 * request model from its arguments and calls execute(this), so all results come back through the
 * ApiCallback overrides below. Finish and failure callbacks are forwarded to RequestViewModel's
 * onFinishRequest and onFailed. Validation errors are dropped.
 */
package app.fans

import app.framework.ServiceRegistry
import app.request.api.ApiCallback
import app.request.api.ApiResponseFalseModel
import app.request.api.ApiValidateErrorModel
import app.request.model.RequestViewModel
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
class FansViewModel : RequestViewModel(), ApiCallback {

    /**
     * Resolved on first use by looking up the service under the interface's class name and calling
     * newRequest() on it; a null or differently typed registry entry makes the cast throw at that
     * first use.
     */
    val mUserService: IUserService by lazy {
        (ServiceRegistry.getInstance().getService(IUserService::class.java.name) as IUserService).newRequest()
    }

    fun fansQuery(nickName: String) {
        val request = FansQueryRequestModel()
        request.nickName = nickName
        // Passing this routes the outcome of the call to the callback overrides in this class.
        mUserService.queryFans(request).execute(this)
    }

    fun fansQueryByNickName(nickName: String) {
        val request = FansQueryByNickNameRequestModel()
        request.nickName = nickName
        mUserService.queryFansByNickName(request).execute(this)
    }

    fun userProxyQuery() {
        val request = UserProxyQueryRequestModel()
        mUserService.queryUserProxy(request).execute(this)
    }

    /**
     * Validation errors are ignored, so nothing reaches onFailed or onFinishRequest from this
     * path.
     */
    override fun onValidateError(error: ApiValidateErrorModel?) {}

    /**
     * The state code is passed through unchanged to the base view model.
     */
    override fun onApiRequestFinish(stateCode: Int) {
        onFinishRequest(stateCode)
    }

    override fun onApiResponseFalse(responseFalseModel: ApiResponseFalseModel) {
        try {
            onFailed(
                    responseFalseModel.request,
                    responseFalseModel.response,
                    responseFalseModel.netFailed
            )
            // After onFailed, the failed request is acknowledged to its service, so the batch
            // finishes for failed responses too. If onFailed throws, that is skipped and the
            // exception is only printed.
            responseFalseModel.callback.handle(responseFalseModel.request.token)
        } catch (e: Exception) {
            // Any exception from onFailed or the acknowledgement is printed and swallowed, so it
            // never reaches the caller.
            e.printStackTrace()
        }
    }

    fun fansPageQuery(curPage: Int, nickName: String? = null) {
        val request = FansPageQueryRequestModel()
        // The page number is sent as text, so page 3 becomes "3".
        request.currentPage = curPage.toString()
        request.nickName = nickName
        mUserService.queryFansPage(request).execute(this)
    }

    fun myFansQuery(curPage: Int, nickName: String? = null) {
        val request = MyFansQueryRequestModel()
        request.currentPage = curPage.toString()
        request.nickName = nickName
        mUserService.queryMyFans(request).execute(this)
    }

    fun modifyFanMemo(memo: String, userId: String) {
        val request = ModifyFanMemoRequestModel()
        request.memo = memo
        request.userId = userId
        mUserService.modifyFanMemo(request).execute(this)
    }

    /**
     * When only memo is given, totalFans is false and userIds is null; memo is stored in the
     * request's content field.
     */
    fun noticeToFans(memo: String, totalFans: Boolean = false, userIds: List<String>? = null) {
        val request = NoticeToFansRequestModel()
        request.content = memo
        request.totalFans = totalFans
        request.userIds = userIds
        mUserService.noticeToFans(request).execute(this)
    }

}
