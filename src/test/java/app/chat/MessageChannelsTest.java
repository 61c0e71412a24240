package app.chat;

import static app.net.Backend.take;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaltefen.jalratec.service.api.user.interf.request.ChatListDeleteRequestModel;
import com.zaltefen.jalratec.service.api.user.interf.request.ChatListQueryRequestModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat.list.BaseUserPresenter;
import app.jalratec.user.bean.ChanMsgListResult;
import app.net.Backend;

/** The message channels through the presenter the message list and its delete action share. */
@RunWith(RobolectricTestRunner.class)
public class MessageChannelsTest {

    @BeforeClass
    public static void backend() {
        Backend.server();
    }

    /** MSG-01 then MSG-02: the channels come from the backend, a delete empties them, a second delete fails. */
    @Test
    public void msg01_02_channelsListedDeletedThenDeleteFails() {
        BaseUserPresenter presenter = new BaseUserPresenter();
        presenter.getUserService().queryChatList(new ChatListQueryRequestModel()).execute(presenter);
        ChanMsgListResult channels = take(presenter.getUserService().getRequestCallback().chatListQuery);
        assertEquals(2, channels.chanList.size());
        assertEquals("系统通知", channels.chanList.get(0).senderNickName);
        assertEquals(2, channels.chanList.get(0).unReadMsgCount);

        presenter.getUserService().deleteChatList(new ChatListDeleteRequestModel()).execute(presenter);
        take(presenter.getUserService().getRequestCallback().chatListDelete);
        presenter.getUserService().queryChatList(new ChatListQueryRequestModel()).execute(presenter);
        assertTrue(take(presenter.getUserService().getRequestCallback().chatListQuery).chanList.isEmpty());

        // nothing left: the error answer reaches the presenter's failures
        presenter.getUserService().deleteChatList(new ChatListDeleteRequestModel()).execute(presenter);
        Backend.await(() -> presenter.failures.getValue() != null);
        assertEquals("CHAT_NOT_FOUND", presenter.failures.getValue().response.optJSONObject("error").optString("name"));
    }
}
