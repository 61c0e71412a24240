/*
 * Pairs a row layout id with the code that binds one item into a holder inflated from it.
 */
package app.ui.recycler;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

public interface ItemBinder<T>
{
    @LayoutRes
    int getLayoutId();

    void convert(BaseViewHolder holder, T item);


}
