/*
 * When sessions load, inserts a synthetic mission session at the head of the list. Its last
 * message text is read from shared preferences under MessageFragment.missionKey, with a default
 * used when that key is absent. The other callbacks do nothing, and isVisible always returns
 * false.
 */
package app.chat.ui

import com.misavan.android.lib.mim.model.message.iml.MimTextMessage
import com.misavan.android.lib.mim.model.session.MimSession
import app.chat.model.SessionEntry
import app.chat.listener.SessionCallback
import app.chat.input.menu.kind.MessageFragment
import app.prefs.SharedPrefUtil

class TaskSessionOperator : SessionCallback {
    override fun onSessionsLoaded(list: ArrayList<SessionEntry>) {
        val model = SessionEntry()
        model.category = SessionEntry.SessionCategory.MISSION

        val lastMessage = MimTextMessage.Builder().setText(
            SharedPrefUtil.getInstance().getString(
                MessageFragment.missionKey,
                "0个任务需要处理"
            )
        ).build() as MimTextMessage

        // Stamped with the load time, so the entry shows the current time on every load.
        lastMessage.timestamp = System.currentTimeMillis()
        model.setLastMessage(lastMessage)
        model.name = "任务"
        // Index 0 puts the mission entry ahead of every loaded session.
        list.add(0, model)
    }

    override fun onSessionChanged(item: SessionEntry?, top: Boolean) {

    }

    override fun isVisible(model: MimSession): Boolean {
        return false
    }
}
