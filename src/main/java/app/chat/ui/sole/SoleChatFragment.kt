/*
 * Provides the one-to-one chat screen on top of the shared chat fragment. It replaces the outgoing
 * text, image, face and audio layouts with variants whose names end in _read. It registers
 * incoming and outgoing file holders for content type 32, and builds a Sole session for peer. It
 * then installs a SoleChatPresenter and a ChatMessageUiOperator.
 */
package app.chat.ui.sole

import app.chat.ResourceIds
import app.chat.holders.IncomingFileViewHolder
import app.chat.holders.OutcomingFileViewHolder
import app.chat.input.menu.mapping.BaseChatFragment
import app.chat.listener.MessageAdapter
import app.chat.ui.ChatMessageUiOperator
import com.misavan.android.lib.mim.model.session.MimSession
import com.misavan.android.lib.mim.model.session.MimSessionTypeEnum
import com.misavan.android.lib.mim.ui.chat.MessageHolders

open class SoleChatFragment : BaseChatFragment<SoleChatPresenter, SoleChatContract.View2>(),
        SoleChatContract.View2 {


    override fun customMessageHolders(messageHolders: MessageHolders) {

        //自定义发件箱 已读
        messageHolders.setOutcomingTextLayout(ResourceIds.LayoutRes.mim_item_outcoming_text_message_read)
                .setOutcomingImageLayout(ResourceIds.LayoutRes.mim_item_outcoming_image_message_read)
              .setOutcomingFaceLayout(ResourceIds.LayoutRes.mim_item_outcoming_face_message_read)
                .setOutcomingAudioLayout(ResourceIds.LayoutRes.mim_item_outcoming_audio_message_read)
        // Content type 32 routes both incoming and outgoing messages to the file view holders, and
        // the outgoing holder uses the _read file layout.
        messageHolders.registerContentType(32.toByte(),  //文件
                        IncomingFileViewHolder::class.java,
                        ResourceIds.LayoutRes.mim_item_incoming_file_message,
                        OutcomingFileViewHolder::class.java,
                        ResourceIds.LayoutRes.mim_item_outcoming_file_message_read,
                        this)
    }




    override fun getSession(): MimSession {
        return MimSession.create(MimSessionTypeEnum.Sole, peer)
    }

    override fun createChatUiOperator(): MessageAdapter {
        return ChatMessageUiOperator()
    }

    override fun initPresenter() {
        super.initPresenter()
        // The presenter takes this fragment as its view, and it is set only after the base
        // initPresenter() has run.
        setPresenter(SoleChatPresenter(this))
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
