package app.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.ui.message.MessageActivity;
import com.zaltefen.jalratec.ui.message.detail.MessageDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.chat.detail.DetailMessagesFragment;
import app.net.Backend;

/** Messages and chat: the notices behind a message channel, the chat sessions and the chats. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @BeforeClass
    public static void backend() {
        Backend.login("wx-buyer");
    }

    /** MSG-03: a channel opens the detail page, which shows the notices as received messages. */
    @Test
    public void msg03_channelOpensItsNotices() {
        MessageActivity channels = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Backend.await(() -> channels.messageAdapter.getData().size() == 2);
        RecyclerView list = channels.recyclerView.getRecyclerView();
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_session_content).performClick();
        Intent next = shadowOf(channels).getNextStartedActivity();
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, next).setup().get();
        DetailMessagesFragment fragment = (DetailMessagesFragment) detail.getSupportFragmentManager().findFragmentById(R.id.container);
        Backend.await(() -> fragment.adapter.getItemCount() >= 2);
        layout(fragment.messagesList);
        assertTrue(texts(fragment.messagesList).contains("您的订单已发货，请注意查收"));
        assertTrue(texts(fragment.messagesList).contains("欢迎来到商城，新人优惠券已放入您的账户"));
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The texts a view shows, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
