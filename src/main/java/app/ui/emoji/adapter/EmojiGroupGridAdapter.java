package app.ui.emoji.adapter;

import app.ui.emoji.model.EmojiGridItem;
import app.emoji.lib.R;

import d.f.a.c.a.c_2;
import d.f.a.c.a.f_2;

import java.util.List;

/*
 * 本类的主要功能是：<b>底部表情网格Adapter</b>，显示图标和名称。
 */
public class EmojiGroupGridAdapter extends c_2<EmojiGridItem, f_2> {
	/**
	 * This is the same list reference passed to super.
	 */
	public List<EmojiGridItem> items;

	public EmojiGroupGridAdapter(List<EmojiGridItem> mData) {
		super(R.layout.emoji_item_bottom_grid_item, mData);
		items = mData;
	}

	/**
	 * Each cell gets the item's icon resource and its name.
	 */
	@Override
	public void a(f_2 helper, EmojiGridItem item) {
		helper.c(R.id.grid_img, item.getIconId());
		helper.a(R.id.grid_txt, item.getName());
	}

}
