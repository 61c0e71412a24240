package app.ui.recycler;

import com.chad.library.adapter.base.util.MultiTypeDelegate;

/**
 * resolveType gives the item type, which is also passed as both arguments to registerItemType.
 */
public abstract class ItemTypeMapper<T> extends MultiTypeDelegate<T>
{
    public abstract int resolveType(T item);

    @Override
    public int getItemType(T item)
    {
        int type = resolveType(item);
        registerItemType(type, type);
        return type;
    }
}
