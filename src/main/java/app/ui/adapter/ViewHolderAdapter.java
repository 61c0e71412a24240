/*
 * Backs an AbsListView with a list of items, inflating one layout per row and reusing recycled
 * rows through a DialogViewHolder stored in the row's tag. getView records the parent list on its
 * first call. setItem later uses that list to rebind one visible row in place. Subclasses fill
 * each row in convert.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import androidx.annotation.LayoutRes;

import app.ui.dialog.DialogViewHolder;

import java.util.List;

public abstract class ViewHolderAdapter<T> extends BaseAdapter
{

    public Context context;
    /**
     * Null until the list first asks for a row; getView then sets it from the parent.
     */
    public AbsListView listView;
    public List<T> items;

    public final int layoutRes;

    public ViewHolderAdapter(Context context, List<T> items, @LayoutRes int resource)
    {
        this.layoutRes = resource;
        this.context = context;
        this.items = items;
    }

    public void addAll(List<T> items)
    {
        // Appending does nothing when either list is null; the backing list must accept addAll,
        // since it is changed in place.
        if (this.items != null && items != null)
        {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void replaceAll(List<T> items)
    {
        // Clears and refills the same list object, so any caller holding that list sees the new
        // contents.
        if (this.items != null)
        {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the list view shows no rows.
        return null == items ? 0 : items.size();
    }

    @Override
    public T getItem(int position)
    {
        return null == items ? null : items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids are not stable when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (listView == null)
            listView = (AbsListView)parent;
        DialogViewHolder holder;
        // Only a new row is inflated and given a holder; a recycled row reuses the holder kept in
        // its tag.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            holder = DialogViewHolder.create(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (DialogViewHolder)convertView.getTag();
        }

        // getItem returns null when the list is null, so convert must accept a null item.
        convert(holder, getItem(position), position);

        return convertView;
    }

    public abstract void convert(DialogViewHolder helper, T item, int position);

    public void setItem(int position, T item)
    {
        if (item != null)
        {
            // The item is stored only once getView has recorded the list view; a null item leaves
            // everything unchanged.
            if (listView != null)
            {
                items.set(position, item);
                // Only visible rows are rebound. The child index is the position minus the first
                // visible position: position 12 with first visible 10 rebinds child 2, whose
                // holder is refilled because a non-null convertView is passed.
                if (position >= listView.getFirstVisiblePosition() && position <= listView.getLastVisiblePosition())
                    getView(position, listView.getChildAt(position - listView.getFirstVisiblePosition()), listView);
            }

        }
    }

    public AbsListView getListView()
    {
        return listView;
    }

}
