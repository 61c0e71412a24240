package app.ui.emoji.adapter;

import app.emoji.lib.R;

import com.obrorio.android.core.view.emoji.bean.EmojiBean;

import d.f.a.c.a.c_2;
import d.f.a.c.a.f_2;

import java.util.List;

/**
 * 表情列表Adapter，最后一项显示删除图标。
 */
public class EmojiListAdapter extends c_2<EmojiBean, f_2> {

    public EmojiListAdapter(List<EmojiBean> data) {
        super(R.layout.emoj_lib_item_emoj, data);
    }

    @Override
    public void a(f_2 viewHolder, EmojiBean item) {
        // The position equal to A.size() - 1 shows the delete icon whatever that item holds.
        if (viewHolder.getAdapterPosition() == A.size() - 1) {
            viewHolder.c(R.id.imageView, R.drawable.icon_emoj_delete);
        } else {
            viewHolder.c(R.id.imageView, item.getResId());
        }
    }


}
