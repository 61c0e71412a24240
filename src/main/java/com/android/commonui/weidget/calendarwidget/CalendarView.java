package com.android.commonui.weidget.calendarwidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.calendar.data.CalendarDay;
import app.calendar.data.ViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the calendar: its days (a month, or a week) in rows of seven square cells, each made
 * by the ViewFactory. The cell of the selected day of the page's own month is marked selected; a
 * tap selects its day on every page of the pager and reports it.
 */
public class CalendarView extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, CalendarDay day);
    }

    /** Told, for the page shown, the selected day and whether this page shows it. */
    public interface OnItemSelectStatusChangedListener {
        void onSelectStatusChanged(CalendarDay selectedDate, boolean shown);
    }

    public CalendarDay selectedDate;
    public int row;
    public List<CalendarDay> data = new ArrayList<>();
    public ViewFactory adapter;
    public OnItemClickListener onItemClickListener;
    public OnItemSelectStatusChangedListener onItemSelectStatusChangedListener;
    public int itemHeight;
    public int selectPosition = -1;

    public CalendarView(Context context, int row) {
        super(context);
        this.row = row;
    }

    public void setRow(int row) {
        this.row = row;
        requestLayout();
    }

    public void setAdapter(ViewFactory adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemSelectStatusChangedListener(OnItemSelectStatusChangedListener listener) {
        this.onItemSelectStatusChangedListener = listener;
    }

    public void setData(List<CalendarDay> data) {
        this.data = data;
        refresh();
    }

    public List<CalendarDay> getData() {
        return data;
    }

    /** The month the page stands for: that of its first day that is not padding. */
    public int getMonth() {
        CalendarDay day = CalendarDateView.pickDate(data);
        return day == null ? 0 : day.month;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    /** Makes each day's cell again (handing the factory the cell it made before) and marks the selected day. */
    public void refresh() {
        if (adapter == null) {
            return;
        }
        selectPosition = -1;
        for (int i = 0; i < data.size(); i++) {
            final CalendarDay day = data.get(i);
            View old = i < getChildCount() ? getChildAt(i) : null;
            View cell = adapter.createView(old, this, day);
            if (cell != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(cell, i);
            }
            boolean selected = day.monthFlag == 0 && selectedDate != null && selectedDate.toString().equals(day.toString());
            cell.setSelected(selected);
            if (selected) {
                selectPosition = i;
            }
            final int position = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedDate = day;
                    if (getParent() instanceof CalendarDateView) {
                        ((CalendarDateView) getParent()).selectDate(day, CalendarView.this);
                    } else {
                        refresh();
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position, day);
                    }
                }
            });
        }
        while (getChildCount() > data.size()) {
            removeViewAt(getChildCount() - 1);
        }
    }

    /** The selected day shown on this page, or null; the status listener is told either way. */
    public CalendarDay getSelect() {
        CalendarDay shown = selectPosition >= 0 ? data.get(selectPosition) : null;
        if (onItemSelectStatusChangedListener != null) {
            onItemSelectStatusChangedListener.onSelectStatusChanged(selectedDate, shown != null);
        }
        return shown;
    }

    /** The selected cell's left, top, right and bottom, or zeros when the page does not show it. */
    public int[] getSelectPostion() {
        if (selectPosition < 0 || selectPosition >= getChildCount()) {
            return new int[4];
        }
        View cell = getChildAt(selectPosition);
        return new int[]{cell.getLeft(), cell.getTop(), cell.getRight(), cell.getBottom()};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int itemWidth = width / 7;
        itemHeight = itemWidth;
        int cellSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(width, itemHeight * row);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int itemWidth = (r - l) / 7;
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            if (i < row * 7) {
                int left = (i % 7) * itemWidth;
                int top = (i / 7) * itemHeight;
                cell.layout(left, top, left + itemWidth, top + itemHeight);
            } else {
                cell.layout(0, 0, 0, 0);
            }
        }
    }
}
