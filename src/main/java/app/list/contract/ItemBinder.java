package app.list.contract;

import com.chad.library.adapter.base.BaseViewHolder;

/** Fills a row's views from its item. */
public interface ItemBinder {
    void bind(BaseViewHolder viewHolder, Object item);
}
