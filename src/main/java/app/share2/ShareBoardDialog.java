/*
 * Shows a share board for a ShareMenu. The menu's entries arrive already split into pages of
 * eight. Each page becomes a ViewPager2 page holding a four-column grid. Tapping an entry either
 * starts a share through IShareService or passes the entry's name to the menu's result listener,
 * and then closes the dialog. The constructor works out the board height and whether to show the
 * page indicator from the page count, and bindView applies both when the layout is bound.
 */
package app.share2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.obrorio.android.lib.socalshare.umeng.IShareService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.viewpagerindicator.viewpager2.CirclePageIndicator2;

import app.share.ShareResource;
import ui.dialog.BaseDialog;
import app.ui.dialog.DialogViewHolder;
import app.ui.recycler.EmptyQuickAdapter;

import java.util.List;

public class ShareBoardDialog extends BaseDialog {
	public Activity activity;
	public List<List<ShareMenu.MenuItem>> pages;
	public int boardHeight = 0;
	// false when all items fit on one page and the indicator is hidden
	public boolean singlePage = true;
	public IShareService shareService;
	public ShareConfig config;
	public ShareStatusListener statusListener;
	public ShareResultListener resultListener;

	public ShareBoardDialog(@NonNull Context context, ShareMenu menu, ShareConfig config, ShareStatusListener statusListener, IShareService shareService) {
		super(context);

		// The context must be an Activity, or this cast throws ClassCastException; the activity is
		// later handed to the share service.
		activity = (Activity) context;
		pages = menu.getPagedItems();
		this.shareService = shareService;
		this.config = config;
		this.statusListener = statusListener;
		this.resultListener = menu.getListener();

		// adjust board height
		boardHeight = (int) context.getResources().getDimension(ShareResource.Dimen.share_board_height_full);
		if (pages.size() == 1) {
			singlePage = false;
			if (pages.get(0).size() <= 4) {
				boardHeight = (int) context.getResources().getDimension(ShareResource.Dimen.share_board_height_half);
			}
		}
	}

	@Override
	public int getLayoutId() {
		return ShareResource.Layout.layout_share_board;
	}

	@Override
	public void bindView(DialogViewHolder holder, final BaseDialog dialog) {
		// adjust height
		View contentLayout = holder.findView(ShareResource.Id.contentLayout);
		// The height is written back through setLayoutParams so the view is laid out again at the
		// new size.
		ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
		params.height = boardHeight;
		contentLayout.setLayoutParams(params);

        ViewPager2 viewPager = holder.findView(ShareResource.Id.viewPager);
		viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        SharePageAdapter pageAdapter = new SharePageAdapter();
        pageAdapter.setNewData(pages);
		viewPager.setAdapter(pageAdapter);

		CirclePageIndicator2 indicator = holder.findView(ShareResource.Id.indicator);
		// singlePage is true when there are zero or several pages, and only then is the indicator
		// tied to the pager.
		if (!singlePage) {
			indicator.setVisibility(View.GONE);
		} else {
			indicator.setViewPager(viewPager);
		}

		holder.findView(ShareResource.Id.cancel_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}
	public class SharePageAdapter extends EmptyQuickAdapter<List<ShareMenu.MenuItem>> {

		public SharePageAdapter() {
			super(ShareResource.Layout.item_view_pager);
		}

		@Override
		public void convertItem(BaseViewHolder holder, final List<ShareMenu.MenuItem> items) {
			RecyclerView recyclerView = holder.getView(ShareResource.Id.recyclerView);
			// Four columns match the half-height rule in the constructor: up to four items fill
			// exactly one row.
			recyclerView.setLayoutManager(new GridLayoutManager(ShareBoardDialog.this.getContext(), 4));
			ShareItemAdapter itemAdapter = new ShareItemAdapter();
			itemAdapter.setNewData(items);
			recyclerView.setAdapter(itemAdapter);

			itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					// items is this page's own list, so position counts from the start of the
					// page, not of the whole menu.
					ShareMenu.MenuItem item = items.get(position);
					SharePlatform platform = SharePlatform.fromName(item.getPlatformName());
					// Entries named after a SharePlatform constant go to the share service; any
					// other name goes to the menu's result listener, so a menu with custom entries
					// needs one set.
					if (platform != null) {
						shareService.share(activity, platform, config, statusListener);
					} else {
						resultListener.onResult(item.getPlatformName());
					}
					// Runs on both branches, after the share has started or the result has been
					// reported.
					dismiss();
				}
			});
		}
	}

	public class ShareItemAdapter extends EmptyQuickAdapter<ShareMenu.MenuItem> {

		public ShareItemAdapter() {
			super(ShareResource.Layout.item_grid);
		}

		@Override
		public void convertItem(BaseViewHolder holder, ShareMenu.MenuItem item) {
			TextView tv = holder.getView(ShareResource.Id.tv);
			// An icon id of 0 means no icon, so the image view keeps whatever the item layout
			// shows.
			if (item.getIconResId() > 0) {
				holder.setImageResource(ShareResource.Id.iv, item.getIconResId());
			}
			tv.setText(item.getLabel());
		}
	}

}
