/*
 * A MessageAdapter in which every method is a stub. The binding, styling and item setters do
 * nothing, the view type is 0, no further loading is offered, and no message is reported as having
 * content. It serves as the adapter for DetailMessagesFragment.
 */
package app.chat.detail;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misavan.android.lib.mim.model.message.MimMessage;
import com.misavan.android.lib.mim.ui.chat.MessageHolders;
import com.misavan.android.lib.mim.ui.chat.MessagesListStyle;

import app.chat.input.menu.ChatMenuItem;
import app.chat.input.menu.MediaEntry;
import app.chat.input.menu.mapping.BaseChatFragment;
import app.chat.listener.MessageAdapter;

import java.util.List;

public class NoOpMessageUi implements MessageAdapter {


    @Override
    public int getViewType() {
        // Always reports view type 0, whatever message is shown.
        return 0;
    }

    @Override
    public void bindView(View baseView, MimMessage message, BaseChatFragment chatFragment) {

    }

    @Override
    public void bindStatus(MimMessage message, BaseChatFragment chatFragment) {

    }

    @Override
    public void setHolders(@NonNull MessageHolders holders) {

    }

    @Override
    public void setStyle(MessagesListStyle style) {

    }

    @Override
    public void setItems(List<MediaEntry> mediaEntries) {

    }

    @Override
    public void bindFooter(View baseView, MimMessage message, BaseChatFragment chatFragment) {

    }

    @Override
    public void appendItems(List<ChatMenuItem> list) {

    }

    @Override
    public boolean canLoadMore() {
        // Returning false tells the caller that no further messages can be loaded through this
        // adapter.
        return false;
    }

    @Override
    public boolean hasContentFor(@Nullable MimMessage message, byte type) {
        // Reports no content for any message or type, including a null message.
        return false;
    }
}
