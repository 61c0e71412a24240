package com.android.commonui.weidget.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * Horizontal bar of NavigationItems with one selected at a time. Selecting an item (by click or
 * selectItem) tells the manager listener every time and the change listener when the selection
 * moves to another item.
 */
public class NavigationBar extends LinearLayout {

    public interface OnSelectedChangeListener {
        void onSelectedChange(NavigationBar navigationBar, int id);
    }

    public interface OnSelectedChangeManagerListener {
        void onSelected(NavigationBar navigationBar, int id);
    }

    public int selectedId = View.NO_ID;
    public OnSelectedChangeListener changeListener;
    public OnSelectedChangeManagerListener managerListener;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        changeListener = listener;
    }

    public void setOnSelectedChangeManagerListener(OnSelectedChangeManagerListener listener) {
        managerListener = listener;
    }

    public int getSelectedNavigationItemId() {
        return selectedId;
    }

    /** An id that names no item of this bar is ignored. */
    public void selectItem(int id) {
        if (id == View.NO_ID || findViewById(id) == null) {
            return;
        }
        boolean changed = id != selectedId;
        selectedId = id;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(child.getId() == id);
        }
        if (managerListener != null) {
            managerListener.onSelected(this, id);
        }
        if (changed && changeListener != null) {
            changeListener.onSelectedChange(this, id);
        }
    }
}
