package com.misavan.android.lib.chat.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zaltefen.jalratec.R;

import app.chat.input.menu.kind.MessageFragment;
import app.core.base.framework.ui.page.BaseActivity;

/**
 * The chat's conversation list (opened from "我的消息"): hosts MessageFragment, whose rows open
 * the one-to-one and group chats.
 */
public class SessionListActivity extends BaseActivity {

    public MessageFragment sessions;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        sessions = new MessageFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.container, sessions).commit();
    }

    @Override
    public String getToolbarTitle() {
        return "聊天";
    }
}
