/*
 * Declares the view and presenter halves of the session-list screen. The presenter loads, deletes,
 * pins and refreshes sessions, and reports back through the view's callbacks for opening a chat,
 * list updates, error codes and connection status.
 */
package app.chat.input.menu.kind

import android.content.Context
import app.chat.model.SessionEntry
import app.request.view.NamedTask
import app.request.view.RequestView

class MessageContract {
    interface View2 : RequestView {
        fun startChat(session: SessionEntry)
        fun onSessionChanged(session: SessionEntry, top: Boolean, position: Int)
        fun handleCode(code: Int)
        fun updateSession(list: List<SessionEntry>)
        fun showImStatusLayout(status: Int)
    }

    interface Presenter : NamedTask {
        fun init(context: Context)
        fun deleteSession(session: SessionEntry)
        fun setSessionTop(session: SessionEntry, top: Boolean, position: Int)
        fun refreshSessions(context: Context?)
    }
}
