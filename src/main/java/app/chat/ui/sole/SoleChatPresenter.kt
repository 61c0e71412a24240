package app.chat.ui.sole

import app.cache.AppUserInfo
import app.chat.input.menu.mapping.BaseChatPresenter
import app.chat.model.notice.NoticeItemListBean
import app.chat.type.ServiceApi
import com.misavan.android.lib.mim.MimManager
import com.misavan.android.lib.mim.manager.chat.IMimChatManager
import com.misavan.android.lib.mim.model.message.MimMessage
import com.misavan.android.lib.mim.model.session.MimSession
import app.http.request.RequestContainer
import app.util.Logger

class SoleChatPresenter internal constructor(mView: SoleChatContract.View2) : BaseChatPresenter<SoleChatContract.View2>(mView),
        SoleChatContract.Presenter {


    private fun applyUsersInfo(usersInfo: NoticeItemListBean) {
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
           message.sender.setAvatar(AppUserInfo.getInstance().name)
        }
        return true
    }

    /**
     * Only the users-info response is acted on, and others are ignored. It must be a
     * NoticeItemListBean or the cast throws. Ready messages are flushed only after the info is
     * applied.
     */
    override fun onSuccess(container: RequestContainer?, response: Any?) {
        when (container?.serviceInfo) {
        //请求了用户信息 更新好的数据
            ServiceApi.GET_USERS_INFO -> {
                applyUsersInfo(response as NoticeItemListBean)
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
