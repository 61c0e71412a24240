/*
 * Shows one emoji image per cell. The cell at the last adapter position always shows the delete
 * icon instead of its bean's image.
 */
package app.ui.emoji.adapter;

import app.emoji.lib.R;

import com.obrorio.android.core.view.emoji.bean.EmojiBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 表情列表Adapter，最后一项显示删除图标。
 */
public class EmojiListAdapter extends BaseQuickAdapter<EmojiBean, BaseViewHolder> {

    public EmojiListAdapter(List<EmojiBean> data) {
        super(R.layout.emoj_lib_item_emoj, data);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, EmojiBean item) {
        // The test uses the position, not the bean, so with 21 beans position 20 shows
        // icon_emoj_delete and the last bean's resId is not shown.
        if (viewHolder.getAdapterPosition() == mData.size() - 1) {
            viewHolder.setImageResource(R.id.imageView, R.drawable.icon_emoj_delete);
        } else {
            viewHolder.setImageResource(R.id.imageView, item.getResId());
        }
    }


}
