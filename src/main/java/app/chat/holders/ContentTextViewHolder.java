/*
 * Shows a message's content text in a list row: initView looks up the tv_content label once, and
 * onBind writes the message's content text into it on each bind, skipping the write when the
 * layout lacks that label.
 */
package app.chat.holders;

import android.view.View;
import android.widget.TextView;

import com.misavan.android.lib.mim.model.message.MimMessage;
import com.misavan.android.lib.mim.ui.chat.MessageHolders;

import app.chat.ResourceIds;

public class ContentTextViewHolder extends MessageHolders.BaseMessageViewHolder<MimMessage> {

    public TextView contentLabel;

    public ContentTextViewHolder(View itemView, Object payload) {
        super(itemView, payload);
    }

    @Override
    public void initView() {
        contentLabel = (TextView) itemView.findViewById(ResourceIds.IdRes.tv_content);
    }

    @Override
    public void onBind(MimMessage message) {
        if (contentLabel != null) {
            contentLabel.setText(message.getContentText());
        }

    }
}
