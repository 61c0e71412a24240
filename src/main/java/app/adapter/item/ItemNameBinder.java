/*
 * Binds each String item into the tv_name text view of a list row inflated from the layout
 * resource passed to the constructor.
 */
package app.adapter.item;

import com.zaltefen.jalratec.R;

import com.chad.library.adapter.base.BaseViewHolder;

import app.ui.recycler.EmptyQuickAdapter;

public class ItemNameBinder extends EmptyQuickAdapter<String> {

	public ItemNameBinder(int layoutResId) {
		super(layoutResId);
	}

	@Override
	public void convertItem(BaseViewHolder helper, String item) {
		helper.setText(R.id.tv_name, item);
	}
}
