/*
 * Declares the view and presenter sides of per-message actions in a chat list. The presenter
 * handles item clicks, long clicks and selections, and binds item and footer views for a session.
 * The view adds or removes messages, plays audio, shows a toast and dismisses the menu.
 */
package app.chat.input.menu.mapping

import android.view.View
import com.misavan.android.lib.mim.model.message.MimMessage
import com.misavan.android.lib.mim.model.message.iml.MimAudioMessage
import com.misavan.android.lib.mim.model.session.MimSession
import app.request.view.NamedTask
import app.request.view.RequestView

class BaseChatOperationContract {
        interface View2 : RequestView {
            fun addMessage(message: MimMessage)
            fun onAudioPlay(audioMessage: MimAudioMessage)
            fun removeMessage(message: MimMessage)
            fun showToast2(content: String)
            fun dismissMenu()
        }

        interface Presenter : NamedTask {
            fun handleItemClick(view: View, message: MimMessage)
            /**
             * The returned Boolean follows Android's long-click convention, where true marks the
             * event as consumed.
             */
            fun handleItemLongClick(view: View, message: MimMessage): Boolean
            fun handleItemSelect(view: View, message: MimMessage)
            fun setSession(session: MimSession)
            fun clearState()
            fun bindView(view: View, message: MimMessage)
            fun bindFooter(view: View, message: MimMessage)
        }
    }
