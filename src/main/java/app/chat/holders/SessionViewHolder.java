package app.chat.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.misavan.android.lib.mim.model.message.MimMessage;
import com.misavan.android.lib.mim.ui.session.SessionHolders;
import com.misavan.android.lib.mim.ui.session.SessionsListStyle;

import app.cache.SessionTextFormatter;
import app.chat.ResourceIds;
import app.chat.model.SessionEntry;
import app.util.TimeFormatter;

/**
 * Binds one row of the session list: avatar, title, last message, time, unread badge, pin state,
 * delete and pin actions, and the do-not-disturb icon.
 */
public class SessionViewHolder extends SessionHolders.BaseSessionViewHolder<SessionEntry> {
    public ImageView dndIcon;
    public SessionsListStyle listStyle;

    public SessionViewHolder(View itemView, Object payload) {
        super(itemView, payload);
        // This view is looked up once here and used without a null check, so the row layout must
        // contain it.
        dndIcon = (ImageView) itemView.findViewById(ResourceIds.IdRes.iv_session_dont_disturb);
    }

    @Override
    public void onBind(SessionEntry session) {

        if (session == null) {
            return;
        }
        if (avatarIv != null) {
            imageLoader.loadAvatar(avatarIv, session.getAvatar(), payload);
        }
        if (titleTv != null) {
            titleTv.setText(session.getName());
        }
        if (contentTv != null) {
            if (session.getLastMessage() != null) {
                SessionTextFormatter.bindSessionLabel(contentTv, session);
            } else {
                // Cleared so that a reused row does not keep the previous session's text.
                contentTv.setText("");
            }
        }
        if (timeTv != null) {
            //如果是任务会话，不显示时间
            if (session.getCategory() == SessionEntry.SessionCategory.MISSION) {
                timeTv.setVisibility(View.GONE);
            } else {

                MimMessage lastMessage = session.getLastMessage();
                if (lastMessage != null) {
                    timeTv.setVisibility(View.VISIBLE);
                    timeTv.setText(TimeFormatter.format(lastMessage.getTimestamp()));
                }
            }
        }
        if (unreadNumTv != null) {

            if (session.getUnreadNum() > 0) {
                unreadNumTv.setVisibility(View.VISIBLE);
                String text;
                // The badge is capped: 150 unread shows "99+", while 99 shows "99".
                if (session.getUnreadNum() > 99) {
                    text = "99+";
                } else {
                    text = "" + session.getUnreadNum();
                }
                unreadNumTv.setText(text);
                // Muted sessions get a grey badge, the others get the drawable from the list
                // style. listStyle is set only in applyStyle, so that must run before a bind with
                // unread messages.
                if (session.isMuted()) {
                    unreadNumTv.setBackgroundResource(ResourceIds.GroupDefaults.chat_shape_grey_radius);
                } else {
                    unreadNumTv.setBackground(listStyle.getUnreadNumDrawable());
                }
            } else {
                unreadNumTv.setVisibility(View.GONE);
            }
        }
        if (topView != null) {
            topView.setVisibility(session.isTop() ? View.VISIBLE : View.GONE);
        }
        TextView stickTextView = (TextView) itemView.findViewById(ResourceIds.IdRes.tv_session_top);

        // Mission sessions cannot be deleted or pinned from the row, so both actions are hidden.
        if (session.getCategory() == SessionEntry.SessionCategory.MISSION) {
            itemView.findViewById(ResourceIds.IdRes.tv_session_del).setVisibility(View.GONE);
            stickTextView.setVisibility(View.GONE);
        } else {
            itemView.findViewById(ResourceIds.IdRes.tv_session_del).setVisibility(View.VISIBLE);
            stickTextView.setVisibility(View.VISIBLE);
        }
        // The label offers the opposite of the current pinned state.
        stickTextView.setText(session.isTop() ? ResourceIds.ResString.chat_session_cancel_stick : ResourceIds.ResString.chat_session_stick);

        dndIcon.setVisibility(session.isMuted() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void applyStyle(SessionsListStyle style) {
        super.applyStyle(style);
        // Kept for onBind, which reads the unread badge drawable from it.
        this.listStyle = style;
    }
}
