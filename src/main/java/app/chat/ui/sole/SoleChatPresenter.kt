package app.chat.ui.sole

import app.chat.cache.ImUserInfoHelper
import app.chat.input.menu.mapping.BaseChatPresenter
import app.chat.model.notice.UsersInfoResponse
import app.chat.type.ServiceApi
import com.misavan.android.lib.mim.MimManager
import com.misavan.android.lib.mim.manager.chat.IMimChatManager
import com.misavan.android.lib.mim.model.message.MimMessage
import com.misavan.android.lib.mim.model.session.MimSession
import app.request.net.http.RequestContainer
import app.request.log.Logger

class SoleChatPresenter internal constructor(mView: SoleChatContract.View2) : BaseChatPresenter<SoleChatContract.View2>(mView),
        SoleChatContract.Presenter {


    private fun applyUsersInfo(usersInfo: UsersInfoResponse) {
        usersInfo.items
    }

    /**
     * Own messages get their sender name blanked and their avatar reset from ImUserInfoHelper
     * before display. Every message is reported as handled.
     */
    override fun isMessageHandled(message: MimMessage): Boolean {
        Logger.d("更新的数据 " + message.contentText)
        if (message.isSelf()) {
           message.sender.name=""
           message.sender.setAvatar(ImUserInfoHelper.getInstance().name)
        }
        return true
    }

    /**
     * Only the users-info response is acted on, and others are ignored. It must be a
     * UsersInfoResponse or the cast throws. Ready messages are flushed only after the info is
     * applied.
     */
    override fun onSuccess(container: RequestContainer?, response: Any?) {
        when (container?.serviceApi) {
        //请求了用户信息 更新好的数据
            ServiceApi.GET_USERS_INFO -> {
                applyUsersInfo(response as UsersInfoResponse)
                flushReadyMessages()
            }

        }
    }

    /**
     * 创建可以管理聊天信息的管理器
     */
    override fun createChatManager(session: MimSession): IMimChatManager {
        return MimManager.getInstance().getChatManager(session)
    }


}
