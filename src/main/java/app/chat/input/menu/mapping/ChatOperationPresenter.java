package app.chat.input.menu.mapping;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.misavan.android.lib.chat.service.iml.upload.FileUploadAndDownloadService;
import com.misavan.android.lib.mim.model.message.MimMessage;
import com.misavan.android.lib.mim.model.message.iml.MimCustomMessage;
import com.misavan.android.lib.mim.model.session.MimSession;

import java.io.File;

import app.chat.ChatPaths;
import app.chat.message.callback.CustomMessageListener;
import app.chat.model.FileMessage;
import app.framework.ServiceRegistry;

/**
 * What a tap on a chat message does. A file message whose file is here (sent from this phone or
 * downloaded) opens in the file screen (route /chat_lib/file_open); a received one not yet
 * downloaded is downloaded, and its row follows the download.
 */
public class ChatOperationPresenter implements BaseChatOperationContract.Presenter {

    private final BaseChatFragment<?, ?> fragment;
    private final FileUploadAndDownloadService fileService;
    private MimSession session;
    private final CustomMessageListener downloadListener = new CustomMessageListener() {
        @Override
        public void onMessageChanged(MimCustomMessage message) {
            fragment.refreshMessage(message);
        }
    };

    public ChatOperationPresenter(BaseChatFragment<?, ?> fragment) {
        this.fragment = fragment;
        this.fileService = (FileUploadAndDownloadService) ServiceRegistry.getInstance()
                .getService(FileUploadAndDownloadService.class.getName());
        fileService.addDownloadListener(downloadListener);
    }

    @Override
    public void handleItemClick(View view, MimMessage message) {
        if (!(message instanceof MimCustomMessage) || !(((MimCustomMessage) message).getCustomObj() instanceof FileMessage)) {
            return;
        }
        FileMessage file = (FileMessage) ((MimCustomMessage) message).getCustomObj();
        boolean here = file.getFileUrl() != null && new File(file.getFileUrl()).exists()
                && (message.isSelf() || file.getState() == FileMessage.TransferState.DOWNLOAD_SUC);
        if (here) {
            ARouter.getInstance().build(ChatPaths.fileOpenPath).withString("path", file.getFileUrl())
                    .withString("name", file.getFileName()).withLong("size", new File(file.getFileUrl()).length())
                    .navigation(view.getContext());
        } else if (!message.isSelf() && file.getState() != FileMessage.TransferState.DOWNLOADING) {
            fileService.downloadFile((MimCustomMessage) message);
        }
    }

    @Override
    public boolean handleItemLongClick(View view, MimMessage message) {
        return false;
    }

    @Override
    public void handleItemSelect(View view, MimMessage message) {
    }

    @Override
    public void setSession(MimSession session) {
        this.session = session;
    }

    @Override
    public void clearState() {
        fileService.removeDownloadListener(downloadListener);
    }

    @Override
    public void bindView(View view, MimMessage message) {
    }

    @Override
    public void bindFooter(View view, MimMessage message) {
    }

    @Override
    public void execute() {
        clearState();
    }

    @Override
    public String getName() {
        return "ChatOperationPresenter";
    }
}
