/*
 * Wheel adapter backed by a list. It returns an empty string for indexes outside the list and
 * matches items with List.indexOf, which gives -1 when no item is found.
 */
package app.picker.adapter;

import java.util.List;

import app.wheel.adapter.WheelAdapter;

public class ListWheelAdapter<T> implements WheelAdapter {
    // items
    public List<T> items;

    public ListWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        // Out-of-range indexes, such as -1 or size(), yield "" instead of throwing.
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return "";
    }

    @Override
    public int indexOf(Object o) {
        return items.indexOf(o);
    }
}
