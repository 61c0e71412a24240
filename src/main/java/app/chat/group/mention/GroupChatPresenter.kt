/*
 * Runs a group chat screen. When the group-entry request succeeds, it shows the group and caches
 * its members, robots and group info. It then flushes ready messages, or first fetches info for
 * pending senders. isMessageHandled fills each sender's name and avatar from the member cache, a
 * report message, the admin id, the robot cache or a fixed fallback. It also queues unknown
 * senders in pendingUserIds, whose GET_USERS_INFO reply is saved before the pending list is
 * cleared and messages flushed. createAtMessage posts a mention-reminder request before resending
 * the message.
 */
package app.chat.group.mention

import android.text.Editable
import app.cache.CachedMember
import app.cache.GroupMemberCache
import app.cache.GroupRobotCacheHelper
import app.chat.input.menu.mapping.BaseChatPresenter
import app.chat.model.AtMessage
import app.chat.model.ReportMessage
import app.chat.model.contact.ContactDetail
import app.chat.model.contact.ContactSearchBean
import app.chat.model.notice.NoticeItemListBean
import app.chat.type.ServiceApi
import app.core.base.common.http.task.TaskManager
import app.core.base.common.http.task.TaskRequest
import app.http.request.RequestContainer
import app.net.model.ApiResponse
import app.net.model.ResponseData
import com.misavan.android.lib.mim.MimManager
import com.misavan.android.lib.mim.manager.chat.IMimChatManager
import com.misavan.android.lib.mim.model.MimUser
import com.misavan.android.lib.mim.model.message.MimMessage
import com.misavan.android.lib.mim.model.message.iml.MimCustomMessage
import com.misavan.android.lib.mim.model.session.MimSession
import org.json.JSONObject

class GroupChatPresenter(view: GroupChatContract.View2) : BaseChatPresenter<GroupChatContract.View2>(view), GroupChatContract.Presenter {

    /**
     * Replaced by the member list of each group-entry response; until then it is empty, so
     * isNotInGroup returns true for every sender.
     */
    private var groupUsers = mutableListOf<ContactDetail>()
    /**
     * Sender uids with no cached member and no match in groupUsers, kept without duplicates and
     * cleared only after a GET_USERS_INFO reply arrives.
     */
    private var pendingUserIds = ArrayList<String>()
    val taskExecutor = TaskManager(this)

    override fun deleteAtBody(text: Editable) {
        TODO("not implemented")
    }

    override fun createChatManager(session: MimSession): IMimChatManager {
        return MimManager.getInstance().getChatManager(session)
    }

    // 请求待补全用户的信息
    private fun deleteTmpFile() {
        // Sends the whole pendingUserIds list; the reply is handled in onSuccess under
        // GET_USERS_INFO.
        val api = TaskRequest(ServiceApi.GET_USERS_INFO, true)
        api.setResponseClass(NoticeItemListBean::class.java)
        api.addParam("userIds", pendingUserIds)
        taskExecutor.execute(api)
    }

    override fun onFailed(container: RequestContainer?, json: JSONObject?, flag: Boolean) {
        super.onFailed(container, json, flag)
        // super.onFailed runs for every failure; only a group-entry failure whose error name is
        // GROUP_USER_NOT_JOINED also reaches the view.
        if (container?.serviceInfo == ServiceApi.USER_ENTER_GROUP_OPERATE && "GROUP_USER_NOT_JOINED" == ApiResponse(json).error.name) {
            view?.setProgress(10007)
        }
    }

    override fun onSuccess(container: RequestContainer?, data: Any?) {
        if (container?.serviceInfo == ServiceApi.USER_ENTER_GROUP_OPERATE && data is ContactSearchBean) {
            view?.showGroupInfo(data)
            setChatPresenterOperator(data)
            // Flushes at once only when no sender awaits lookup; otherwise the flush waits for the
            // GET_USERS_INFO reply below.
            if (pendingUserIds.size == 0) {
                flushReadyMessages()
            } else {
                deleteTmpFile()
            }
        } else if (container?.serviceInfo == ServiceApi.GET_USERS_INFO && data is NoticeItemListBean) {
            saveUsersInfo(data)
            // Cleared even when the reply has no items, so these ids are requested again only if
            // later messages add them back.
            pendingUserIds.clear()
            flushReadyMessages()
        }
    }

    private fun setChatPresenterOperator(groupBean: ContactSearchBean) {
        groupUsers = groupBean.members
        for (contact in groupUsers) {
            GroupMemberCache.getInstance().putMember(contact.id, contact.name, contact.address, contact.city)
        }
        GroupMemberCache.getInstance().persist()
        for (contact in groupBean.tags) {
            GroupRobotCacheHelper.getInstance().saveRobot(contact.name, contact.address, contact.alias)
        }

        // 去掉时间戳参数
        val content = groupBean.contactInfo.signature.substringBefore("&timestamp", groupBean.contactInfo.signature)
        GroupMemberCache.getInstance().saveGroupInfo(groupBean.contactInfo.id, content, groupBean.contactInfo.nickname)
    }

    override fun isMessageHandled(message: MimMessage): Boolean {
        var member = GroupMemberCache.getInstance().getMember(message.peer, message.sender.uid)
        if (member == null) {
            // A sender is queued only when neither the cache nor groupUsers knows it, and only
            // once.
            if (isNotInGroup(message.sender) && !pendingUserIds.contains(message.sender.uid)) {
                pendingUserIds.add(message.sender.uid)
            }
        }
        // For a cached member who is also a saved robot, the robot's address replaces the member's
        // nick, which becomes the avatar below.
        if (GroupRobotCacheHelper.getInstance().getRobot(message.sender.uid) != null && member != null) {

            val robot = GroupRobotCacheHelper.getInstance().getRobot(message.sender.uid)
            member.nick = robot.address
        }
        if (member != null) {
            message.sender.avatar = member.nick
            message.sender.name = member.name
            return true
        }
        // A report message supplies its own avatar and name and registers the sender as a robot,
        // so that sender's later plain messages take the robot branch.
        if (message is MimCustomMessage) {
            val customObj = message.customObj
            if (customObj is ReportMessage) {
                message.sender.avatar = customObj.reportName
                message.sender.name = customObj.reportUrl
                GroupRobotCacheHelper.getInstance().saveRobot(message.sender.uid, customObj.reportName, customObj.reportUrl)
                return true
            }
        }
        if ("admin" == message.sender.uid) {
            message.sender.name = "系统消息"
            return true
        }
        // Reached only for senders with no cached member, so robots from group tags or earlier
        // reports get their address and alias here.
        if (GroupRobotCacheHelper.getInstance().getRobot(message.sender.uid) != null) {
            val robot = GroupRobotCacheHelper.getInstance().getRobot(message.sender.uid)
            message.sender.avatar = robot.address
            message.sender.name = robot.alias
            return true
        }
        // Fallback for any other sender; every path of this method returns true.
        message.sender.avatar = "https://www.baidu.com/link?url=hJolDShBsq49S7zQvskrH7flFcB5RseiftQ6swbp0c56SBUEx2FuMEQlQ8qYifAoqLXE5WdyX-JqjiT7eAIvCGWNp_Nk0i9stiWC6XMVYd6_cAaI8vJpbTbt_qYvBwKzbMU7WKbqYUeGM_MHeQ8qmeBb-ld3QvYPOGl5vpScZLTw9K3tbgYM-7q1htulaNuZRfsr_Dh4bdxw0OACN86iw_lyqdSnT2HkHHblQ7LABjqaPfsvAuwY7Z4nX2nP3-OumciFMFn3etSsxdFMlNZtpxUqsfjmSKCKZMbLsaIwcdhXhrxvgmG-gt4r807xstiRQLpJI9rUKvD1U_WxeT_0Ie7gJZSSzBrMazU4AEvTBxpBJY9TsfSik7WCPac2Te1G1tB27F_OJQr86ZGDxPYLraStX8j6DAeuiQiWOuFomt2gWXX-1iEOy2tf6sf2GEZGuuRinASlrOeFlqyob3gq3MFvZCp2719fA-duhEgHWuX1Lf42MQ48zbjX11bVZo4-nIUsbQWyzu5z2xFj89SwRUZBfItRcAJaZrXp5jUrfGA5sVa_ruUVuJjrUN_nfWgIBsseplwVR_sC5dQnhRiRLbVTl6fTuPJSQB6yiW7sKXd26vgdawdIrQ4LX3g5Ljo2&timg=https%3A%2F%2Fss0.bdstatic.com%2F94oJfD_bAAcT8t7mm9GUKT-xh_%2Ftimg%3Fimage%26quality%3D100%26size%3Db4000_4000%26sec%3D1583916589%26di%3Dc65e91202e1dca86a68469827c76099c%26src%3Dhttp%3A%2F%2Fbpic.588ku.com%2Felement_origin_min_pic%2F01%2F60%2F12%2F2957487f7fa2f2c.jpg&click_t=1583916591793&s_info=1065_567&wd=&eqid=e68e7bd70002f04a000000045e68a62c"
        message.sender.name = "默认"
        return true
    }

    private fun isNotInGroup(user: MimUser): Boolean {
        for (contact in groupUsers) {
            // Matches by comparing each member's name field with the sender uid.
            if (contact.name == user.uid) {
                return false
            }
        }
        return true
    }

    private fun saveUsersInfo(bean: NoticeItemListBean) {
        // With null items neither cache changes, yet onSuccess still clears pending ids and
        // flushes.
        if (bean.items == null) {
            return
        }
        bean.items?.forEach {
            // Items whose remark equals the ROBOT enum name go to the robot cache; all others are
            // stored under the current session's peer, persisted once after the loop.
            if (it.remark == CachedMember.RobotType.ROBOT.name) {
                GroupRobotCacheHelper.getInstance().saveRobot(it.id, it.nick, it.name)
            } else {
                GroupMemberCache.getInstance().putMember(session.peer, it.id, it.nick, it.name)
            }

        }
        GroupMemberCache.getInstance().persist()
    }

    override fun createAtMessage(atUserIds: List<String>, text: String): MimMessage {
        val obj = AtMessage().apply {
            this.text = text
            userIds = atUserIds
        }
        val message = MimCustomMessage.Builder()
                .setCustomObj(obj).setTypeCode(obj.typeCode).build()

        //@群成员
        val api = TaskRequest(ServiceApi.GROUP_AT_MSG_REMIND_CREATE, true)
        api.setResponseClass(ResponseData::class.java)
        api.addParam("groupId", session.peer)
        api.addParam("msgId", message.msgId)

        // Example: ids ["u1","all"] send atType AT_ALL without userIds; ["u1"] sends AT_USER with
        // ["u1"]; an empty list also sends AT_USER.
        if (containsAtAll(atUserIds)) {
            api.addParam("atType", "AT_ALL")
        } else {
            api.addParam("atType", "AT_USER")
            api.addParam("userIds", atUserIds)
        }
        taskExecutor.execute(api)

        return resendMessage(message)
    }

    /**
     * Exact, case-sensitive match on "all", the same marker isAtMe treats as mentioning everyone.
     */
    private fun containsAtAll(list:List<String>):Boolean{
        for (item in list) {
            if (item == "all")
                return true
        }
        return false
    }
}
