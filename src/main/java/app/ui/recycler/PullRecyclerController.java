/*
 * Drives paged loading for a PullRecyclerView and its BaseQuickAdapter. A pull resets to page 1
 * and load-more asks for the next page, both through one OnRefreshListener. The caller reads
 * getCurrentPage, fetches, and returns the result to onDataLoaded. onDataLoaded replaces or
 * appends data, ends load-more when PageInfo shows the last page, then advances currentPage.
 * finishRefresh stops the pull spinner or load-more footer without changing the page.
 */
package app.ui.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.R.Id;
import app.base.R.Layout;
import app.net.model.PageInfo;

import com.obrorio.android.core.view.recyclerview.PullRecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collection;
import java.util.List;

public class PullRecyclerController<T, A extends BaseQuickAdapter<T, BaseViewHolder>>
{
    public PullRecyclerView recyclerView;

    public A adapter;
    public final int initialPage = 1;
    public final int pageSize = 20;


    /**
     * The page the next onDataLoaded call belongs to; it equals initialPage only before the first
     * load finishes or after a reset.
     */
    public int currentPage = initialPage;

    public OnRefreshListener refreshListener;

    /**
     * @param refreshListener 为null 表示关闭上拉下拉加载
     */
    public PullRecyclerController(PullRecyclerView recyclerView, A adapter, OnRefreshListener refreshListener)
    {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        // The adapter is attached before initViews, which configures its empty view and load-more
        // listener.
        this.recyclerView.setAdapter(adapter);
        this.refreshListener = refreshListener;
        initViews();
    }

    private void initViews()
    {
        if (recyclerView.getRecyclerView().getLayoutManager() == null)
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // The default empty layout is inflated only when getEmptyView() returns null.
        if (adapter.getEmptyView() == null)
        {
            // A default empty view is installed but hidden by isUseEmpty(false) until onDataLoaded
            // turns it on, so it does not show before the first response.
            View emptyView = LayoutInflater.from(recyclerView.getContext()).inflate(Layout.base_widget_empty_layout, recyclerView.getRecyclerView(), false);
            adapter.setEmptyView(emptyView);
            adapter.isUseEmpty(false);
        }
        // Keeps headers and footers visible while the empty view is shown.
        adapter.setHeaderFooterEmpty(true, true);
        if (refreshListener != null)
        {
            recyclerView.setOnRefreshListener(new OnRefreshListener()
            {
                @Override
                public void onRefresh(boolean isPullRefresh)
                {
                    // The page is reset before the listener runs, so getCurrentPage returns 1.
                    // Load-more is switched off so it cannot fire during the pull.
                    resetPage();
                    adapter.setEnableLoadMore(false);
                    refreshListener.onRefresh(true);
                }
            });
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
            {
                @Override
                public void onLoadMoreRequested()
                {
                    // The next page comes from currentPage, which the previous onDataLoaded
                    // already advanced.
                    refreshListener.onRefresh(false);
                }
            }, recyclerView.getRecyclerView());

        }
        else
        {
            // With no listener, both pull-to-refresh and load-more are disabled.
            recyclerView.setLoadMoreEnable(false);
            recyclerView.setRefreshEnable(false);
        }

    }

    public void finishRefresh()
    {
        // For the first page only the pull spinner stops; later pages end the adapter's load-more.
        if (currentPage == initialPage)
        {
            recyclerView.setRefreshing(false);
        }
        else
        {
            adapter.loadMoreComplete();
        }
    }

    public void resetPage()
    {
        currentPage = initialPage;
    }

    public void onDataLoaded(List<T> list, PageInfo pageInfo)
    {
        if (currentPage == initialPage)
        {
            // The first page replaces all data, shows the empty view when the list is empty, and
            // turns back on the load-more that the pull handler switched off.
            adapter.isUseEmpty(true);
            adapter.setNewData(list);
            recyclerView.setRefreshing(false);
            adapter.setEnableLoadMore(true);
        }
        else
        {
            if (list != null)
                adapter.addData((Collection)list);
            adapter.loadMoreComplete();
        }

        // A null PageInfo counts as the last page; page 3 of 3 also ends load-more. The end footer
        // is hidden when the view has load-more disabled.
        if (pageInfo == null || pageInfo.getPage() >= pageInfo.getPages())
        {
            adapter.loadMoreEnd(!recyclerView.isLoadMoreEnable());
        }

        // The page advances even after the last page; after the first page, currentPage is 2, so
        // finishRefresh then ends load-more instead of the pull spinner.
        currentPage++;
    }

    public int getCurrentPage()
    {
        return currentPage;
    }

    public void showEmptyView(CharSequence text, @DrawableRes int drawableId)
    {
        if (adapter == null)
        {
            throw new NullPointerException("you must init ListController first");
        }
        ImageView icon = (ImageView)adapter.getEmptyView().findViewById(Id.imageView);
        TextView tip = (TextView)adapter.getEmptyView().findViewById(Id.emptyTipTv);
        // A drawableId of 0 keeps the current icon and null text keeps the tip, but an empty
        // string clears the tip, unlike the empty-view method on EmptyQuickAdapter.
        if (icon != null && drawableId != 0)
            icon.setImageResource(drawableId);
        if (tip != null && text != null)
            tip.setText(text);
    }
}
