package com.misavan.android.lib.mim.ui.chat;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks the chat adapter for older messages when the far end of the list (the oldest rows) comes
 * into view, once per page.
 */
public class RecyclerScrollMoreListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private final MessagesListAdapter<?> adapter;
    private int page;
    private int askedAtCount = -1;

    public RecyclerScrollMoreListener(LinearLayoutManager layoutManager, MessagesListAdapter<?> adapter) {
        this.layoutManager = layoutManager;
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int count = adapter.getItemCount();
        if (count > 0 && count != askedAtCount && layoutManager.findLastVisibleItemPosition() >= count - 1) {
            askedAtCount = count;
            adapter.onLoadMore(++page, count);
        }
    }
}
