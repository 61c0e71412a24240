package app.chat.input.menu.mapping

import android.text.TextUtils
import app.cache.AppUserInfo
import app.chat.listener.MessageAdapter
import app.ui.fragment.BaseFragment
import com.misavan.android.lib.mim.model.message.MimMessage
import com.misavan.android.lib.mim.model.message.iml.MimCustomMessage
import com.misavan.android.lib.mim.model.session.MimSession
import com.misavan.android.lib.mim.ui.chat.MessageHolders
import com.misavan.android.lib.mim.ui.chat.MessagesList
import com.misavan.android.lib.mim.ui.chat.MessagesListAdapter
import com.misavan.android.lib.mim.ui.utils.ChatImageLoader
import com.zaltefen.jalratec.R
import org.json.JSONObject

/**
 * Base of the chat screens: the message list of one session (newest at the bottom, older pages as
 * the user scrolls up), kept by the presenter the subclass sets in initPresenter. The subclass
 * names the session, its row holders and the operator that binds custom rows. The session's peer
 * comes from the "peer" argument.
 */
abstract class BaseChatFragment<P : BaseChatPresenter<*>, V : BaseChatContract.View2> : BaseFragment(),
        BaseChatContract.View2, MessageHolders.ContentChecker<MimMessage> {

    var presenter: P? = null
        private set
    var operationPresenter: BaseChatOperationContract.Presenter? = null
    lateinit var chatUiOperator: MessageAdapter
    lateinit var messagesList: MessagesList
    lateinit var adapter: MessagesListAdapter<MimMessage>

    val peer: String?
        get() = arguments?.getString("peer")

    abstract fun getSession(): MimSession

    abstract fun createChatUiOperator(): MessageAdapter

    open fun customMessageHolders(messageHolders: MessageHolders) {
    }

    open fun initPresenter() {
    }

    fun setPresenter(presenter: P) {
        this.presenter = presenter
    }

    override fun getLayoutId(): Int = R.layout.mim_fragment_chat

    override fun onCreateView() {
        initView()
    }

    open fun initView() {
        messagesList = rootView.findViewById<MessagesList>(R.id.messagesList)!!
        chatUiOperator = createChatUiOperator()
        val holders = MessageHolders()
        customMessageHolders(holders)
        chatUiOperator.setHolders(holders)
        chatUiOperator.setStyle(messagesList.messagesListStyle)
        adapter = MessagesListAdapter(AppUserInfo.getInstance().uid, holders, ChatImageLoader(R.color.alpha_gray))
        messagesList.setAdapter(adapter, true)
        adapter.setLoadMoreListener { _, _ -> presenter?.setRefreshing(true) }
        initPresenter()
        presenter?.loadHistory()
        presenter?.setSession(getSession())
    }

    override fun onDestroyView() {
        presenter?.execute()
        super.onDestroyView()
    }

    /** The file messages (content type 32, as SoleChatFragment registers them) take the file rows. */
    override fun hasContentFor(message: MimMessage, type: Byte): Boolean {
        if (type == 32.toByte() && message is MimCustomMessage && message.typeCode == "FILE") return true
        return chatUiOperator.hasContentFor(message, type)
    }

    override fun showErrorMsg(json: JSONObject?) {
        val error = json?.optJSONObject("error")
        val message = error?.optString("message") ?: json?.optString("message")
        if (!TextUtils.isEmpty(message)) showToast(message)
    }

    override fun showError(errorCode: Int, errorMessage: String) {
        showToast(errorMessage)
    }

    /** A message the list already holds is redrawn in its row, as in refreshMessages. */
    override fun addMessage(message: MimMessage) {
        if (!adapter.update(message)) adapter.addToStart(message, true)
    }

    /** A page of older messages, oldest first; more may follow while the operator allows it. */
    override fun addMessages(messages: MutableList<MimMessage>) {
        adapter.addToEnd(messages.reversed(), messages.isNotEmpty() && chatUiOperator.canLoadMore())
    }

    override fun refreshMessage(message: MimMessage) {
        adapter.update(message)
    }

    /** New or changed messages: a changed one is redrawn, a new one goes below the others. */
    override fun refreshMessages(messages: List<MimMessage>) {
        for (message in messages) {
            if (!adapter.update(message)) adapter.addToStart(message, true)
        }
    }

    /** A failed send's code; the message's own row shows the failure. */
    override fun setProgress(progress: Int) {
    }

    override fun scrollToBottom() {
        messagesList.scrollToPosition(0)
    }

    override fun refreshList() {
        adapter.notifyDataSetChanged()
    }
}
