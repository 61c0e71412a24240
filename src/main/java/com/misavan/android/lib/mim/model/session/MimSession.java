/*
 * Holds one conversation's list data (peer, type, name, avatar, last message, unread count and
 * pinned flag) and orders sessions for display. The create factory fills only type and peer,
 * leaving the rest null, zero or unpinned. compareTo sorts newest last message first, lifts pinned
 * sessions ahead, and puts sessions without a last message at the end.
 */
package com.misavan.android.lib.mim.model.session;

import com.misavan.android.lib.mim.model.message.MimMessage;

public class MimSession implements Comparable<MimSession> {

    public String peer; //对端

    public MimSessionTypeEnum type; //会话类型

    public String name; //会话名

    public String avatar; //会话头像

    public MimMessage lastMessage; //最后一条消息内容

    public long unreadNum; //未读数量

    public boolean isTop; //会话是否置顶

    public static MimSession create(MimSessionTypeEnum type, String peer) {
        MimSession session = new MimSession();
        session.setPeer(peer);
        session.setType(type);
        return session;
    }


    public String getAvatar() {
        return avatar;
    }

    public MimMessage getLastMessage() {
        return lastMessage;
    }

    public String getName() {
        return name;
    }

    public String getPeer() {
        return peer;
    }

    public MimSessionTypeEnum getType() {
        return type;
    }

    public long getUnreadNum() {
        return unreadNum;
    }

    public boolean isTop() {
        return isTop;
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLastMessage(MimMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setType(MimSessionTypeEnum type) {
        this.type = type;
    }

    public void setUnreadNum(long unreadNum) {
        this.unreadNum = unreadNum;
    }


    public MimSession() {
    }

    public MimSession(String peer, MimSessionTypeEnum type, String name, String avatar, MimMessage lastMessage, long unreadNum, boolean isTop) {
        this.peer = peer;
        this.type = type;
        this.name = name;
        this.avatar = avatar;
        this.lastMessage = lastMessage;
        this.unreadNum = unreadNum;
        this.isTop = isTop;
    }


    @Override
    public int compareTo(MimSession session) {
        // A session with no last message sorts after any session that has one. It returns 0 only
        // when the other session also lacks one, and 1 when the other is null.
        if (lastMessage == null) {
            return session != null && session.lastMessage == null ? 0 : 1;
        }

        // This session has a last message, so it goes before a null session or one without a
        // message.
        if (session == null || session.lastMessage == null) {
            return -1;
        }

        long time = lastMessage.getTimestamp();
        if (isTop) {
            // Pinning adds 3650 days in milliseconds (315,360,000,000). For example, a pinned
            // timestamp of 1000 becomes 315,360,001,000 and beats an unpinned 5000. An unpinned
            // session only wins if it is more than 3650 days newer.
            time += 86400L * 3650 * 1000;
        }

        long timeOther = session.lastMessage.getTimestamp();
        if (session.isTop) {
            timeOther += 86400L * 3650 * 1000;
        }


        // The arguments are swapped so the larger (newer or pinned) time sorts first, giving
        // descending order.
        return Long.compare(timeOther, time);
    }
}
