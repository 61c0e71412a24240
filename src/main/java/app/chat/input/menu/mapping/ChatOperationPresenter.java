/*
 * Acts on taps and long presses in the chat message list: a tap on a file message either opens the
 * local file or starts its download, and a long press shows one shared popup whose choices come
 * back through onMessageClick. The constructor gets the file service from the registry and
 * registers a download listener, so download changes redraw the affected row through the fragment.
 * That listener stays registered until clearState or execute removes it.
 */
package app.chat.input.menu.mapping;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.misavan.android.lib.chat.service.iml.upload.FileUploadAndDownloadService;
import com.misavan.android.lib.mim.callback.MimCallback;
import com.misavan.android.lib.mim.manager.chat.IMimChatManager;
import com.misavan.android.lib.mim.model.message.MimMessage;
import com.misavan.android.lib.mim.model.message.iml.MimCustomMessage;
import com.misavan.android.lib.mim.model.session.MimSession;

import java.io.File;

import app.chat.ChatPaths;
import app.chat.message.callback.CustomMessageListener;
import app.chat.model.FileMessage;
import app.framework.ServiceRegistry;
import com.obrorio.android.core.app.toast.ToastUtil;

/**
 * What a tap on a chat message does. A file message whose file is here (sent from this phone or
 * downloaded) opens in the file screen (route /chat_lib/file_open); a received one not yet
 * downloaded is downloaded, and its row follows the download. A long press offers the message's
 * actions (MessageLongClickPopWindow): copy puts its text on the clipboard; recall takes back one's
 * own message, which then shows as recalled on both sides.
 */
public class ChatOperationPresenter implements BaseChatOperationContract.Presenter, MessageLongClickPopWindow.OnMessageClickListener {

    /**
     * Supplies the activity window, the context and the chat manager, so it must be attached
     * whenever taps arrive.
     */
    private final BaseChatFragment<?, ?> fragment;
    /**
     * Looked up once by class name and cast; the registry entry must be this service type.
     */
    private final FileUploadAndDownloadService fileService;
    private MimSession session;
    public MessageLongClickPopWindow menu;
    /**
     * Redraws the row of a file message whose download state has changed.
     */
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
        // Only custom messages carrying a FileMessage react to a tap; anything else is ignored.
        if (!(message instanceof MimCustomMessage) || !(((MimCustomMessage) message).getCustomObj() instanceof FileMessage)) {
            return;
        }
        FileMessage file = (FileMessage) ((MimCustomMessage) message).getCustomObj();
        // A received file whose path exists but whose state is still DOWNLOADING is not "here",
        // and the next branch does not start it again.
        boolean here = file.getFileUrl() != null && new File(file.getFileUrl()).exists()
                && (message.isSelf() || file.getState() == FileMessage.TransferState.DOWNLOAD_SUC);
        if (here) {
            // The size passed on is read from disk at tap time, not from the message.
            ARouter.getInstance().build(ChatPaths.fileOpenPath).withString("path", file.getFileUrl())
                    .withString("name", file.getFileName()).withLong("size", new File(file.getFileUrl()).length())
                    .navigation(view.getContext());
        } else if (!message.isSelf() && file.getState() != FileMessage.TransferState.DOWNLOADING) {
            // Only received files are downloaded; the row's progress then arrives through
            // downloadListener.
            fileService.downloadFile((MimCustomMessage) message);
        }
    }

    @Override
    public boolean handleItemLongClick(View view, MimMessage message) {
        // Built on the first long press and reused afterwards.
        if (menu == null) {
            menu = new MessageLongClickPopWindow(fragment.requireActivity().getWindow(), this);
        }
        menu.show(view, message);
        // Returning true consumes the long press.
        return true;
    }

    @Override
    public void onMessageClick(int type, MimMessage message) {
        Context context = fragment.requireContext();
        // Type 0 copies and type 3 recalls; any other type does nothing here.
        if (type == 0) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("message", message.getContentText()));
            ToastUtil.show(context, "已复制");
        } else if (type == 3) {
            IMimChatManager chat = fragment.getPresenter().getChatManager();
            // Without a chat manager the recall is silently skipped.
            if (chat == null) return;
            chat.recallMessage(message, new MimCallback() {
                @Override
                public void onSucceed() {
                    // On success the row is redrawn so it shows as recalled.
                    fragment.refreshMessage(message);
                }

                @Override
                public void onFailed(int code, String error) {
                    // The server's error text is shown unchanged.
                    ToastUtil.show(context, error);
                }
            });
        }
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
        // After this, download changes no longer redraw rows.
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
        // Execute only unregisters the download listener.
        clearState();
    }

    @Override
    public String getName() {
        return "ChatOperationPresenter";
    }
}
