package app.chat.group.mention

import app.chat.ChatErrorHandler
import app.chat.input.menu.mapping.BaseChatFragment
import app.chat.listener.MessageAdapter
import app.chat.model.contact.ContactSearchBean
import app.chat.type.ServiceApi
import app.chat.ui.ChatMessageUiOperator
import app.core.base.common.http.task.TaskRequest
import com.misavan.android.lib.mim.model.session.MimSession
import com.misavan.android.lib.mim.model.session.MimSessionTypeEnum

/**
 * The messages of a group chat (the group's id is the "peer" argument). It enters the group first:
 * the server answers with the members and robots, which the presenter caches; messages wait for
 * that. A user who is no longer in the group is told so.
 */
class GroupChatFragment : BaseChatFragment<GroupChatPresenter, GroupChatContract.View2>(), GroupChatContract.View2 {

    @JvmField var group: ContactSearchBean? = null

    override fun getSession(): MimSession = MimSession.create(MimSessionTypeEnum.Group, peer)

    override fun createChatUiOperator(): MessageAdapter = ChatMessageUiOperator()

    override fun initPresenter() {
        super.initPresenter()
        val presenter = GroupChatPresenter(this)
        setPresenter(presenter)
        val enter = TaskRequest(ServiceApi.USER_ENTER_GROUP_OPERATE, true)
        enter.setResponseClass(ContactSearchBean::class.java)
        enter.addParam("groupId", peer)
        presenter.taskExecutor.execute(enter)
    }

    override fun showGroupInfo(group: ContactSearchBean) {
        this.group = group
    }

    override fun setProgress(progress: Int) {
        ChatErrorHandler.handleErrorCode(context, progress)
    }

    /** The ids of the members the text mentions ("@" and the member's name); "@所有人" mentions all. */
    fun mentioned(text: String): List<String> {
        val ids = ArrayList<String>()
        if (text.contains("@所有人")) ids.add("all")
        group?.members?.forEach { if (text.contains("@" + it.city)) ids.add(it.name) }
        return ids
    }
}
