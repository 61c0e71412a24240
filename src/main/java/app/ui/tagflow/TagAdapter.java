/*
 * Supplies tags to a TagFlowLayout: a count, items by position, and one view per position from
 * getView. Changes are reported through a single OnDataChangedListener. setData and setSelectedSet
 * (also reached through setSelectedList) notify it, but changing datas directly does not. The
 * selection hooks only log.
 */
package app.ui.tagflow;

import android.view.View;

import com.obrorio.android.core.view.flowlayout.TagFlowLayout;

import app.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T>
{

    public OnDataChangedListener onDataChangedListener;
    public List<T> datas;

    @Deprecated
    public HashSet<Integer> selectedPositions = new HashSet<>();

    @Deprecated
    public TagAdapter(T[] datas)
    {
        // The array is copied into a new resizable ArrayList; the List constructor keeps the
        // caller's list itself.
        this.datas = new ArrayList<>(Arrays.asList(datas));
    }


    public TagAdapter(List<T> datas)
    {
        this.datas = datas;
    }

    public void setOnDataChangedListener(OnDataChangedListener listener)
    {
        this.onDataChangedListener = listener;
    }

    @Deprecated
    public void setSelectedList(int... poses)
    {
        // Duplicate positions collapse into one entry.
        Set<Integer> set = new HashSet<>();
        for (int pos : poses)
        {
            set.add(pos);
        }
        setSelectedSet(set);
    }

    @Deprecated
    public void setSelectedSet(Set<Integer> set)
    {
        selectedPositions.clear();
        // A null set clears the selection and still notifies the listener.
        if (set != null)
            selectedPositions.addAll(set);
        notifyDataChanged();
    }

    @Deprecated
    public HashSet<Integer> getSelectedPositions()
    {
        // Returns the live set, so changes made through it do not notify the listener.
        return selectedPositions;
    }

    public boolean isEnabled(int position, T t)
    {
        // Returns false for every position unless a subclass overrides it.
        return false;
    }

    public abstract View getView(TagFlowLayout parent, int position, T t);

    public void notifyDataChanged()
    {
        if (onDataChangedListener != null)
            onDataChangedListener.onChanged();
    }

    public int getCount()
    {
        return datas == null ? 0 : datas.size();
    }

    public void setData(List<T> datas)
    {
        this.datas = datas;
        if (onDataChangedListener != null)
            onDataChangedListener.onChanged();
    }

    public T getItem(int position)
    {
        // Positions at or past the end return null instead of throwing; a negative position still
        // reaches datas.get.
        if (position < datas.size())
        {
            return datas.get(position);
        }
        return null;
    }

    public void onSelected(int position, View view)
    {
        // Selecting and unselecting only log here; subclasses override them to restyle the tag
        // view.
        Logger.log("jdoe", "onSelected " + position);
    }

    public void unSelected(int position, View view)
    {
        Logger.log("jdoe", "unSelected " + position);
    }
}
