package app.chat.model;

import com.misavan.android.lib.mim.model.session.MimSession;

/**
 * A row of the conversation list: the chat service's session with what the list adds to it, its
 * kind, whether it is muted, and whether an unread message in it mentions the user (pinned).
 */
public class SessionEntry extends MimSession {

    public enum SessionCategory {
        SOLE, GROUP, REMIND, MISSION
    }

    public SessionCategory category;
    public boolean muted;
    public boolean pinned;

    public static SessionEntry fromSession(MimSession session) {
        SessionEntry entry = new SessionEntry();
        entry.setPeer(session.getPeer());
        entry.setType(session.getType());
        entry.setName(session.getName());
        entry.setAvatar(session.getAvatar());
        entry.setLastMessage(session.getLastMessage());
        entry.setUnreadNum(session.getUnreadNum());
        entry.setTop(session.isTop());
        return entry;
    }

    public SessionCategory getCategory() {
        return category;
    }

    public void setCategory(SessionCategory category) {
        this.category = category;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }
}
