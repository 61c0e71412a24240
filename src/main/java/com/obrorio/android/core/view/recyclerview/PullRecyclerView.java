package com.obrorio.android.core.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaltefen.jalratec.R;


/**
 * A list with pull-to-refresh: a RecyclerView (id recycleList) inside a SwipeRefreshLayout. A pull
 * calls the listener with true. Loading more pages is the adapter's job; this view only keeps
 * whether it is enabled, for PullRecyclerController.
 */
public class PullRecyclerView extends SwipeRefreshLayout {

    private final RecyclerView recyclerView;
    private app.ui.recycler.OnRefreshListener refreshListener;
    private boolean loadMoreEnable = true;

    public PullRecyclerView(Context context) {
        this(context, null);
    }

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.recycleList);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setOnRefreshListener(() -> {
            if (refreshListener != null) {
                refreshListener.onRefresh(true);
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void addDecoration(RecyclerView.ItemDecoration decoration) {
        addItemDecoration(decoration);
    }

    public void addDividerDecoration(RecyclerView.ItemDecoration decoration) {
        addItemDecoration(decoration);
    }

    public void setOnRefreshListener(app.ui.recycler.OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /** With false the list can no longer be pulled to refresh. */
    public void setRefreshEnable(boolean enable) {
        setEnabled(enable);
    }

    public boolean isLoadMoreEnable() {
        return loadMoreEnable;
    }

    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
    }

    /**
     * Shows the refresh spinner and refreshes as a pull would; while a refresh is still running
     * it does nothing, so a list that asks for its first page twice loads it once.
     */
    public void autoRefresh() {
        if (isRefreshing()) {
            return;
        }
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh(true);
        }
    }
}
