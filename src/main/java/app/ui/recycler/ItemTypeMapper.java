package app.ui.recycler;

import d.f.a.c.a.n.b_2;

/**
 * resolveType gives the item type, which is also passed as both arguments to a(int, int).
 */
public abstract class ItemTypeMapper<T> extends b_2<T>
{
    public abstract int resolveType(T item);

    @Override
    public int a(T item)
    {
        int type = resolveType(item);
        a(type, type);
        return type;
    }
}
