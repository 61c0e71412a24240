/*
 * Hosts the message detail screen. onCreate sets the layout and initializes MimManager with the
 * application and a MessageDetailPlatform wrapping this activity. It then adds a
 * DetailMessagesFragment to the container, obtains and binds a DetailPresenter, and registers with
 * TaskManager.
 */
package com.zaltefen.jalratec.ui.message.detail;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.obrorio.android.core.framework.ApplicationAgent;
import com.misavan.android.lib.mim.MimManager;
import com.zaltefen.jalratec.R;

import app.core.base.framework.ui.page.BaseActivity;
import app.task.TaskManager;
import app.chat.detail.DetailMessagesFragment;
import app.chat.detail.DetailPresenter;
import app.chat.detail.model.MessageDetailPlatform;

public class MessageDetailActivity extends BaseActivity {

    public DetailPresenter detailViewModel;

    private void registerBus() {
        TaskManager.getInstance().start(this, this);
    }

    private void initViewModel() {
        detailViewModel = ViewModelProviders.of(this).get(DetailPresenter.class);
        bindViewModel(this, detailViewModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);

        // Set up before the fragment transaction; commit runs later, so MimManager is initialized
        // before the fragment is attached.
        MimManager.getInstance().init(ApplicationAgent.getInstance().getApplication(), "", new MessageDetailPlatform(this));
        getSupportFragmentManager().beginTransaction().add(R.id.container, new DetailMessagesFragment()).commit();
        initViewModel();

        registerBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getToolbarTitle() {
        return "\u6211\u7684\u6d88\u606f";
    }

    @Override
    public void onReload(View view) {

    }
}
