package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.service.api.user.interf.request.ChatListDeleteRequestModel;
import com.zaltefen.jalratec.ui.message.MessageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.chat.list.BaseUserPresenter;
import app.net.Backend;

/** My messages: the channel list with its delete action. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @BeforeClass
    public static void backend() {
        Backend.login("wx-buyer");
    }

    /** MSG-01 then MSG-02: on a 360 dp phone the channels show with name, time, badge and delete button all on screen; a confirmed delete removes that row's channel only. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h760dp")
    public void msg01_02_channelsShownThenDeleted() {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Backend.await(() -> activity.messageAdapter.getData().size() == 2);
        RecyclerView list = activity.recyclerView.getRecyclerView();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("系统通知", ((TextView) row.findViewById(R.id.nameTv)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.newMsgView).getVisibility());
        for (int id : new int[]{R.id.timeTv, R.id.newMsgView, R.id.tv_session_del}) {
            View shown = row.findViewById(id);
            Rect onScreen = new Rect();
            assertTrue(shown.getGlobalVisibleRect(onScreen) && onScreen.width() == shown.getWidth() && shown.getWidth() > 0);
        }

        row.findViewById(R.id.tv_session_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.okBtn).performClick();
        Backend.await(() -> activity.messageAdapter.getData().size() == 1);

        // the backend kept the delete of that channel: the list asked again holds the other one
        com.google.gson.JsonArray left = Backend.server().shop.chatListQuery(new com.google.gson.JsonObject()).getAsJsonArray("chanList");
        assertEquals(1, left.size());
        assertEquals("好物小店", left.get(0).getAsJsonObject().get("senderNickName").getAsString());
        BaseUserPresenter presenter = ViewModelProviders.of(activity).get(BaseUserPresenter.class);

        // a delete of a channel that is gone fails, and the page shows the server's message
        ChatListDeleteRequestModel gone = new ChatListDeleteRequestModel();
        gone.senderUserId = "sys";
        presenter.getUserService().deleteChatList(gone).execute(presenter);
        Backend.await(() -> "没有可删除的消息".equals(ShadowToast.getTextOfLatestToast()));
    }
}
