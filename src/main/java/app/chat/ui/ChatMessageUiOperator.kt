/*
 * Message adapter for the chat screen that forwards view and footer binding to the fragment's
 * operation presenter. It also fills the media entry list with four input types and the menu list
 * with three pick sources. Status binding, holders and style do nothing, hasContentFor always
 * reports false, and loading more is always allowed.
 */
package app.chat.ui

import android.view.View
import app.chat.input.menu.ChatMenuItem
import app.chat.input.menu.InputType
import app.chat.input.menu.MediaEntry
import app.chat.input.menu.PickSource
import app.chat.input.menu.mapping.BaseChatFragment
import app.chat.input.menu.mapping.BaseChatPresenter
import app.chat.listener.MessageAdapter
import com.misavan.android.lib.mim.model.message.MimMessage
import com.misavan.android.lib.mim.ui.chat.MessageHolders
import com.misavan.android.lib.mim.ui.chat.MessagesListStyle

class ChatMessageUiOperator : MessageAdapter {

    override fun getViewType(): Int = 0

    override fun bindView(
        view: View,
        message: MimMessage?,
        fragment: BaseChatFragment<out BaseChatPresenter<*>, *>?) {
        // Both arguments must be non-null. A null fragment makes the safe call yield null and the
        // !! throws, and a null message throws on message!!.
        fragment?.operationPresenter!!.bindView(view, message!!)
    }

    override fun bindStatus(
        message: MimMessage?,
        fragment: BaseChatFragment<out BaseChatPresenter<*>, *>?) {
    }

    override fun hasContentFor(message: MimMessage?, type: Byte): Boolean {
        return false
    }

    override fun bindFooter(
        view: View,
        mimMessage: MimMessage,
        fragment: BaseChatFragment<out BaseChatPresenter<*>, *>?) {
        // A null fragment throws here in the same way as in bindView.
        fragment?.operationPresenter!!.bindFooter(view, mimMessage)
    }

    override fun canLoadMore(): Boolean {
        return true
    }

    override fun setHolders(holders: MessageHolders) {
    }

    override fun setStyle(style: MessagesListStyle?) {
    }

    /**
     * Appends after any existing entries, in the order MORE, AUDIO, EMOJ, BIG_EMOJ.
     */
    override fun setItems(list: MutableList<MediaEntry>) {
        list.add(
            MediaEntry(
                InputType.MORE
        ))
        list.add(
            MediaEntry(
                InputType.AUDIO
            )
        )
        list.add(
            MediaEntry(
                InputType.EMOJ
            )
        )
        list.add(
            MediaEntry(
                InputType.BIG_EMOJ
            )
        )
    }

    /**
     * Appends after existing items, in the order take photo, picture selector, select file.
     */
    override fun appendItems(list: MutableList<ChatMenuItem>) {
        list.add(
            ChatMenuItem(
                PickSource.TAKE_PHOTO
            )
        )
        list.add(
            ChatMenuItem(
                PickSource.PICTURE_SELECTOR
            )
        )
        list.add(
            ChatMenuItem(
                PickSource.SELECT_FILE
            )
        )
    }

}
