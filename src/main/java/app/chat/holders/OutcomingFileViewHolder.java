/*
 * Renders a sent file message in a chat list row. initView caches the file widgets, and onBind
 * fills them from a FileMessage wrapped in a MimCustomMessage, hiding the download status line
 * first. An upload or download in progress shows only the progress bar. Otherwise the file size
 * returns; a failed upload is marked by the base holder's status widget, and a failed download
 * reuses the blue download-failed text. Messages without a FileMessage payload get only the
 * generic file icon.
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

public class OutcomingFileViewHolder extends MessageHolders.BaseOutcomingMessageViewHolder<MimMessage> {

    public TextView downloadStatusTv;
    public TextView fileNameTv;
    public TextView fileSizeTv;
    public ProgressBar progressBar;
    public SimpleImageView fileImageIv;

    public OutcomingFileViewHolder(View itemView, Object payload) {
        super(itemView, payload);
    }

    @Override
    public void applyStyle(MessagesListStyle style) {

        super.applyStyle(style);

        // The outgoing-file drawable from the style is applied only when the layout includes a
        // bubble.
        if (bubble != null) {
            bubble.setBackground(style.getOutcomingFileBubbleDrawable());
        }

    }

    @Override
    public void initView() {
        super.initView();

        fileNameTv = (TextView) itemView.findViewById(ResourceIds.IdRes.tv_message_file_name);
        fileSizeTv = (TextView) itemView.findViewById(ResourceIds.IdRes.tv_message_file_size);
        progressBar = (ProgressBar) itemView.findViewById(ResourceIds.IdRes.pb_message_file);
        downloadStatusTv = (TextView) itemView.findViewById(ResourceIds.IdRes.tv_message_file_download);
        fileImageIv = (SimpleImageView) itemView.findViewById(ResourceIds.IdRes.iv_message_image);

    }

    @Override
    public void onBind(MimMessage message) {
        super.onBind(message);


        // Loaded before the type checks, so any message bound here shows the generic file icon.
        ImageLoader2.getInstance()
                .load(ResourceIds.GroupDefaults.mim_icon_message_file)
                .into(fileImageIv);

        if (message instanceof MimCustomMessage) {

            Object obj = ((MimCustomMessage) message).getCustomObj();

            if (obj instanceof FileMessage) {

                FileMessage fileMessage = (FileMessage) obj;

                fileSizeTv.setText(FileSizeFormatter.formatSize(fileMessage.getFileSize()));
                fileNameTv.setText(fileMessage.getFileName());
                // Hidden up front so that only the DOWNLOAD_FAILED branch below shows it again,
                // and a reused row does not keep an earlier message's text.
                downloadStatusTv.setVisibility(View.GONE);


                // Uploading and downloading share one look: the send-status widget and the size
                // are hidden, and the bar shows the fraction scaled by 100, so 0.5 becomes 50.
                if (fileMessage.getState() == FileMessage.TransferState.UPLOADING || fileMessage.getState() == FileMessage.TransferState.DOWNLOADING) {
                    status.setVisibility(View.GONE);
                    fileSizeTv.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress((int) (fileMessage.getProgress() * 100));

                } else {
                    progressBar.setVisibility(View.GONE);
                    fileSizeTv.setVisibility(View.VISIBLE);

                    if (fileMessage.getState() == FileMessage.TransferState.UPLOADING_SUC) {
                        status.setVisibility(View.GONE);
                    } else if (fileMessage.getState() == FileMessage.TransferState.UPLOADING_FAILED) {
                        status.setVisibility(View.VISIBLE);
                        // On a failed upload the status widget shows the send-failed drawable as
                        // both its indeterminate and its progress drawable, with progress reset to
                        // 0.
                        status.setIndeterminateDrawable(itemView.getResources()
                                .getDrawable(ResourceIds.GroupDefaults.mim_message_send_failed));
                        status.setProgressDrawable(itemView.getResources().getDrawable(ResourceIds.GroupDefaults.mim_message_send_failed));
                        status.setProgress(0);
                    } else if (fileMessage.getState() == FileMessage.TransferState.DOWNLOAD_FAILED) {
                        // A failed download hides the send status and shows the download-failed
                        // text in blue instead.
                        status.setVisibility(View.GONE);

                        downloadStatusTv.setVisibility(View.VISIBLE);
                        downloadStatusTv.setText(ResourceIds.ResString.ml_chat_file_download_failed);
                        downloadStatusTv.setTextColor(ContextCompat.getColor(downloadStatusTv.getContext(), ResourceIds.ColorRes.ml_sea_blue));
                    }


                }
            }
        }
    }

}
