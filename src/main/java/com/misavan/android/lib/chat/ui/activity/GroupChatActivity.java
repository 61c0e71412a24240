package com.misavan.android.lib.chat.ui.activity;

import java.util.List;

import app.chat.group.mention.GroupChatFragment;
import app.chat.input.menu.mapping.BaseChatFragment;

/**
 * The group chat (route /chat_lib/group_chat, extras "peer", the group's id, and "peerName"): the
 * one-to-one chat's screen on the group's messages (GroupChatFragment). A text that names members
 * after "@" (or "@所有人") goes as an @ message, and the server reminds those members.
 */
public class GroupChatActivity extends SoleChatActivity {

    @Override
    protected BaseChatFragment<?, ?> createFragment() {
        return new GroupChatFragment();
    }

    @Override
    protected void send(String text) {
        GroupChatFragment group = (GroupChatFragment) chatFragment;
        List<String> ids = group.mentioned(text);
        if (ids.isEmpty()) {
            super.send(text);
        } else {
            show(group.getPresenter().createAtMessage(ids, text));
        }
    }
}
