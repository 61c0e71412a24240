/*
 * Single-selection layer over BaseQuickAdapter. Every row click goes to select, which uses the
 * equality checker to tell whether the tapped item is already chosen. It then toggles or replaces
 * selectedItem, tells the listener, and refreshes the old and new rows. Items compare by reference
 * by default; allowDeselect lets a second tap clear the choice.
 */
package app.ui.list2;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseSelectAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    @Nullable
    public T selectedItem;
    public boolean allowDeselect;
    public SelectionListener<T> selectionListener;
    /**
     * Reference identity by default; supply another checker when an equal row can be a distinct
     * object, or isSelected will miss it.
     */
    public EqualityChecker<T> equalityChecker = new EqualityChecker.DefaultEquality<>();

    public BaseSelectAdapter(@Nullable List<T> items) {
        this(0, items);
    }

    public BaseSelectAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseSelectAdapter(int layoutResId, @Nullable List<T> items) {
        super(layoutResId, items);
        // Registered in the constructor, so every instance selects on row click unless that
        // listener is later replaced.
        registerClickListener();
    }

    private void registerClickListener() {
        this.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectPosition(position);
            }
        });
    }

    public SelectionListener<T> getSelectionListener() {
        return selectionListener;
    }

    @Nullable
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
        // With DefaultEquality, a null selectedItem matches only a null item, so nothing appears
        // selected at first.
        return equalityChecker.areEqual(selectedItem, item);
    }

    public boolean isPositionSelected(int position) {
        return isSelected(getItem(position));
    }

    public void selectPosition(int position) {
        select(getItem(position));
    }

    /**
     * Example with allowDeselect false: while A is chosen, selecting B sets selectedItem to B,
     * reports (A, B) and refreshes both rows, and tapping B again changes nothing. With
     * allowDeselect true, that second tap reports (B, null) instead.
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
            // The listener runs before the rows refresh and already sees the new selectedItem
            // through getSelectedItem.
            if (this.selectionListener != null) {
                this.selectionListener.onSelectionChanged(oldItem, selectedItem);
            }

            // Both rows are found by scanning the data with the same checker. A position stays -1
            // when the item is null or no longer in the list, and that notify is skipped.
            int position = -1;
            int oldPosition = -1;
            for (int i = 0, count = getData().size(); i < count; i++) {
                if (equalityChecker.areEqual(getData().get(i), oldItem)) {
                    oldPosition = i;
                }
                if (equalityChecker.areEqual(getData().get(i), selectedItem)) {
                    position = i;
                }
            }

            if (oldPosition > -1) {
                // Header rows come before the data in the adapter, so the data index is shifted by
                // the header count before notifying.
                notifyItemChanged(oldPosition + getHeaderLayoutCount());
            }
            if (position > -1) {
                notifyItemChanged(position + getHeaderLayoutCount());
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
        void onSelectionChanged(@Nullable T oldItem, @Nullable T newItem);
    }

    /**
     * Implementations must accept null on either side, because select compares rows against a null
     * old or new selection.
     */
    public interface EqualityChecker<T> {
        boolean areEqual(@Nullable T item1, @Nullable T item2);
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
