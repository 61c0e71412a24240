/*
 * Drives one chat screen over an IMimChatManager: it stamps and sends outgoing messages, loads
 * history in pages of 20, receives live messages and read receipts, and passes the results to the
 * view. Incoming and history batches are filtered by appendMessages, which also works out
 * peer-read flags. A batch is shown only when the subclass's isMessageHandled accepts every
 * message in it; otherwise it waits in readyNewMessages or readyHistoryMessages until
 * flushReadyMessages. Custom messages with type code FILE skip the chat manager and go to a file
 * upload service, whose cached state is merged back into loaded history. A session must be set
 * (setSession or setSession2) before anything is sent.
 */
package app.chat.input.menu.mapping

import app.cache.AppUserInfo
import app.chat.listener.ChatBatchListener
import app.chat.message.callback.CustomMessageConsumer
import app.chat.model.FileMessage
import app.chat.model.FileMessage.TransferState
import app.chat.store.CustomMessageCache
import app.framework.ServiceRegistry
import app.image.BitmapUtils
import app.request.view.BasePresenter
import app.task.TaskExecutor
import app.task.callback.TaskCallback
import app.task.callback.TaskHandle
import app.util.Logger
import com.misavan.android.lib.chat.service.iml.upload.FileUploadAndDownloadService
import com.misavan.android.lib.mim.callback.MimCallback
import com.misavan.android.lib.mim.callback.MimMessageCallback
import com.misavan.android.lib.mim.callback.MimMessageReadCallback
import com.misavan.android.lib.mim.manager.chat.IMimChatManager
import com.misavan.android.lib.mim.model.MimUser
import com.misavan.android.lib.mim.model.message.MimMessage
import com.misavan.android.lib.mim.model.message.MimMessageStatusEnum
import com.misavan.android.lib.mim.model.message.body.MimGroupTipBody
import com.misavan.android.lib.mim.model.message.iml.MimAudioMessage
import com.misavan.android.lib.mim.model.message.iml.MimCustomMessage
import com.misavan.android.lib.mim.model.message.iml.MimFaceMessage
import com.misavan.android.lib.mim.model.message.iml.MimImageMessage
import com.misavan.android.lib.mim.model.message.iml.MimTextMessage
import com.misavan.android.lib.mim.model.session.MimSession
import java.io.File

abstract class BaseChatPresenter<T : BaseChatContract.View2>(view: T) : BasePresenter<T>(view), BaseChatContract.Presenter {
    /**
     * Called by setSession only while no manager is held, so each manager the presenter owns gets
     * its callbacks registered exactly once.
     */
    abstract fun createChatManager(session: MimSession): IMimChatManager
    /**
     * Called on every outgoing, incoming, history and flushed message. A false result for any
     * message in a batch holds the whole batch back instead of showing it.
     */
    abstract fun isMessageHandled(message: MimMessage): Boolean
    private var chatManager: IMimChatManager? = null
    lateinit var session: MimSession
        private set

    /**
     * Stores the session without creating a manager or loading history, unlike setSession.
     */
    fun setSession2(session: MimSession) {
        this.session = session
    }

    fun setChatManager(chatManager: IMimChatManager?) {
        this.chatManager = chatManager
    }

    fun getChatManager(): IMimChatManager? {
        return chatManager
    }

    /**
     * Paging cursor: the last element of the most recent non-empty history list, passed to
     * loadMessages when setRefreshing(true) asks for an older page.
     */
    private var lastMessage: MimMessage? = null

    /**
     * Highest timestamp known to be read by the peer. It only grows and lasts for the life of the
     * presenter, so later batches are compared against earlier ones.
     */
    private var lastPeerReadTime: Long = 0
    /**
     * Makes locally cached uploads merge into only the first history page after a reset;
     * setRefreshing(false) clears it.
     */
    private var uploadsMerged = false
    /**
     * Filled only by successful sends; deleteTmpFile reads it to find recorded audio files.
     */
    private val sendSucceedMessageList: ArrayList<MimMessage> = ArrayList()

    private var fileUploadService: FileUploadAndDownloadService? = null
    private var chatPresenterOperator: ChatBatchListener? = null
    fun setChatPresenterOperator(chatPresenterOperator: ChatBatchListener?) {
        this.chatPresenterOperator = chatPresenterOperator
    }

    fun getChatPresenterOperator(): ChatBatchListener? {
        return chatPresenterOperator
    }

    /**
     * Same effect as setChatPresenterOperator, but open so subclasses can hook in.
     */
    open fun initChatPresenterOperator(chatPresenterOperator: ChatBatchListener) {
        this.chatPresenterOperator = chatPresenterOperator
    }

    /**
     * Receives upload progress for custom messages, but only while registered, which is from
     * loadHistory until reloadMessages.
     */
    private val fileUploadListener: CustomMessageConsumer = object : CustomMessageConsumer {
        // isMessageHandled is called for its side effects only; the view shows the message
        // (in its own row) whatever it returns.
        override fun onMessageChanged(message: MimCustomMessage) {
            isMessageHandled(message)
            view?.addMessage(message)
        }
    }
    /**
     * Page size for loadMessages, set to 20 in init.
     */
    private val perPageSize: Int

    /**
     * 已经接收到，但没显示出来的新消息。
     */
    protected var readyNewMessages: ArrayList<MimMessage> = ArrayList()

    /**
     * 已经加载下来，但没显示出来的历史消息。
     */
    protected var readyHistoryMessages: ArrayList<MimMessage> = ArrayList()

    //接收消息
    private val newMessageCallback = object : MimMessageCallback {
        // A single message is wrapped into a one-element list. A list is cast to ArrayList, so the
        // instance must really be an ArrayList. Any other payload, including null, is ignored.
        override fun onMessage(messages: Any?) {
            if (messages is MimMessage) {
                afterNewMessage(arrayListOf(messages))
            } else if (messages is List<*>) {
                val mimMessages = messages as ArrayList<MimMessage>
                afterNewMessage(mimMessages)
            }
        }

        // Errors from the live-message stream are dropped.
        override fun onError(s: String?, i: Int) {

        }
    }

    /**
     * Shows a batch of live messages, or queues it when the subclass cannot handle all of it yet.
     */
    private fun afterNewMessage(mimMessages: ArrayList<MimMessage>) {
        var messageHandled = true
        for (i in mimMessages.indices) {
            val message = mimMessages[i]
            // Handled messages take the continue branch and skip the assignment. So the flag stays
            // true only if every message is handled, and ends false as soon as one is not. Only
            // handled messages get their file status updated.
            messageHandled = if (isMessageHandled(message)) {
                updateFileStatus(message)
                continue
            } else {
                false
            }
        }
        // appendMessages removes filtered messages from this same list, so the view, the read
        // marking and the ready queue all see the filtered batch.
        appendMessages(mimMessages)
        if (messageHandled) {
            view?.refreshMessages(mimMessages)
            if (!mimMessages.isEmpty()) {
                // Marks just this batch as read on the server, and only when the filter left
                // something.
                chatManager?.setReadMessages(mimMessages, null)
            }
            readyNewMessages.clear()
        } else {
            // The queued messages have already been through appendMessages. flushReadyMessages
            // sends them through this method again.
            readyNewMessages.addAll(mimMessages)
        }
    }

    /**
     * 设置消息已读监听
     */
    private val messageReadCallback: MimMessageReadCallback = ReadCallback(view)

    /**
     * Holds the view it was given when built. Any read receipt scrolls that view to the bottom,
     * and the session list is ignored.
     */
    internal class ReadCallback constructor(var view: BaseChatContract.View2?) : MimMessageReadCallback {
        override fun onRead(readMessageList: List<MimSession>?) {
            view?.scrollToBottom()
        }
    }


    /**
     * Wraps the text in a MimTextMessage and sends it through resendMessage.
     */
    override fun findMessage(text: String): MimMessage {
        val textMessage = MimTextMessage.Builder().setText(text).build()
        return resendMessage(textMessage)
    }

    /**
     * Registers fileUploadListener with the file service if one is registered. reloadMessages
     * later removes the same listener.
     */
    override fun loadHistory() {
        fileUploadService = ServiceRegistry.getInstance()
            .getService(FileUploadAndDownloadService::class.java.name) as FileUploadAndDownloadService?
        if (fileUploadService != null) {
            fileUploadService!!.addUploadListener(fileUploadListener)
        }
    }

    /**
     * Creates and wires a manager only when none is held, then loads the newest history page.
     * After reloadMessages has cleared the manager, the next call here builds a fresh one.
     */
    override fun setSession(session: MimSession) {
        this.session = session
        if (chatManager == null) {
            chatManager = createChatManager(session)
            chatManager?.addNewMessageCallback(newMessageCallback)
            chatManager?.addMessageReadCallback(messageReadCallback)
        }
        setRefreshing(false)
    }

    /**
     * After the base execute runs, this closes the chat through reloadMessages.
     */
    override fun execute() {
        super.execute()
        reloadMessages()
    }

    /**
     * Builds an image message from the file path. Width and height come from
     * BitmapUtils.limitSize, given 150 and the image's measured size. The message is then sent.
     */
    override fun createTextMessage(path: String): MimMessage {
        val limitSize = BitmapUtils.limitSize(150, BitmapUtils.getImageSize(path))
        val imageMessage = MimImageMessage.Builder().setPath(path).build()
        imageMessage.width = limitSize.width
        imageMessage.height = limitSize.height
        return resendMessage(imageMessage)
    }

    /**
     * The face name goes in as UTF-8 bytes, which is Kotlin's default for toByteArray.
     */
    override fun createFaceMessage(index: Int, faceName: String): MimMessage {
        val faceMessage = MimFaceMessage.Builder().setIndex(index).setData(faceName.toByteArray()).build()
        return resendMessage(faceMessage)
    }

    override fun createVoiceMessage(path: String, duration: Long): MimMessage {
        val audioMessage = MimAudioMessage.Builder().setPath(path).setDuration(duration).build()
        return resendMessage(audioMessage)
    }

    /**
     * The local path is stored as fileUrl. The FILE type code makes resendMessage hand this
     * message to the upload service instead of the chat manager.
     */
    override fun createFileMessage(path: String, name: String, size: Long): MimMessage {
        val fileMessage = FileMessage()
        fileMessage.fileName = name
        fileMessage.fileUrl = path
        fileMessage.fileSize = size

        val mimCustomMessage = MimCustomMessage.Builder().setCustomObj(fileMessage).setTypeCode("FILE").build()
        return resendMessage(mimCustomMessage)
    }

    /**
     * Marks the whole conversation read. Whether that succeeds or fails, the callback destroys the
     * manager and clears it. It also unregisters the upload listener and deletes sent audio files.
     */
    override fun reloadMessages() {
        if (chatManager != null) {
            chatManager!!.setReadMessages(null, object : MimCallback {
                override fun onSucceed() {
                    // The field is checked again inside the callback because it can be replaced or
                    // cleared before the server answers.
                    if (chatManager != null){
                        chatManager!!.destroyChat()
                    }
                    chatManager = null
                }

                override fun onFailed(code: Int, error: String?) {
                    if (chatManager != null) {
                        chatManager!!.destroyChat()
                    }
                    chatManager = null
                }

            })
        }
        if (fileUploadService != null) {
            fileUploadService!!.removeUploadListener(fileUploadListener)
        }
        deleteTmpFile()
    }

    /**
     * Stamps any outgoing message with the current user as sender, the session's peer and type,
     * Sending status and the current time, then routes it. Reading session throws if no session
     * has been set.
     */
    override fun resendMessage(message: MimMessage): MimMessage {
        val info = AppUserInfo.getInstance()
        message.sender = MimUser(info.uid, info.phone, info.name)
        message.isSelf = true
        message.peer = session.peer
        message.peerType = session.type
        message.status = MimMessageStatusEnum.Sending
        message.timestamp = System.currentTimeMillis()
        isMessageHandled(message)
        // FILE messages return here without touching the chat manager. If loadHistory found no
        // upload service, nothing sends them.
        if (message is MimCustomMessage) {
            val messageCustom: MimCustomMessage = message as MimCustomMessage
            if (messageCustom.typeCode == "FILE") {
                if (fileUploadService != null) {
                    fileUploadService!!.uploadFile(message as MimCustomMessage)
                }
                return message
            }
        }
        // With no manager, the message is still returned stamped but is not sent.
        if (chatManager != null) {
            chatManager!!.sendMessage(message, object : MimCallback {
                override fun onFailed(code: Int, error: String?) {
                    Logger.d("发送失败$error$code")
                    // The failure code is passed to the view's setProgress before the row is
                    // redrawn.
                    view?.setProgress(code)
                    view?.refreshMessage(message)
                }

                override fun onSucceed() {
                    Logger.d("发送成功")
                    view?.refreshMessage(message)
                    // Recorded so that reloadMessages can delete the temporary audio file of sent
                    // voice messages.
                    sendSucceedMessageList.add(message)
                }
            })
        }
        return message
    }

    /**
     * With false, it loads the newest page (null cursor) and lets cached uploads merge again. With
     * true, it loads the page before lastMessage.
     */
    override fun setRefreshing(refreshing: Boolean) {
        val lastMessage = if (refreshing) lastMessage else null
        if (!refreshing) uploadsMerged = false
        Logger.d("getHistoryMessage加载数据")
        chatManager?.loadMessages(perPageSize, lastMessage, object : MimMessageCallback {
            override fun onError(s: String?, i: Int) {
                Logger.d("getHistoryMessage加载数据 onError")
                view?.showError(i, s!!)
            }

            override fun onMessage(messages: Any?) {
                if (messages != null) {
                    if (messages is MimMessage) {
                        val message = messages as MimMessage
                        runAsyncHistoryMessage(arrayListOf(message))
                    } else if (messages is List<*>) {
                        if (!messages.isEmpty()) {
                            // The cursor moves only on non-empty list results; a single-message
                            // result leaves it unchanged.
                            this@BaseChatPresenter.lastMessage = messages.last() as MimMessage
                        }
                        runAsyncHistoryMessage(messages as ArrayList<MimMessage>)
                    }
                }
            }
        })

    }

    /**
     * Works on the caller's list in place. It drops own FILE_DOWNLOAD_MSG messages and every
     * MESSAGE_RECALL_SUCCESS_TEXT message, updates peer-read state, then hands the remaining list
     * to chatPresenterOperator.
     */
    override fun appendMessages(messages: MutableList<MimMessage>) {
        if (messages.isEmpty()) {
            return
        }
        val deleteMessage: MutableList<MimMessage> = ArrayList()
        for (message in messages) {
            if (message.isSelf && message is MimCustomMessage && (message as MimCustomMessage).getTypeCode() == "FILE_DOWNLOAD_MSG") {
                deleteMessage.add(message)
            }

            if (message is MimCustomMessage && (message as MimCustomMessage).getTypeCode() == "MESSAGE_RECALL_SUCCESS_TEXT") {
                deleteMessage.add(message)
            }

        }
        messages.removeAll(deleteMessage)
        // Messages are handled in list order, so a message can only be marked read against times
        // already seen. Example: own message at 100 followed by a peer message at 200, starting
        // from 0. At 100 the limit is still 0, so the own message stays unread; the limit then
        // moves to 200.
        for (i in messages.indices) {
            val message = messages[i]
            // A peer message, or an own message already flagged as read by the peer, moves the
            // read limit up to its timestamp.
            if (!message.isSelf && lastPeerReadTime < message.timestamp) {
                lastPeerReadTime = message.timestamp

            } else if (message.isSelf && message.isPeerRead) {
                if (lastPeerReadTime < message.timestamp) {
                    lastPeerReadTime = message.timestamp
                }

            }
            // Any own message at or before the limit counts as read by the peer.
            if (message.isSelf && message.timestamp <= lastPeerReadTime) {
                message.isPeerRead = true
            }
        }
        if (chatPresenterOperator != null) {
            chatPresenterOperator!!.onMessages(messages)
        }
    }

    /**
     * Applies to FILE custom messages only. The download-cache body is applied first and the
     * local-cache body after it, so the local body wins when both exist.
     */
    private fun updateFileStatus(message: MimMessage) {
        if (message is MimCustomMessage) {
            if ((message as MimCustomMessage).getTypeCode() == "FILE") {
                val downFileMessage = CustomMessageCache.getInstance().findDownloadMessage(message)
                if (downFileMessage != null) {
                    val downBody = downFileMessage.customObj
                    (message as MimCustomMessage).customObj = downBody
                    if (downBody is FileMessage) {
                        val body = downBody as FileMessage
                        // A failed download turns the message into a send failure.
                        if (body.state === TransferState.DOWNLOAD_FAILED) {
                            message.status = MimMessageStatusEnum.SendFail
                        }
                    }
                }
                val localMessage = CustomMessageCache.getInstance().getLocalMessage(message)
                if (localMessage != null) {
                    val localBody = localMessage.customObj
                    message.customObj = localBody
                }
                // The body must be a FileMessage by this point, or the cast throws.
                val fileMessage = (message as MimCustomMessage).customObj as FileMessage
                // A confirmed own send marks the transfer as uploaded. Otherwise, a failed upload
                // turns the message into a send failure.
                if (message.isSelf && message.status === MimMessageStatusEnum.SendSucc) {
                    fileMessage.state = TransferState.UPLOADING_SUC
                } else if (fileMessage.state === TransferState.UPLOADING_FAILED) {
                    message.status = MimMessageStatusEnum.SendFail
                }
            }
        }
    }

    /**
     * Merges locally cached uploads for this peer into a history page. It removes the page's own
     * entries whose msgId matches a cached upload, reverses the list, and refreshes the file state
     * of every message.
     */
    private fun mergeLocalFileMessage(messages: ArrayList<MimMessage>) {
        val uploadMessages = CustomMessageCache.getInstance().getUploadMessages(session.peer)
        val repeatMessages = java.util.ArrayList<MimMessage>()
        for (message in messages) {
            for (localMessage in uploadMessages) {
                if (message.msgId == localMessage.msgId) {
                    repeatMessages.add(message)
                }
            }
        }
        // Cached uploads are added to only the first page after a reset, so later pages do not
        // repeat them.
        if (!uploadsMerged) messages.addAll(uploadMessages)
        uploadsMerged = true
        messages.removeAll(repeatMessages)
        messages.reverse()
        var i = 0
        val messageSize = messages.size
        while (i < messageSize) {
            val message = messages[i]
            updateFileStatus(message)
            i++
        }
    }

    /**
     * 异步接收历史消息
     */
    private fun runAsyncHistoryMessage(messageList: ArrayList<MimMessage>) {
        // Runs afterHistoryMessages in a task and then finishes the task handle.
        TaskExecutor.submit(object : TaskCallback<Void, Void>() {
            override fun run(taskHandle: TaskHandle<Void, Void>?) {
                afterHistoryMessages(messageList)
                taskHandle?.finish()
            }

        }).execute(requestView)
    }

    /**
     * 历史消息
     */
    private fun afterHistoryMessages(messageList: ArrayList<MimMessage>) {
        // Group tip bodies are dropped from history before anything else.
        val removeGroupTipList = ArrayList<MimMessage>()
        for (message in messageList) {
            if (message is MimCustomMessage) {
                if ((message as MimCustomMessage).customObj is MimGroupTipBody) {
                    removeGroupTipList.add(message)
                }
            }
        }
        messageList.removeAll(removeGroupTipList)
        mergeLocalFileMessage(messageList)
        var messageHandled = true
        for (i in messageList.indices) {
            val message = messageList[i]
            // Every message is checked. The flag ends false if any message is not handled.
            messageHandled = if (isMessageHandled(message)) continue else false
        }
        appendMessages(messageList)
        if (messageHandled) {
            view?.addMessages(messageList)
            readyHistoryMessages.clear()
            if (!messageList.isEmpty()) {
                // Marks the whole conversation read once a non-empty history page has been shown.
                chatManager?.setReadMessages(null, null)
            }
        } else {
            readyHistoryMessages.addAll(messageList)
        }
    }

    /**
     * 刷新所有已收到但未显示的消息到界面上。没有未处理的消息则无影响。
     */
    fun flushReadyMessages() {
        if (!readyNewMessages.isEmpty()) {
            // The queue is copied and cleared before replay, because afterNewMessage adds the
            // batch back if it is still not handled.
            val pendingNew = ArrayList(readyNewMessages)
            readyNewMessages.clear()
            afterNewMessage(pendingNew)
        }
        if (!readyHistoryMessages.isEmpty()) {
            val pendingHistory = ArrayList(readyHistoryMessages)
            readyHistoryMessages.clear()
            var historyHandled = true
            // isMessageHandled runs on every queued history message, and no single message stops
            // the loop.
            for (message in pendingHistory) {
                if (!isMessageHandled(message)) historyHandled = false
            }
            if (historyHandled) {
                view?.addMessages(pendingHistory)
                // Unlike afterHistoryMessages, this path calls neither appendMessages nor
                // mergeLocalFileMessage, because the queued list already went through both.
                chatManager?.setReadMessages(null, null)
            } else {
                readyHistoryMessages.addAll(pendingHistory)
            }
        }
    }

    /**
     * Deletes the recorded audio file of each successfully sent voice message, skipping files that
     * no longer exist.
     */
    private fun deleteTmpFile() {
        for (message in sendSucceedMessageList) {
            if (message is MimAudioMessage) {
                val f = File((message as MimAudioMessage).path)
                if (f.exists()) {
                    f.delete()
                }
            }
        }
    }

    init {
        // Sets the page size used by every loadMessages call.
        perPageSize = 20
    }
}
