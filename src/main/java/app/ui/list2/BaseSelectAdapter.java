package app.ui.list2;

import android.view.View;

import b.b.i0;

import d.f.a.c.a.f_2;

import java.util.List;

/**
 * Tracks at most one selected item; the listener set up in the constructor forwards its position
 * to selectPosition.
 */
public abstract class BaseSelectAdapter<T, K extends f_2> extends d.f.a.c.a.c_2<T, K> {
    @i0
    public T selectedItem;
    public boolean allowDeselect;
    public SelectionListener<T> selectionListener;
    /**
     * Defaults to identity comparison; set another checker when equal items can be distinct
     * instances.
     */
    public EqualityChecker<T> equalityChecker = new EqualityChecker.DefaultEquality<>();

    public BaseSelectAdapter(@i0 List<T> items) {
        this(0, items);
    }

    public BaseSelectAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseSelectAdapter(int layoutResId, @i0 List<T> items) {
        super(layoutResId, items);
        registerClickListener();
    }

    private void registerClickListener() {
        this.a(new d.f.a.c.a.c_2.k_2() {
            @Override
            public void a(d.f.a.c.a.c_2 adapter, View view, int position) {
                selectPosition(position);
            }
        });
    }

    public SelectionListener<T> getSelectionListener() {
        return selectionListener;
    }

    @i0
    public T getSelectedItem() {
        return selectedItem;
    }

    public boolean isAllowDeselect() {
        return allowDeselect;
    }

    public BaseSelectAdapter<T, K> setSelectionListener(SelectionListener<T> selectionListener) {
        this.selectionListener = selectionListener;
        return this;
    }

    public boolean isSelected(T item) {
        return equalityChecker.areEqual(selectedItem, item);
    }

    public boolean isPositionSelected(int position) {
        return isSelected(d(position));
    }

    public void selectPosition(int position) {
        select(d(position));
    }

    /**
     * Choosing the current item clears it only if allowDeselect; otherwise nothing changes, and no
     * listener or refresh fires.
     */
    public void select(T item) {
        T oldItem = selectedItem;
        boolean alreadySelected = isSelected(item);
        boolean changed = true;
        if (alreadySelected) {
            if (allowDeselect) {
                selectedItem = null;
            } else {
                changed = false;
            }
        } else {
            selectedItem = item;
        }
        if (changed) {
            if (this.selectionListener != null) {
                // Either argument can be null, for example on the first selection or after a
                // deselect.
                this.selectionListener.onSelectionChanged(oldItem, selectedItem);
            }

            // Scans every row; when several rows match, the last match wins for each position.
            int position = -1;
            int oldPosition = -1;
            for (int i = 0, count = e().size(); i < count; i++) {
                if (equalityChecker.areEqual(e().get(i), oldItem)) {
                    oldPosition = i;
                }
                if (equalityChecker.areEqual(e().get(i), selectedItem)) {
                    position = i;
                }
            }

            // -1 means not found, so only rows still in the list are refreshed.
            if (oldPosition > -1) {
                notifyItemChanged(oldPosition + l());
            }
            if (position > -1) {
                notifyItemChanged(position + l());
            }
        }
    }

    public BaseSelectAdapter<T, K> setAllowDeselect(boolean allowDeselect) {
        this.allowDeselect = allowDeselect;
        return this;
    }

    public BaseSelectAdapter<T, K> setEqualityChecker(EqualityChecker<T> equalityChecker) {
        this.equalityChecker = equalityChecker;
        return this;
    }

    public interface SelectionListener<T> {
        void onSelectionChanged(@i0 T oldItem, @i0 T newItem);
    }

    public interface EqualityChecker<T> {
        boolean areEqual(@i0 T item1, @i0 T item2);
        /**
         * 默认以对象相等来衡量是否相等
         */
        class DefaultEquality<T> implements EqualityChecker<T> {

            @Override
            public boolean areEqual(T item1, T item2) {
                return item1 == item2;
            }
        }
    }


}
