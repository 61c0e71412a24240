/*
 * Fills an anchored popup menu. It sets the adapter on the list, caps the list height when the
 * rows exceed maxVisibleItems, routes row clicks to MenuItemClickListener, and posts a
 * MenuPositionUpdater to move the dialog beside the anchor.
 */
package ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import base.ui.R;
import app.ui.dialog.DialogViewHolder;
import ui.text.DensityUtils;

public final class MenuContentBinder implements ContentBinder {
	public final ListAdapter adapter;
	public final int maxVisibleItems;
	public final Context context;
	public final ItemClickCallback callback;
	public final View anchor;
	public final int gravity;
	public final int anchorY;
	public final int anchorX;
	public final int offsetX;
	public final int offsetY;

	public MenuContentBinder(ListAdapter adapter, int maxVisibleItems,
							 Context context, ItemClickCallback callback, View anchor, int gravity, int anchorY, int anchorX, int offsetX, int offsetY) {
		this.adapter = adapter;
		this.maxVisibleItems = maxVisibleItems;
		this.context = context;
		this.callback = callback;
		this.anchor = anchor;
		this.gravity = gravity;
		this.anchorY = anchorY;
		this.anchorX = anchorX;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}


	@Override
	public void bindContent(DialogViewHolder holder, BaseDialog dialog) {
		// With no adapter, nothing is bound and no repositioning is posted, so the menu stays at
		// the x and y the builder set.
		if (adapter == null) {
			return;
		}
		ListView listView = (ListView) holder.findView(R.id.listView);
		listView.setAdapter(adapter);
		// Example: with maxVisibleItems 5, six rows give a 160dp scrolling list, while five rows
		// keep the layout's height.
		if (adapter.getCount() > maxVisibleItems) {
			listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					DensityUtils.dpToPx(context, 160.0F)));
		}
		listView.setOnItemClickListener(new MenuItemClickListener(this, dialog));
		// Posting defers the work until after this bind returns, so the updater reads the root
		// view's height later rather than during binding.
		holder.getRootView().post(new MenuPositionUpdater(this, holder, dialog));
	}

}
