package app.chat.group.mention

import android.text.Editable
import app.chat.input.menu.mapping.BaseChatContract
import app.chat.model.contact.ContactSearchBean
import com.misavan.android.lib.mim.model.message.MimMessage

/**
 * Group-chat contract: the screen shows the group it entered; the presenter builds the messages
 * that mention members.
 */
class GroupChatContract {
    interface View2 : BaseChatContract.View2 {
        fun showGroupInfo(group: ContactSearchBean)
    }

    interface Presenter : BaseChatContract.Presenter {
        fun deleteAtBody(text: Editable)
        fun createAtMessage(atUserIds: List<String>, text: String): MimMessage
    }
}
