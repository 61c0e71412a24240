/*
 * Contract for rendering session list items: an implementation fills the given holders from the
 * sessions adapter inside the message fragment, can be reset, and reports its view type.
 */
package app.chat.listener;

import com.misavan.android.lib.mim.model.session.MimSession;
import com.misavan.android.lib.mim.ui.session.SessionHolders;
import com.misavan.android.lib.mim.ui.session.SessionsListAdapter;

import app.chat.input.menu.kind.MessageFragment;

/**
 * @Description:会话内容绑定的适配器
 */
public interface SessionAdapter {

    void bindView(SessionHolders holders, SessionsListAdapter<? extends MimSession> adapter,
                  MessageFragment context);

    void reset();

    int getViewType();


}
