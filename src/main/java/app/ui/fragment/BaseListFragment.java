package app.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obrorio.android.core.view.recyclerview.PullRecyclerView;
import com.zaltefen.jalratec.R;

import java.util.List;

import app.net.model.PageInfo;
import app.ui.recycler.EmptyQuickAdapter;
import app.ui.recycler.OnRefreshListener;
import app.ui.recycler.PullRecyclerController;

/**
 * A fragment showing one paged list: the PullRecyclerView with id recyclerView in its layout, an
 * adapter that binds each item through onBindViewHolder, and a PullRecyclerController that turns
 * pulls and load-more into onRefresh(true / false). Subclasses load a page and hand it to
 * loadCompleted.
 */
public abstract class BaseListFragment<T> extends BaseFragment implements OnRefreshListener {

	public PullRecyclerView mRecyclerView;
	public EmptyQuickAdapter<T> mAdapter;
	public PullRecyclerController<T, EmptyQuickAdapter<T>> mListController;

	@LayoutRes
	public abstract int getItemLayoutId();

	public abstract void onBindViewHolder(BaseViewHolder helper, T item);

	/** A decoration for the list, or null for none. */
	public RecyclerView.ItemDecoration createItemDecoration() {
		return null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.base_fragment_list;
	}

	@Override
	public void onCreateView() {
		mRecyclerView = rootView.findViewById(R.id.recyclerView);
		mAdapter = new EmptyQuickAdapter<T>(getItemLayoutId()) {
			@Override
			public void convertItem(BaseViewHolder holder, T item) {
				BaseListFragment.this.onBindViewHolder(holder, item);
			}
		};
		RecyclerView.ItemDecoration decoration = createItemDecoration();
		if (decoration != null) {
			mRecyclerView.addItemDecoration(decoration);
		}
		mListController = new PullRecyclerController<>(mRecyclerView, mAdapter, this);
	}

	/** The first page loads once the view is in place, since subclasses read their views to load it. */
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mRecyclerView.autoRefresh();
	}

	/**
	 * Shows a loaded page: the first page replaces the list, later ones are appended. A null list
	 * (a failed load) adds nothing; a null pageInfo counts as the last page.
	 */
	public void loadCompleted(List<T> list, PageInfo pageInfo) {
		mListController.onDataLoaded(list, pageInfo);
	}

	public void setEmptyView(CharSequence text, @DrawableRes int drawableId) {
		mListController.showEmptyView(text, drawableId);
	}

	/** The page the next load asks for. */
	public int getCurPage() {
		return mListController.getCurrentPage();
	}
}
