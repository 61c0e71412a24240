/*
 * Keeps a chat session list in step with the messaging library. refreshSessions loads the
 * library's sessions, drops those the operator filters out, turns each into a SessionEntry filled
 * from local caches (names, top, mute, pinned), moves top entries to the front and gives the one
 * list to both the operator and the view. The network callback and a network check at refresh both
 * drive the view's status layout with CONNECTED_STATE or DISCONNECTED_STATE. Delete and top
 * changes go through the session manager, and success is reported to the operator. init registers
 * the callback that onDetach removes.
 */
package app.chat.input.menu.kind

import android.content.Context
import android.text.TextUtils
import app.cache.CustomMessageParser
import app.cache.GroupMemberCache
import com.misavan.android.lib.mim.utils.NonDisturbCacheUtil
import app.cache.SoleInfoCacheHelper
import app.chat.group.mention.isAtMe
import app.chat.listener.SessionCallback
import app.chat.model.SessionEntry
import app.chat.ui.TaskSessionOperator
import app.request.view.BasePresenter
import app.task.TaskUtil
import app.http.request.RequestContainer
import com.misavan.android.lib.mim.MimManager
import com.misavan.android.lib.mim.callback.MimCallback
import com.misavan.android.lib.mim.callback.MimNetConnectCallback
import com.misavan.android.lib.mim.callback.MimSessionCallback
import com.misavan.android.lib.mim.manager.session.IMimSessionManager
import com.misavan.android.lib.mim.model.MimNetConnectTypeEnum
import com.misavan.android.lib.mim.model.session.MimSession
import com.misavan.android.lib.mim.model.session.MimSessionTypeEnum
import com.misavan.android.lib.mim.utils.MimSessionTopUtil
import com.obrorio.android.core.app.toast.ToastUtil
import app.util.Logger
import org.greenrobot.eventbus.EventBus

class SessionListPresenter(mView:MessageContract.View2):BasePresenter<MessageContract.View2>(mView),MessageContract.Presenter{
    /**
     * Holds the last loaded list. Each refresh replaces its contents, but sessionInfoToModel still
     * reads the previous contents while converting, so pinned flags can carry over from one load
     * to the next.
     */
    private var sessions = ArrayList<SessionEntry>()
    private var sessionManager: IMimSessionManager = MimManager.getInstance().getSessionManager()
    private var netConnected = true

    companion object{
        val stateHelper = StateHelper
        const val CONNECTED_STATE = 0X0
        const val DISCONNECTED_STATE = 0X01
    }

    /**
     * Starts as a TaskSessionOperator until attachOperator swaps it. It decides filtering through
     * isVisible and receives loaded lists and top changes.
     */
    var sessionOperator : SessionCallback = TaskSessionOperator()

    /**
     * 绑定一个操作代理
     */
    fun attachOperator(operator: SessionCallback){
        this.sessionOperator = operator
    }

    /**
     * Only the SUCCEED connection type marks the status as connected; other types leave the UI
     * unchanged.
     */
    private val netConnectCallback = object : MimNetConnectCallback {

        override fun onConnected(mncte: MimNetConnectTypeEnum?) {
            // 更新UI
            if (mncte === MimNetConnectTypeEnum.SUCCEED) {
                netConnected = true
                view?.showImStatusLayout(stateHelper.connectedState())
            }
        }

        override fun onDisconnected() {
            // 更新UI
            Logger.d("网络断开了")
            netConnected = false
            view?.showImStatusLayout(stateHelper.disconnectedState())
        }
    }

    /**
     * Runs at construction, so the parser is set before init(context) first loads sessions.
     */
    init {
        // 设置自定义解析器
        MimManager.getInstance().setCustomMessageParser(CustomMessageParser())
    }

    object StateHelper{
        fun connectedState() = CONNECTED_STATE
        fun disconnectedState() = DISCONNECTED_STATE
    }

    /**
     * 构建会话列表
     */
    private fun sortSessions(){
        // Moves top entries to the front and keeps the relative order within each group. For
        // example, [A, B(top), C, D(top)] becomes [B, D, A, C].
        val pinned = ArrayList<SessionEntry>()
        sessions.forEach {
            if (it.isTop()){
                pinned.add(it)
            }
        }
        sessions.removeAll(pinned)
        sessions.addAll(0,pinned)
        // The same list instance goes to the operator and the view.
        sessionOperator.onSessionsLoaded(sessions)
        view?.updateSession(sessions)
    }

    private fun fillProfile(sessionModel: SessionEntry){
        SoleInfoCacheHelper.getInstance().getInfo(sessionModel.getPeer())?.apply {
            sessionModel.setName(this.getName())
            sessionModel.setAvatar(this.getNick())
        }
    }

    override fun init(context: Context) {
        MimManager.getInstance().addNetConnectCallback(netConnectCallback)
        refreshSessions(context)
    }

    /**
     * 刷新会话列表
     */
    override fun refreshSessions(context: Context?) {
        // 0 means no network
        val netType = TaskUtil.checkNetState(context)
        // A result of 0 shows the disconnected state at once. A nonzero result does not mark the
        // status as connected; that is left to the network callback.
        if (netType == 0){
            view?.showImStatusLayout(stateHelper.disconnectedState())
            netConnected = false
        }

        // Sessions load only while a view is attached. Without a view, nothing loads and the list
        // stays as it was.
        view?.also {
            sessionManager.loadSessions(object : MimSessionCallback{
                override fun onSessions(list: MutableList<MimSession>?) {
                    Logger.print("会话列表","腾讯云会话列表刷新数量为:${list!!.size}")
                    list.apply {
                        val _list = this as ArrayList<MimSession>
                        // Filtering changes the library's list in place, before conversion, so
                        // excluded sessions never reach sessions or the view.
                        filterSessions(_list)
                        val tempSessions = ArrayList<SessionEntry>()
                        this.forEach {
                            tempSessions.add(sessionInfoToModel(it))
                        }
                        // Replacement must come before sorting, because sortSessions works on the
                        // sessions field.
                        replaceSessions(tempSessions)
                        sortSessions()
                    }
                }
            })
        }
    }

    /**
     * 具备拦截器
     * 检测本地是否有会话，有则排除
     */
    private fun filterSessions(list: ArrayList<MimSession>){
        // Removes every session for which the operator's isVisible returns true. They are
        // collected first so the list is not changed while it is being iterated.
        val excludes = ArrayList<MimSession>()
        list.forEach {
            if (sessionOperator.isVisible(it)){
                excludes.add(it)
            }
        }

        list.removeAll(excludes)
    }

    /**
     * 删除会话
     */
    override fun deleteSession(sessionModel: SessionEntry) {

        // Every non-group category, including REMIND, is deleted as a Sole session.
        val typeEnum = if (sessionModel.getCategory()==SessionEntry.SessionCategory.GROUP) MimSessionTypeEnum.Group else MimSessionTypeEnum.Sole
        sessionManager.deleteSession(MimSession.create(typeEnum,sessionModel.getPeer()),object : MimCallback{
            override fun onFailed(code: Int, message: String?) {
                ToastUtil.show("删除会话失败")
            }

            override fun onSucceed() {
                // On success, this peer's group member cache is cleared and persisted, whatever
                // the session's category.
                GroupMemberCache.getInstance().removeGroupMembers(sessionModel.getPeer()).persist()

                // The operator is notified only when the deleted session was top. The local list
                // and the view are not refreshed here.
                if (sessionModel.isTop() && sessionOperator != null) {
                    sessionOperator.onSessionChanged(sessionModel, sessionModel.isTop())
                }

            }
        })
    }

    override fun onSuccess(c: RequestContainer?, o: Any?) {

    }

    override fun setSessionTop(sessionModel: SessionEntry, isTop: Boolean, position: Int) {
        // Builds the session from the entry's own type rather than its category, unlike
        // deleteSession.
        sessionManager.setSessionTop(MimSession.create(sessionModel.getType(),sessionModel.getPeer()),isTop,object : MimCallback{
            override fun onSucceed() {
                if (sessionOperator!=null){
                    sessionOperator.onSessionChanged(sessionModel, isTop)
                }
                view?.onSessionChanged(sessionModel,isTop,position)
            }

            override fun onFailed(code: Int, message: String?) {
                ToastUtil.show("置顶失败")
            }
        })
    }

    private fun replaceSessions(list: ArrayList<SessionEntry>){
        sessions.clear()
        sessions.addAll(list)
    }

    private fun sessionInfoToModel(session: MimSession):SessionEntry{
        val entry = SessionEntry.fromSession(session)
        // A group type gives GROUP and anything else gives SOLE. The peer "admin" then overrides
        // either to REMIND, which gets no profile filling.
        if (session.getType() == MimSessionTypeEnum.Group){
            entry.setCategory(SessionEntry.SessionCategory.GROUP)
        }else {
            entry.setCategory(SessionEntry.SessionCategory.SOLE)
        }
        if ("admin" == session.getPeer()){
            entry.setCategory(SessionEntry.SessionCategory.REMIND)
        }

        if (entry.getCategory() == SessionEntry.SessionCategory.SOLE){
            fillProfile(entry)
        } else if (entry.getCategory() == SessionEntry.SessionCategory.GROUP){
            fillSessionProfile(entry)
        }

        // 如果当前最后一条消息是艾特自己的消息并且未读
        val lastMessage = entry.getLastMessage()

        // Pinned only when the last message mentions the current user, is unread, and the session
        // reports a nonzero unread count.
        if (null != lastMessage
            && lastMessage.isAtMe()
            && lastMessage.isRead().not()
            && session.getUnreadNum()>0
        ){
            entry.setPinned(true)
        }

        // At this point sessions still holds the previous load, because replaceSessions runs after
        // conversion. An entry that was pinned before stays pinned while its unread count is above
        // 0. Once the count reaches 0, it is pinned only if the mention check above set it.
        val find = sessions.find {
            it.getPeer() == entry.getPeer()
        }

        if (null != find
            && find.isPinned()
            && entry.getUnreadNum() > 0
        ){
            entry.setPinned(true)
        }

        Logger.d("${entry.getPeer()} ")

        // 处理本地置顶信息
        entry.setTop(MimSessionTopUtil.getInstance().isTop(entry.getPeer()))

        // 处理本地的勿扰状态
        entry.setMuted(
            NonDisturbCacheUtil.getInstance().isNonDisturb(session.getPeer())
        )

        return entry
    }

    /**
     * 更新当前会话列表中对象的群信息
     */
    private fun fillSessionProfile(sessionModel: SessionEntry){
        val msg = sessionModel.getLastMessage()
        // The last message's sender name is replaced by the group member cache name only when that
        // name is non-empty.
        if (msg != null) {
            val cname = GroupMemberCache.getInstance()
                .getMember(
                    sessionModel.getPeer(),
                    msg.getSender().getUid()
                )?.getName()
            if (!TextUtils.isEmpty(cname)) {
                msg.getSender().setName(cname!!)
            }
        }

        // 对群组是需要重新加载群聊数据
        GroupMemberCache.getInstance().getGroupInfo(sessionModel.getPeer())?.apply {
            sessionModel.setAvatar(this.groupName)
            sessionModel.setName(this.avatar)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Removing the callback stops later connection events from reaching this presenter's view.
        MimManager.getInstance().removeNetConnectCallback(netConnectCallback)
        sessionManager.destroySession()
        EventBus.getDefault().unregister(this)
    }
}
