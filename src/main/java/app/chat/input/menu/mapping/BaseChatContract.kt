/*
 * Declares the two sides of a chat screen. The presenter builds each kind of outgoing message
 * (face, text, voice, file or a resend), loads history, holds the session and looks up messages by
 * id. The view receives added or refreshed messages, errors, progress and scroll requests. Both
 * sides extend the shared request interfaces.
 */
package app.chat.input.menu.mapping

import com.misavan.android.lib.mim.model.message.MimMessage
import com.misavan.android.lib.mim.model.session.MimSession
import app.request.view.NamedTask
import app.request.view.RequestView

class BaseChatContract {

        interface View2 : RequestView {
            fun showError(errorCode: Int, errorMessage: String)
            fun addMessage(message: MimMessage)
            fun addMessages(messages: MutableList<MimMessage>)
            fun refreshMessage(message: MimMessage)
            fun refreshMessages(messages: List<MimMessage>)
            fun setProgress(progress: Int)
            fun scrollToBottom()
            fun refreshList()
        }

        interface Presenter : NamedTask {
            fun createFaceMessage(index: Int, faceName: String): MimMessage
            fun resendMessage(msg: MimMessage): MimMessage
            fun createTextMessage(content: String): MimMessage
            fun createVoiceMessage(path: String, duration: Long): MimMessage
            fun createFileMessage(path: String, name: String, size: Long): MimMessage
            fun loadHistory()
            fun setSession(session: MimSession)
            fun appendMessages(messages: MutableList<MimMessage>)
            fun setRefreshing(refreshing: Boolean)
            /**
             * The return type is non-null, so an implementation must either return a message or
             * throw when no message matches the id.
             */
            fun findMessage(messageId: String): MimMessage
            fun reloadMessages()
        }
    }
