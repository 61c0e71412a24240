package app.ui.recycler;

import androidx.annotation.LayoutRes;

import d.f.a.c.a.f_2;

/**
 * Links an item layout id with the code that fills its holder.
 */
public interface ItemBinder<T>
{
    @LayoutRes
    int getLayoutId();

    void convert(f_2 holder, T item);


}
