package app.adapter.item;

import com.zaltefen.jalratec.R;

import d.f.a.c.a.f_2;

import app.ui.recycler.EmptyQuickAdapter;

public class ItemNameBinder extends EmptyQuickAdapter<String> {

	public ItemNameBinder(int layoutResId) {
		super(layoutResId);
	}

	/**
	 * Binds each row's String item against R.id.tv_name.
	 */
	@Override
	public void convertItem(f_2 helper, String item) {
		helper.a(R.id.tv_name, item);
	}
}
