package app.chat.detail.model;

import android.content.Context;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.misavan.android.lib.mim.callback.MimCallback;
import com.misavan.android.lib.mim.callback.MimGroupNotifyCallback;
import com.misavan.android.lib.mim.callback.MimMessageCallback;
import com.misavan.android.lib.mim.callback.MimMessageReadCallback;
import com.misavan.android.lib.mim.callback.MimMessageRecallCallback;
import com.misavan.android.lib.mim.callback.MimNetConnectCallback;
import com.misavan.android.lib.mim.callback.MimResultCallback;
import com.misavan.android.lib.mim.callback.MimSessionCallback;
import com.misavan.android.lib.mim.callback.MimUnreadNumCallback;
import com.misavan.android.lib.mim.callback.MimUserStatusChangeCallback;
import com.misavan.android.lib.mim.model.MimLoginConfig;
import com.misavan.android.lib.mim.model.MimUser;
import com.misavan.android.lib.mim.model.message.IMimCustomMessageParse;
import com.misavan.android.lib.mim.model.message.MimMessage;
import com.misavan.android.lib.mim.model.message.iml.MimTextMessage;
import com.misavan.android.lib.mim.model.session.MimSession;
import com.misavan.android.lib.mim.model.session.MimSessionTypeEnum;
import com.misavan.android.lib.mim.platform.IMimPlatform;
import com.misavan.android.lib.mim.platform.IMimPushConfig;
import com.zaltefen.jalratec.service.api.user.interf.request.MyMsgPageQueryRequestModel;
import com.zaltefen.jalratec.ui.message.detail.MessageDetailActivity;

import app.chat.detail.DetailPresenter;
import app.jalratec.user.bean.MsgListResult;
import app.request.model.FailedRequest;
import app.framework.service.ActivityRequestTask;
import app.util.Logger;
import app.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the paged "my messages" query to the chat library through IMimPlatform. loadMessages
 * stores the caller's callback, works out the page and runs the query with the presenter as its
 * ApiCallback. The observers registered in the constructor then turn each result into text
 * messages, or a failure into an error, and pass it to that stored callback. currentPage,
 * pageCount and messageCallback are shared between these paths, so loadMessages must run before
 * any result arrives. Most other platform methods are empty stubs.
 */
public class MessageDetailPlatform implements IMimPlatform {

    /**
     * Obtained from ViewModelProviders for the activity, so it is the presenter instance held for
     * that activity and outlives this object's own calls.
     */
    public DetailPresenter presenter;
    /**
     * This is the page number last requested, counting from 1.
     */
    public int currentPage = 1;
    /**
     * Starts at 1, so a next-page request made before any result arrives returns an empty list
     * without querying.
     */
    public int pageCount = 1;
    /**
     * Holds the callback from the most recent loadMessages call, and both observers report to it.
     */
    public MimMessageCallback messageCallback;

    public MessageDetailPlatform(MessageDetailActivity activity) {

        presenter = ViewModelProviders.of(activity).get(DetailPresenter.class);
        // Both observers are bound to the activity's lifecycle, so they stop receiving updates
        // once it is destroyed.
        presenter.userService.getLiveData().myMsgPageQuery.observe(activity,
                new Observer<ActivityRequestTask<MsgListResult>>() {
                    @Override
                    public void onChanged(ActivityRequestTask<MsgListResult> task) {
                        MsgListResult result = task.data;
                        List<MimMessage> messages = new ArrayList<>();
                        // The total page count is refreshed from each response's paginator, and
                        // loadMessages uses it as its stopping point.
                        pageCount=result.paginator.getPages();
                        for (MsgListResult.Msg msg : result.msgs) {
                            MimTextMessage mimTextMessage = new MimTextMessage();
                            mimTextMessage.setText(msg.msgContent);
                            // Every message is marked as not sent by this user, so all of them
                            // show as received messages.
                            mimTextMessage.setSelf(false);
                            MimUser mimUser = new MimUser();
                            mimUser.setUid(msg.senderUserId);
                            Logger.debug(msg.senderLogoUrl);
                            mimUser.setAvatar(msg.senderLogoUrl);
                            // The send time string is converted to the timestamp with
                            // TimeFormatter.parse.
                            mimTextMessage.setTimestamp(TimeFormatter.parse(msg.gmtSend));
                            mimTextMessage.setSender(mimUser);
                            messages.add(mimTextMessage);
                        }
                        // The whole page is delivered in one call, in the order the server listed
                        // it.
                        messageCallback.onMessage(messages);
                        // Releases the request through its token once the messages have been
                        // handed over.
                        task.callback.handle(task.token);
                    }
                });
        presenter.failures.observe(activity, new Observer<FailedRequest>() {
            @Override
            public void onChanged(FailedRequest failure) {
                // This undoes the increment from loadMessages, so a retry asks for the same page
                // again. For example, if loading page 3 fails, currentPage drops to 2, and the
                // next load-more request asks for 3 again. A failure on page 1 leaves it at 1.
                if (currentPage > 1) {
                    currentPage--;
                }
                // The error code is always -1, whatever caused the failure.
                messageCallback.onError("数据加载失败", -1);
            }
        });
    }

    @Override
    public String getPlatform() {
        // This platform has no name and reports itself as uninitialised, and init does nothing.
        return null;
    }

    @Override
    public void init(Context context, String appKey) {

    }

    @Override
    public boolean isInit() {
        return false;
    }

    @Override
    public void login(MimLoginConfig loginConfig, MimCallback callback) {

    }

    @Override
    public void logout(MimCallback callback) {

    }

    @Override
    public void loadSessions(MimSessionCallback callback) {

    }

    @Override
    public void getLastMessage(MimSession session, MimMessageCallback callback) {

    }

    @Override
    public void loadMessages(int messageType, MimMessage message, MimMessageCallback callback) {
        // Each call replaces the stored callback, so results go to whichever caller asked last.
        messageCallback = callback;
        MyMsgPageQueryRequestModel queryRequestModel = new MyMsgPageQueryRequestModel();
        // a non-null message asks for the next page, null restarts from the first one
        if (message != null) {
            // For example, with pageCount 3 and currentPage 3 the caller gets an empty list and no
            // request is sent. With currentPage 2, page 3 is requested.
            if (currentPage >= pageCount) {
                callback.onMessage(new ArrayList<>());
                return;
            }
            currentPage++;

        } else {
            // A null message means a fresh load, which resets paging to page 1.
            currentPage = 1;
        }
        queryRequestModel.currentPage = String.valueOf(currentPage);
        // The request runs asynchronously, and its outcome comes back through the observers set up
        // in the constructor, not through a return value.
        presenter.userService.queryMyMsgPage(queryRequestModel).execute(presenter);
    }

    /**
     * Sending does nothing, so this platform only serves message loading.
     */
    @Override
    public void sendMessage(MimMessage message, MimCallback callback) {

    }

    @Override
    public void setReadMessages(List<MimMessage> messages, MimCallback callback) {

    }

    @Override
    public void setSession(MimSession session) {

    }

    @Override
    public void joinSession(MimSession session, MimCallback callback) {

    }

    @Override
    public void destroyChat() {
        Logger.debug("会话关闭");
        // Drops the stored callback and presenter when the chat closes.
        this.messageCallback=null;
        this.presenter=null;
    }

    @Override
    public void destroySession() {

    }

    @Override
    public void quitSession(MimSession session, MimCallback callback) {

    }

    @Override
    public void deleteSession(MimSession session, MimCallback callback) {

    }

    @Override
    public void deleteLocalMessage(MimCallback callback) {

    }

    @Override
    public void setSessionTop(MimSession session, boolean top, MimCallback callback) {

    }

    @Override
    public void recallMessage(MimMessage message, MimCallback callback) {

    }

    @Override
    public void setPushConfig(IMimPushConfig config) {

    }

    @Override
    public void setCustomMessageParser(IMimCustomMessageParse parse) {

    }

    @Override
    public void enableOfflinePush(boolean enable) {

    }

    @Override
    public void isEnableOfflinePush(MimResultCallback<Boolean> callback) {

    }

    @Override
    public void setSessionNotify(MimSessionTypeEnum type, String platformTag, boolean notify) {

    }

    @Override
    public void getSessionNotifyStatus(MimSessionTypeEnum type, String platformTag, MimResultCallback<Boolean> callback) {

    }

    /**
     * New-message callbacks are not kept. Only the callback given to loadMessages ever receives
     * messages.
     */
    @Override
    public void addNewMessageCallback(MimMessageCallback callback) {

    }

    @Override
    public void removeNewMessageCallback(MimMessageCallback callback) {

    }

    @Override
    public void addMessageRecallCallback(MimMessageRecallCallback callback) {

    }

    @Override
    public void removeMessageRecallCallback(MimMessageRecallCallback callback) {

    }

    @Override
    public void addMessageReadCallback(MimMessageReadCallback callback) {

    }

    @Override
    public void removeMessageReadCallback(MimMessageReadCallback callback) {

    }

    @Override
    public void addUserStatusChangeCallback(MimUserStatusChangeCallback callback) {

    }

    @Override
    public void removeUserStatusChangeCallback(MimUserStatusChangeCallback callback) {

    }

    @Override
    public void addUnreadNumCallback(MimUnreadNumCallback callback) {

    }

    @Override
    public void removeUnreadNumCallback(MimUnreadNumCallback callback) {

    }

    @Override
    public void addNetConnectCallback(MimNetConnectCallback callback) {

    }

    @Override
    public void removeNetConnectCallback(MimNetConnectCallback callback) {

    }

    @Override
    public void setGroupNotifyCallback(MimGroupNotifyCallback callback) {

    }
}
