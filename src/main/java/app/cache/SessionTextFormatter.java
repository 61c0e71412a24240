package app.cache;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.misavan.android.lib.mim.model.message.MimMessage;
import com.misavan.android.lib.mim.model.session.MimSessionTypeEnum;

import app.chat.model.SessionEntry;

/** The line a conversation row shows for its last message. */
public class SessionTextFormatter {

    public static final String AT_ME = "[有人@我]";

    /**
     * The last message's text; a group's names its sender, and an unread mention of the user
     * comes first, in red.
     */
    public static void bindSessionLabel(TextView view, SessionEntry session) {
        MimMessage message = session.getLastMessage();
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (session.isPinned()) {
            text.append(AT_ME);
            text.setSpan(new ForegroundColorSpan(Color.RED), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (session.getType() == MimSessionTypeEnum.Group && !message.isSelf() && message.getSender() != null
                && message.getSender().getName() != null) {
            text.append(message.getSender().getName()).append(":");
        }
        CharSequence content = message.getContentText();
        text.append(content == null ? "" : content);
        view.setText(text);
    }
}
