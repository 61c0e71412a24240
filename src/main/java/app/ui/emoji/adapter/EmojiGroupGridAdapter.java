/*
 * Binds each EmojiGridItem into the bottom grid layout, putting its icon resource in grid_img and
 * its name in grid_txt.
 */
package app.ui.emoji.adapter;

import app.ui.emoji.model.EmojiGridItem;
import app.emoji.lib.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/*
 * 本类的主要功能是：<b>底部表情网格Adapter</b>，显示图标和名称。
 */
public class EmojiGroupGridAdapter extends BaseQuickAdapter<EmojiGridItem, BaseViewHolder> {
	/**
	 * Keeps the list reference given to the constructor, the same one passed to the superclass.
	 */
	public List<EmojiGridItem> items;

	public EmojiGroupGridAdapter(List<EmojiGridItem> mData) {
		super(R.layout.emoji_item_bottom_grid_item, mData);
		items = mData;
	}

	@Override
	public void convert(BaseViewHolder helper, EmojiGridItem item) {
		helper.setImageResource(R.id.grid_img, item.getIconId());
		helper.setText(R.id.grid_txt, item.getName());
	}

}
