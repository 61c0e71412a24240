/*
 * Fills a list dialog's layout. The header and footer text views are shown only when their text is
 * non-empty. The list gets either the caller's adapter or a SimpleArrayAdapter over items, and row
 * clicks go to ListItemClickListener, which reports items[position] to the callback.
 */
package ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import base.ui.R;
import app.ui.dialog.DialogViewHolder;
import app.ui.list.SimpleArrayAdapter;
import ui.text.DensityUtils;

public final class ListContentBinder implements ContentBinder {
	public final boolean limitHeight;
	public final BaseAdapter adapter;
	public final Object[] items;
	public final ItemClickCallback callback;
	public final Context context;
	public final CharSequence header;
	public final CharSequence footer;

	public ListContentBinder(CharSequence header, CharSequence footer,
							 BaseAdapter adapter, Context context, Object[] items,
							 ItemClickCallback callback, boolean limitHeight) {
		this.header = header;
		this.footer = footer;
		this.adapter = adapter;
		this.context = context;
		this.items = items;
		this.callback = callback;
		this.limitHeight = limitHeight;
	}

	@Override
	public void bindContent(DialogViewHolder holder, BaseDialog dialog) {
		if (!TextUtils.isEmpty(header)) {
			holder.setText(R.id.header_tv, header);
			holder.setVisibility(R.id.header_tv, View.VISIBLE);
		} else {
			holder.setVisibility(R.id.header_tv, View.GONE);
		}
		if (!TextUtils.isEmpty(footer)) {
			holder.setText(R.id.footer_tv, footer);
			holder.setVisibility(R.id.footer_tv, View.VISIBLE);
		} else {
			holder.setVisibility(R.id.footer_tv, View.GONE);
		}
		// The wrapped listener is null, so a footer click only dismisses the dialog.
		holder.setOnClickListener(R.id.footer_tv, new DialogBuilder.DismissClickListener(dialog, null));
		ListView listView = (ListView) holder.findView(R.id.listView);
		if (adapter != null) {
			listView.setAdapter((adapter));
		} else {
			// The divider is set only with the built-in adapter; a caller's adapter keeps the
			// list's default divider.
			listView.setAdapter(new SimpleArrayAdapter<Object>(context, items));
			listView.setDivider(listView.getResources().getDrawable(
					R.drawable.divider_horizontal_line));
		}
		listView.setOnItemClickListener(new ListItemClickListener(this, dialog));
		// The cap counts items, not adapter rows. For example, six items with limitHeight fix the
		// list at 200dp so it scrolls, while five or fewer keep the layout's height.
		if (limitHeight && items.length > 5) {
			listView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					DensityUtils.dpToPx(context, 200.0F)));
		}
	}
}
