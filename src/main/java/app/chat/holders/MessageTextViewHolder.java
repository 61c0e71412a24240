/*
 * Binds a message's content text to the messageTv label: initView looks the label up once and
 * onBind sets the text, so initView must run before onBind or the label is still null.
 */
package app.chat.holders;

import android.view.View;
import android.widget.TextView;

import com.misavan.android.lib.mim.model.message.MimMessage;
import com.misavan.android.lib.mim.ui.chat.MessageHolders;

import app.chat.ResourceIds;

public class MessageTextViewHolder extends MessageHolders.BaseMessageViewHolder<MimMessage>
{

    public TextView messageLabel;

    public MessageTextViewHolder(View itemView)
    {
        super(itemView);
    }

    @Override
    public void initView()
    {
        messageLabel = (TextView) itemView.findViewById(ResourceIds.IdRes.messageTv);
    }

    @Override
    public void onBind(MimMessage message)
    {
        messageLabel.setText(message.getContentText());
    }
}
