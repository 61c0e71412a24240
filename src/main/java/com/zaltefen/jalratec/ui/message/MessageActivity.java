/*
 * Shows the user's chat list, fetched through a view model's user service. onCreate builds a pull
 * recycler with paging and pull-to-refresh turned off, makes a header view open the session list,
 * subscribes to the chat list live data, and then registers with TaskManager. Each onResume and
 * onReload sends a fresh chat list query. The observer resets the loader's page, passes the
 * returned list to the loader, and then answers the request's callback with its token.
 */
package com.zaltefen.jalratec.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.misavan.android.lib.chat.ui.activity.SessionListActivity;
import com.obrorio.android.core.view.recyclerview.PullRecyclerView;
import com.zaltefen.jalratec.R;
import com.zaltefen.jalratec.service.api.user.interf.request.ChatListQueryRequestModel;

import app.core.base.framework.ui.page.BaseActivity;
import app.framework.service.ActivityRequestTask;
import app.task.TaskManager;
import app.ui.recycler.PullRecyclerController;
import app.ui.recycler.SpacingItemDecoration;
import app.jalratec.user.bean.ChanMsgListResult;
import app.chat.list.BaseUserPresenter;
import app.chat.list.SessionListAdapter;

public class MessageActivity extends BaseActivity {

    public PullRecyclerView recyclerView;
    public SessionListAdapter messageAdapter;
    public BaseUserPresenter messageViewModel;
    /**
     * Couples recyclerView with messageAdapter; built in initRecyclerView and driven only by the
     * chat list observer.
     */
    public PullRecyclerController listLoader;

    private void registerBus() {
        // Called last in onCreate, after the view model has been bound.
        TaskManager.getInstance().start(this, this);
    }


    private void initRecyclerView() {

        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        messageAdapter = new SessionListAdapter(R.layout.item_my_message, this);
        recyclerView.setAdapter(messageAdapter);
        recyclerView.addDecoration(new SpacingItemDecoration(1));

        // Load-more and refresh are both off, so the list changes only when onResume or onReload
        // sends a new query.
        messageAdapter.setEnableLoadMore(false);
        recyclerView.setRefreshEnable(false);
        listLoader = new PullRecyclerController<>(recyclerView, messageAdapter, null);
    }

    private void observeChatList() {

        // Scoped to this activity, so a recreated activity gets the same presenter instance back.
        messageViewModel = ViewModelProviders.of(this).get(BaseUserPresenter.class);

        messageViewModel.userService.getLiveData().chatListQuery.observe(this, new Observer<ActivityRequestTask<ChanMsgListResult>>() {
            @Override
            public void onChanged(ActivityRequestTask<ChanMsgListResult> result) {

                ChanMsgListResult data = result.data;

                // The page is reset before each delivery, so every response is handled as a first
                // page.
                listLoader.resetPage();
                listLoader.onDataLoaded(data.chanList, null);

                // The token goes back to the request's callback only after the list has been
                // handed to the loader.
                result.callback.handle(result.token);
            }
        });

        bindViewModel(this, messageViewModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_layout);

        initRecyclerView();
        findViewById(R.id.tv_chat_sessions).setOnClickListener(v -> startActivity(new Intent(this, SessionListActivity.class)));

        // Must run before onResume calls requestChatList, because that method reads
        // messageViewModel.
        observeChatList();

        registerBus();

    }

    private void requestChatList() {

        ChatListQueryRequestModel model = new ChatListQueryRequestModel();
        // Each call sends a new, empty request model; the result comes back through the
        // chatListQuery observer, not as a return value.
        messageViewModel.userService.queryChatList(model).execute(messageViewModel);
    }

    @Override
    public String getToolbarTitle() {
        return "\u6211\u7684\u6d88\u606f";
    }

    @Override
    public void onReload(View view) {
        requestChatList();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs every time the page comes to the front, including the first time right after
        // onCreate, so the list is reloaded on each return.
        requestChatList();
    }
}
