/*
 * Shows a received image message. After the base image holder binds, a custom message carrying an
 * ImageMessage is rebuilt as a MimImageMessage, with the image URL as its path and a size limited
 * by BitmapUtils. The base holder's imageLoader then draws it into the image view.
 */
package app.chat.holders;

import android.view.View;

import com.misavan.android.lib.mim.model.message.MimMessage;
import com.misavan.android.lib.mim.model.message.iml.MimCustomMessage;
import com.misavan.android.lib.mim.model.message.iml.MimImageMessage;
import com.misavan.android.lib.mim.ui.chat.MessageHolders;

import app.chat.model.ImageMessage;
import app.image.BitmapUtils;
import app.image.BitmapUtils.ImageSize;
import app.util.Logger;

public class IncomingImageViewHolder extends MessageHolders.IncomingImageMessageViewHolder<MimMessage> {

    public IncomingImageViewHolder(View itemView, Object payload) {
        super(itemView, payload);
    }

    @Override
    public void onBind(MimMessage message) {
        super.onBind(message);

        Logger.d("调用该方法");
        if (message instanceof MimCustomMessage) {
            Object obj = ((MimCustomMessage) message).getCustomObj();
            if (obj instanceof ImageMessage) {
                ImageMessage imgMsg = (ImageMessage) obj;
                // Width and height come from the ImageMessage and are passed through
                // BitmapUtils.limitSize with a bound of 150 before the loader sees them.
                ImageSize newSize = BitmapUtils.limitSize(150, new ImageSize(imgMsg.getWidth(), imgMsg.getHeight()));
                MimImageMessage msg = new MimImageMessage.Builder()
                        .setPath(imgMsg.getUrl())
                        .build();
                msg.setWidth(newSize.getWidth());
                msg.setHeight(newSize.getHeight());
                imageLoader.loadImage(image, msg, null);
            }
        }

    }

}
