/*
 * Session list adapter that sets the row layout and holder class, then wires three click targets
 * on each row to the message fragment. The content area starts the chat, the delete button shows
 * the delete dialog, and the top button toggles whether the session is pinned. getViewType returns
 * a drawable resource id as its view type.
 */
package app.chat.ui

import android.view.View
import app.chat.R
import app.chat.holders.SessionViewHolder
import app.chat.model.SessionEntry
import app.chat.listener.SessionAdapter
import app.chat.input.menu.kind.MessageFragment
import com.misavan.android.lib.mim.model.session.MimSession
import com.misavan.android.lib.mim.ui.session.SessionHolders
import com.misavan.android.lib.mim.ui.session.SessionsListAdapter

class DefaultSessionUIOperator : SessionAdapter {
    override fun getViewType(): Int = R.drawable.ic_no_message

    override fun reset() {

    }

    override fun bindView(
        sessionHolders: SessionHolders,
        rows: SessionsListAdapter<out MimSession>,
        messageFragment: MessageFragment) {
        // The out-projected adapter cannot accept a listener typed for MimSession, so it is cast
        // to the invariant type before the listeners are registered.
        @Suppress("UNCHECKED_CAST") val adapter = rows as SessionsListAdapter<MimSession>
        sessionHolders.setHolderConfig(
            R.layout.ml_chat_session_item_session,
            SessionViewHolder::class.java,
            null)

        adapter.registerViewClickListener(R.id.layout_session_content,
            object : SessionsListAdapter.OnSessionViewClickListener<MimSession> {
                override fun onSessionViewClick(view: View, session: MimSession?) {
                    // Assumes each session is a SessionEntry. Any other MimSession, or null, makes
                    // this cast throw.
                    messageFragment.startChat(session as SessionEntry)
                }
            })

        adapter.registerViewClickListener(R.id.tv_session_del,
            object : SessionsListAdapter.OnSessionViewClickListener<MimSession> {
                override fun onSessionViewClick(view: View, session: MimSession?) {
                    // Same SessionEntry assumption as the content click.
                    val item = session as SessionEntry
                    messageFragment.showDelDialog(item)
                }
            })

        adapter.registerViewClickListener(R.id.tv_session_top,
            object : SessionsListAdapter.OnSessionViewClickListener<MimSession> {
                override fun onSessionViewClick(view: View, session: MimSession?) {
                    val item = session as SessionEntry
                    // Passing the inverse of isTop makes each tap toggle the pin. The row position
                    // is looked up by peer when the click happens, so it matches the list's
                    // current order.
                    messageFragment.presenter.setSessionTop(item, !item.isTop, adapter.getPositionByPeer(item.peer))
                }
            })
    }

}
