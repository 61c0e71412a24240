/*
 * Reuses the sole-chat fragment but gives it a message adapter whose methods do nothing or return
 * empty defaults.
 */
package app.chat.detail;

import androidx.annotation.NonNull;

import app.chat.listener.MessageAdapter;
import app.chat.ui.sole.SoleChatFragment;

public class DetailMessagesFragment extends SoleChatFragment {

    @Override
    public void initView() {
        super.initView();
    }

    @NonNull
    @Override
    public MessageAdapter createChatUiOperator() {
        return new NoOpMessageUi();
    }

}
