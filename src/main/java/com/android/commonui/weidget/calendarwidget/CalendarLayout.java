package com.android.commonui.weidget.calendarwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the month pager (CalendarDateView) and, over it, the collapsed week pager
 * (CollapsedCalendarDateView), and folds the month into the week of the selected day or unfolds it
 * again on the month the week has reached.
 */
public class CalendarLayout extends FrameLayout {
    public CalendarDateView monthView;
    public CollapsedCalendarDateView weekView;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof CollapsedCalendarDateView) {
            weekView = (CollapsedCalendarDateView) child;
            weekView.calendarLayout = this;
            weekView.setVisibility(GONE);
        } else if (child instanceof CalendarDateView) {
            monthView = (CalendarDateView) child;
        }
        if (monthView != null && weekView != null) {
            monthView.collapsedView = weekView;
        }
    }

    /** Folds the month into the week, or, when folded, unfolds it. */
    public void collapse() {
        boolean fold = !monthView.isFold();
        monthView.setFold(fold);
        if (!fold) {
            monthView.syncFrom(weekView);
        }
        monthView.setVisibility(fold ? GONE : VISIBLE);
    }
}
