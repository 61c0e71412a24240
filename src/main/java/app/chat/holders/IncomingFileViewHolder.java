/*
 * Renders a received file message inside a chat list row. initView caches the row's widgets and
 * caps the progress bar at 100, and onBind fills them from the FileMessage carried inside a
 * MimCustomMessage. The transfer state picks the layout: a progress bar while downloading,
 * otherwise the file size plus a coloured status line for downloaded, failed or not yet
 * downloaded. Messages that are not custom, or that carry another object, get only the generic
 * file icon.
 */
package app.chat.holders;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrorio.android.core.net.imageloader.base.SimpleImageView;
import com.misavan.android.lib.mim.model.message.MimMessage;
import com.misavan.android.lib.mim.model.message.iml.MimCustomMessage;
import com.misavan.android.lib.mim.ui.chat.MessageHolders;
import com.misavan.android.lib.mim.ui.chat.MessagesListStyle;

import androidx.core.content.ContextCompat;

import app.cache.FileSizeFormatter;
import app.chat.ResourceIds;
import app.chat.model.FileMessage;
import app.task.image.loader.ImageLoader2;

public class IncomingFileViewHolder extends MessageHolders.BaseIncomingMessageViewHolder<MimMessage> {

    public TextView downloadStatusTv;
    public TextView fileNameTv;
    public TextView fileSizeTv;
    public ProgressBar progressBar;
    public SimpleImageView fileImageIv;

    public IncomingFileViewHolder(View itemView, Object payload) {
        super(itemView, payload);
    }

    @Override
    public void applyStyle(MessagesListStyle style) {

        super.applyStyle(style);

        // When the layout has a bubble it gets the incoming-file drawable from the style; without
        // one the call is skipped.
        if (bubble != null) {
            bubble.setBackground(style.getIncomingFileBubbleDrawable());
        }

    }

    @Override
    public void initView() {
        super.initView();

        fileNameTv = (TextView) itemView.findViewById(ResourceIds.IdRes.tv_message_file_name);
        fileSizeTv = (TextView) itemView.findViewById(ResourceIds.IdRes.tv_message_file_size);
        progressBar = (ProgressBar) itemView.findViewById(ResourceIds.IdRes.pb_message_file);
        // A max of 100 matches onBind, which scales the fractional progress by 100.
        progressBar.setMax(100);
        downloadStatusTv = (TextView) itemView.findViewById(ResourceIds.IdRes.tv_message_file_download);
        fileImageIv = (SimpleImageView) itemView.findViewById(ResourceIds.IdRes.iv_message_image);

    }

    @Override
    public void onBind(MimMessage message) {
        super.onBind(message);
        // The generic file icon is loaded before any type check, so every message bound here shows
        // it, even one whose payload is not a FileMessage.
        ImageLoader2.getInstance()
                .load(ResourceIds.GroupDefaults.mim_icon_message_file)
                .into(fileImageIv);

        if (message instanceof MimCustomMessage) {

            Object obj = ((MimCustomMessage) message).getCustomObj();

            if (obj instanceof FileMessage) {

                FileMessage fileMessage = (FileMessage) obj;
                fileSizeTv.setText(FileSizeFormatter.formatSize(fileMessage.getFileSize()));
                fileNameTv.setText(fileMessage.getFileName());

                // Each branch sets the visibility of all three transfer widgets, so a reused row
                // never keeps the layout of the message bound before it.
                if (fileMessage.getState() == FileMessage.TransferState.DOWNLOADING) {
                    fileSizeTv.setVisibility(View.GONE);
                    downloadStatusTv.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    // Progress is a fraction scaled to the bar's 0 to 100 range; the cast
                    // truncates, so 0.425 shows as 42.
                    progressBar.setProgress((int) (fileMessage.getProgress() * 100));
                } else {
                    progressBar.setVisibility(View.GONE);
                    fileSizeTv.setVisibility(View.VISIBLE);
                    downloadStatusTv.setVisibility(View.VISIBLE);

                    if (fileMessage.getState() == FileMessage.TransferState.DOWNLOAD_SUC) {

                        downloadStatusTv.setText(ResourceIds.ResString.ml_chat_file_download_succeed);
                        downloadStatusTv.setTextColor(ContextCompat.getColor(downloadStatusTv.getContext(), ResourceIds.ColorRes.warm_grey));
                    } else {
                        // Failed downloads get the blue colour; success and every other state that
                        // is not downloading use warm grey, each with its own text.
                        if (fileMessage.getState() == FileMessage.TransferState.DOWNLOAD_FAILED) {

                            downloadStatusTv.setText(ResourceIds.ResString.ml_chat_file_download_failed);
                            downloadStatusTv.setTextColor(ContextCompat.getColor(downloadStatusTv.getContext(), ResourceIds.ColorRes.ml_sea_blue));

                        } else {

                            downloadStatusTv.setText(ResourceIds.ResString.ml_chat_file_not_download);
                            downloadStatusTv.setTextColor(ContextCompat.getColor(downloadStatusTv.getContext(), ResourceIds.ColorRes.warm_grey));
                        }
                    }
                }
            }
        }

    }

}
