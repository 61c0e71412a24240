/*
 * Demonstrates a pull-to-refresh list whose rows use one of three layouts. initViews builds the
 * adapter around ItemTypeResolver, which maps each item's enum value to a layout id. It then adds
 * a divider, generates a fixed list, and wraps the view and adapter in a PullRecyclerController
 * that gets the first data at once. A refresh waits one second on a Bolts task, then feeds the
 * same list back through the controller on the UI thread.
 */
package demo.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.annotation.Nullable;

import com.obrorio.android.core.view.recyclerview.PullRecyclerView;

import bolts.Continuation;
import bolts.Task;

import app.core.base.framework.ui.page.BaseActivity;
import app.util.Logger;
import demo.res.AppResources;
import com.chad.library.adapter.base.BaseViewHolder;

import app.ui.recycler.DividerItemDecoration;
import app.ui.recycler.EmptyQuickAdapter;
import app.ui.recycler.ItemTypeMapper;
import app.ui.recycler.OnRefreshListener;
import app.ui.recycler.PullRecyclerController;

import java.util.ArrayList;
import java.util.List;

public class ListActivity extends BaseActivity {

	public PullRecyclerView recyclerView;
	public ItemAdapter adapter;
	public PullRecyclerController<ListItem, ItemAdapter> pullHelper;

	public enum ItemType {
		ONE, TWO, THREE
	}

	public class ListItem {
		public ItemType type;

		public ListItem(ItemType type) {
			this.type = type;
		}
	}

	public class 	ItemTypeResolver extends ItemTypeMapper<ListItem> {
		@Override
		public int resolveType(ListItem listItem) {
			// The layout id serves as the view type. -1 stays only if no case matches, and the
			// three cases cover every enum value.
			int type = -1;
			switch (listItem.type) {
				case ONE:
					type	= AppResources.LayoutIds.item_type_one;
					break;
				case THREE:
					type	= AppResources.LayoutIds.item_type_three;
					break;
				case TWO:
					type	= AppResources.LayoutIds.item_type_two;
					break;
			}
			return type;
		}
	}


	private void initViews() {
		recyclerView = (PullRecyclerView) findViewById(AppResources.ResourceIds.recyclerView);
		adapter = new ItemAdapter(new ItemTypeResolver());

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(linearLayoutManager);

		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
				AppResources.DrawableIds.divider_horizontal_line);
		dividerItemDecoration.setDividerOffset(50);
		recyclerView.addDividerDecoration(dividerItemDecoration);


		List<ListItem> items = new ArrayList<>();

		// Each index adds at most one item: even indices give ONE, odd multiples of 3 give TWO,
		// and the remaining multiples of 5 give THREE. For 0 to 29 that is 15 ONE, 5 TWO (3, 9,
		// 15, 21, 27) and 2 THREE (5, 25), so 22 items; the other 8 odd indices add nothing.
		for (int i=0;i<30;i++){
			if(i%2==0){
				items.add(new ListItem(ItemType.ONE));
			}else	if (i%3==0){
				items.add(new ListItem(ItemType.TWO));
			}else if (i%5==0){
				items.add(new ListItem(ItemType.THREE));
			}
		}

		pullHelper = new PullRecyclerController<>(recyclerView, adapter,
				new OnRefreshListener() {
					@Override
					public void onRefresh(boolean refresh) {
						// hand the same items back after a one-second delay
						Task.delay(1000L).continueWith(new Continuation<Void, Object>() {
							@Override
							public Object then(Task<Void> task) throws Exception {
								// Runs on the UI thread because of the executor passed below. It
								// hands back the captured list, so every refresh shows the same 22
								// items whatever the refresh flag is.
								getPullHelper(ListActivity.this).onDataLoaded(items,null);
								return null;
							}
						},Task.UI_THREAD_EXECUTOR);
					}
				});
		recyclerView.setAdapter(adapter);
		Logger.debug(items.size()+" ");
		// Loads the first items after the adapter is attached, so the list shows without waiting
		// for a pull.
		pullHelper.onDataLoaded(items, null);
	}

	/**
	 * Returns the controller that initViews stores; it is null until initViews has run.
	 */
	public static PullRecyclerController getPullHelper(ListActivity activity){
		return activity.pullHelper;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutIds.activity_list_show);
		initViews();
	}

	public class ItemAdapter extends EmptyQuickAdapter<ListItem> {

		public ItemAdapter(int layoutResId) {
			super(layoutResId);
		}

		public ItemAdapter(ItemTypeMapper<ListItem> mapper){
			super(mapper);
		}

		/**
		 * Binds nothing, so each row shows its layout as inflated.
		 */
		@Override
		public void convertItem(BaseViewHolder helper, ListItem item) {

		}
	}

	@Override
	public String getToolbarTitle() {
		return "列表展示界面";
	}
}
