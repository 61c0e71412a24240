/*
 * Builds a list dialog from a DialogBuilder whose progressDelegate carries ListParams: an optional
 * header, footer text, the item strings and an item-click binder. convert fills the inflated
 * layout: the header shows only when it has text, tapping the footer dismisses, and a vertical
 * RecyclerView with dividers lists the items through the inner adapter. An item tap dismisses the
 * dialog before it passes the click on to the binder.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.host.res.R;
import ui.dialog.DialogBuilder;
import app.ui.recycler.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BottomListDialog extends DialogViewHolder {

	public BottomListDialog(Context context) {
		super(context, R.layout.base_dialog_bottom);
	}


	@Override
	public void convert(Dialog dialog, DialogBuilder builder) {
		// The cast requires progressDelegate to be a ListParams; any other type throws
		// ClassCastException here.
		DialogBuilder.ListParams listParams = (DialogBuilder.ListParams) builder.progressDelegate;
		if (!TextUtils.isEmpty(listParams.header)) {
			setText(R.id.header_tv, listParams.header);
			setVisibility(R.id.header_tv, View.VISIBLE);
		} else {
			setVisibility(R.id.header_tv, View.GONE);
		}
		// An empty footer keeps the layout's own text, but the dismiss listener below is attached
		// either way.
		if (!TextUtils.isEmpty(listParams.footer)) {
			setText(R.id.footer_tv, listParams.footer);
		}
		setOnClickListener(R.id.footer_tv, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		RecyclerView rvList = findView(R.id.rcv_list);
		rvList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		// Each call adds one more decoration, so convert is meant to run once per instance.
		rvList.addItemDecoration(new DividerItemDecoration(context, R.drawable.divider_horizontal_line));
		BottomItemAdapter bottomItemAdapter = new BottomItemAdapter(listParams.items);
		bottomItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter base, View view, int position) {
				// Dismissal comes first, so the binder runs while the dialog is already closing;
				// with a null binder a tap only closes it.
				dialog.dismiss();
				if (listParams.binder != null)
					listParams.binder.onItemClick(base, view, position);
			}
		});
		rvList.setAdapter(bottomItemAdapter);
	}

	public BottomListDialog(Context context, int layoutId) {
		super(context, layoutId);
	}


	/**
	 * Binds each string item to tv_title in item_dialog_bottom rows.
	 */
	public class BottomItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

		public BottomItemAdapter(@Nullable List<String> data) {
			super(R.layout.item_dialog_bottom, data);
		}

		@Override
		public void convert(BaseViewHolder helper, String item) {
			helper.setText(R.id.tv_title, item);
		}
	}
}
