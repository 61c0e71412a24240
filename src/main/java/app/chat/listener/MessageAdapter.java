/*
 * Contract for rendering one chat message in the list. An implementation binds the content, status
 * and footer against the hosting chat fragment. It also takes holder, style and menu entries from
 * the list, and reports its view type, whether more can load, and whether it has content for a
 * message and type.
 */
package app.chat.listener;

import android.view.View;

import app.chat.input.menu.ChatMenuItem;
import app.chat.input.menu.MediaEntry;
import app.chat.input.menu.mapping.BaseChatFragment;

import com.misavan.android.lib.mim.model.message.MimMessage;
import com.misavan.android.lib.mim.ui.chat.MessageHolders;
import com.misavan.android.lib.mim.ui.chat.MessagesListStyle;

import java.util.List;

/**
 * @Description:消息内容绑定的适配器
 */
public interface MessageAdapter {

    /**
     * 绑定view
     */
    void bindView(View view, MimMessage message, BaseChatFragment baseActivity);

    void bindStatus(MimMessage mimMessage, BaseChatFragment baseActivity);

    void setHolders(@org.jetbrains.annotations.NotNull MessageHolders holders);

    void setStyle(MessagesListStyle style);

    void setItems(List<MediaEntry> holders);

    void bindFooter(View view, MimMessage message, BaseChatFragment baseActivity);

    void appendItems(List<ChatMenuItem> list);

    boolean canLoadMore();

    int getViewType();

    /**
     * The message may be null, as its annotation allows, and the view type is passed as a byte
     * although getViewType returns an int.
     */
    boolean hasContentFor(@org.jetbrains.annotations.Nullable MimMessage message, byte viewType);
}
