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

import d.f.a.c.a.c_2;
import d.f.a.c.a.f_2;

import java.util.Collection;
import java.util.List;

/**
 * Pages start at 1; currentPage is the page the next result belongs to.
 */
public class PullRecyclerController<T, A extends c_2<T, f_2>>
{
    public PullRecyclerView recyclerView;

    public A adapter;
    public final int initialPage = 1;
    public final int pageSize = 20;


    public int currentPage = initialPage;

    public OnRefreshListener refreshListener;

    /**
     * @param refreshListener 为null 表示关闭上拉下拉加载
     */
    public PullRecyclerController(PullRecyclerView recyclerView, A adapter, OnRefreshListener refreshListener)
    {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.recyclerView.setAdapter(adapter);
        this.refreshListener = refreshListener;
        initViews();
    }

    private void initViews()
    {
        // A layout manager already on the list is kept; otherwise a vertical linear one is used.
        if (recyclerView.getRecyclerView().getLayoutManager() == null)
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // The default empty layout is inflated only when f() returns null.
        if (adapter.f() == null)
        {
            View emptyView = LayoutInflater.from(recyclerView.getContext()).inflate(Layout.base_widget_empty_layout, recyclerView.getRecyclerView(), false);
            adapter.f(emptyView);
            adapter.c(false);
        }
        adapter.a(true, true);
        if (refreshListener != null)
        {
            recyclerView.setOnRefreshListener(new OnRefreshListener()
            {
                @Override
                public void onRefresh(boolean isPullRefresh)
                {
                    // Resetting first makes onDataLoaded treat the result as page 1 and replace
                    // the list.
                    resetPage();
                    adapter.e(false);
                    // true marks a pull refresh; the load-more callback below passes false.
                    refreshListener.onRefresh(true);
                }
            });
            adapter.a(new c_2.m_2()
            {
                @Override
                public void a()
                {
                    refreshListener.onRefresh(false);
                }
            }, recyclerView.getRecyclerView());

        }
        else
        {
            recyclerView.setLoadMoreEnable(false);
            recyclerView.setRefreshEnable(false);
        }

    }

    public void finishRefresh()
    {
        // For the first page only the pull spinner stops; later pages call B() on the adapter.
        if (currentPage == initialPage)
        {
            recyclerView.setRefreshing(false);
        }
        else
        {
            adapter.B();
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
            // Page 1 replaces the list; later pages append, and a null list adds nothing.
            adapter.c(true);
            adapter.a(list);
            recyclerView.setRefreshing(false);
            adapter.e(true);
        }
        else
        {
            if (list != null)
                adapter.a((Collection)list);
            adapter.B();
        }

        // A null pageInfo counts as the last page.
        if (pageInfo == null || pageInfo.getPage() >= pageInfo.getPages())
        {
            adapter.d(!recyclerView.b());
        }

        // Advances even for an empty or null list, e.g. after page 1 loads, currentPage is 2.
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
        ImageView icon = (ImageView)adapter.f().findViewById(Id.imageView);
        TextView tip = (TextView)adapter.f().findViewById(Id.emptyTipTv);
        // Drawable id 0 keeps the icon; null text keeps the tip.
        if (icon != null && drawableId != 0)
            icon.setImageResource(drawableId);
        if (tip != null && text != null)
            tip.setText(text);
    }
}
