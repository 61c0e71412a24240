/*
 * Shows an endlessly swipeable row of month grids. The pager reports Integer.MAX_VALUE pages, and
 * each page builds a CalendarView for the month before, at or after currentDate, depending on
 * where its position falls against currentPosition. When a page is selected, the internal listener
 * moves currentView, currentPosition and currentDate to that page and recomputes its row count. It
 * then pushes the selected date to every live page and tells the top-view listener. The pager
 * height follows the current page's measured height. When folded, a collapsed companion view is
 * shown and kept in step through syncFrom, which moves a view by one page and copies its
 * selection.
 */
package com.android.commonui.weidget.calendarwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;

import app.calendar.common.AppResources;
import app.calendar.data.CalendarDay;
import app.calendar.data.CalendarHelper;
import app.calendar.data.CalendarLayout;
import app.calendar.data.DateUtils;
import app.calendar.data.TopViewChangeListener;
import app.calendar.data.ViewFactory;
import app.util.Logger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Every child the pager adds is a CalendarView, which is why the loops over getChildAt cast each
 * child without a check.
 */
public class CalendarDateView extends ViewPager implements CalendarLayout {
    /**
     * Day-cell factory handed to each new page in instantiateItem; set through
     * setAdapter(ViewFactory), not the PagerAdapter overload.
     */
    public ViewFactory adapter;

    /**
     * Maps a pager position to the live page built for it; entries are added in instantiateItem
     * and dropped in destroyItem, so it holds only pages the pager still keeps.
     */
    public HashMap<Integer, CalendarView> calendarViews = new HashMap<>();

    /**
     * Internal listener built by initPageChangeListener and registered only when
     * setAdapter(ViewFactory) runs.
     */
    public ViewPager.SimpleOnPageChangeListener pageChangeListener;

    public LinkedList<CalendarView> viewPool = new LinkedList<>();
    /**
     * The page shown now; first set to the centre page when it is built, then replaced on each
     * page selection.
     */
    public CalendarView currentView;

    public int defaultRowCount = 6;
    public int rowCount = defaultRowCount;
    public int baseRowCount = rowCount - 1;

    public int itemHeight = 0;

    /**
     * The highlighted day, shared with every page; starts as today.
     */
    public CalendarDay selectedDate = CalendarDay.fromDate(new Date());

    public CalendarView.OnItemClickListener onItemClickListener;
    public CalendarView.OnItemSelectStatusChangedListener onItemSelectStatusChangedListener;

    /**
     * Optional companion view shown while folded; updateCollapsedView and resetToToday use it only
     * when it is non-null.
     */
    public CollapsedCalendarDateView collapsedView;
    public boolean fold = false;
    public TopViewChangeListener topViewChangeListener;
    /**
     * First day of the month on the current page once a page is selected; instantiateItem builds
     * neighbouring months relative to it.
     */
    public CalendarDay currentDate = CalendarDay.fromDate(new Date());
    /**
     * Its first two entries are passed as year and month to CalendarHelper.getMonthDays.
     */
    public int[] currentYearMonth = DateUtils.toDateParts(new Date());
    //起始页位于中间，便于左右无限滑动
    public int currentPosition = Integer.MAX_VALUE / 2;

    /**
     * Listeners added from outside, which syncFrom calls by hand when the selection changes
     * without a page move.
     */
    public List<ViewPager.OnPageChangeListener> pageChangeListeners = new ArrayList<>();

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.CalendarDateView);
        // rowCount takes the styled row count, which defaults to 6, and baseRowCount is one less.
        // rowCount is raised one above baseRowCount for months that reach the 36th cell.
        rowCount = a.getInteger(AppResources.Styleable.CalendarDateView_cbd_calendar_row, 6);
        baseRowCount = rowCount - 1;
        a.recycle();

        // The PagerAdapter is set before the internal listener exists, so no onPageSelected
        // handling runs until setAdapter(ViewFactory) adds it.
        initAdapter();
        initPageChangeListener();
    }

    @Override
    public void addOnPageChangeListener(@NonNull ViewPager.OnPageChangeListener listener) {
        super.addOnPageChangeListener(listener);
        // The internal listener and repeats are kept out of pageChangeListeners, so syncFrom calls
        // onPageSelected only on outside listeners, each once.
        if (listener != pageChangeListener && !pageChangeListeners.contains(listener)) {
            pageChangeListeners.add(listener);
        }
    }

    /**
     * Moves currentDate by the given number of months, resets it to day 1, and jumps the pager the
     * same number of pages without animation.
     */
    public void moveByMonths(int moveMount) {

        //左右切换需要更新到月初
        CalendarDay cd = CalendarDateView.this.currentDate;
        currentDate = CalendarHelper.createDay(cd.year, cd.month + moveMount, cd.day);
        currentDate.day = 1;
        if (moveMount != 0) {
            // The jump fires onPageSelected, which rewrites currentDate from the new page's data;
            // with zero only the day reset takes effect.
            setCurrentItem(currentPosition + moveMount, false);
        }
    }

    @Override
    public int[] getCurrentSelectPositon() {
        // Looks up the current page by position, falling back to the first child if that page is
        // not in the map.
        CalendarView currentV = (CalendarView) this.calendarViews.get(CalendarDateView.this.getCurrentItem());
        if (currentV == null) {
            currentV = (CalendarView) getChildAt(0);
        }

        // With no page at all, returns four zeros.
        return currentV != null ? currentV.getSelectPostion() : new int[4];
    }

    public CalendarView getCurrentView() {
        return this.currentView;
    }

    @Override
    public int getItemHeight() {
        return this.itemHeight;
    }

    /**
     * Installs the pager adapter whose pages are CalendarViews built on demand for each position.
     */
    public void initAdapter() {
        setAdapter(new androidx.viewpager.widget.PagerAdapter() {
            @Override
            public int getCount() {
                return Integer.MAX_VALUE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the map entry keeps calendarViews limited to attached pages.
                container.removeView((View) object);
                CalendarDateView.this.calendarViews.remove(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The rowCount passed here is corrected below by setRow once this month's cell
                // list is known.
                CalendarView view = new CalendarView(container.getContext(), CalendarDateView.this.rowCount);
                view.selectedDate = CalendarDateView.this.selectedDate;
                view.setTag(position);

                view.setOnItemClickListener(CalendarDateView.this.onItemClickListener);
                view.setOnItemSelectStatusChangedListener(CalendarDateView.this.onItemSelectStatusChangedListener);
                view.setAdapter(CalendarDateView.this.adapter);

                // Only the page at the starting middle position can seed currentView, and only
                // when no view was set before.
                boolean isCenter = position == Integer.MAX_VALUE / 2;
                if (CalendarDateView.this.currentView == null && isCenter) {
                    CalendarDateView.this.currentView = view;
                }
                CalendarDay cd = CalendarDateView.this.currentDate;
                if (cd != null) {
                    CalendarDateView.this.currentYearMonth = DateUtils.toDateParts(cd.toDate());
                }
                List<CalendarDay> list;
                // Only the sign of the gap to currentPosition counts, so any position above it
                // shows the next month and any below it the previous month.
                if (position > CalendarDateView.this.currentPosition) {//右滑一个月
                    list = CalendarHelper.getMonthDays(currentYearMonth[0], currentYearMonth[1] + 1);
                } else if (position < CalendarDateView.this.currentPosition) {//左滑一个月
                    list = CalendarHelper.getMonthDays(currentYearMonth[0], currentYearMonth[1] - 1);
                } else {
                    list = CalendarHelper.getMonthDays(currentYearMonth[0], currentYearMonth[1]);
                }

                Logger.log("xyz-instant00=" + position + "-" + CalendarDateView.this.currentPosition);
                // Cell 10 always falls inside the shown month. For example, if the month starts at
                // cell 5 and has 31 days, its days fill cells 5 to 35, so cell 35 matches and
                // rowCount becomes 5 + 1 = 6 with the default row count. The list must hold at
                // least 36 cells.
                if (list.get(35).month == list.get(10).month) {//第36格仍属本月时多显示一行
                    CalendarDateView.this.rowCount = CalendarDateView.this.baseRowCount + 1;
                } else {
                    CalendarDateView.this.rowCount = CalendarDateView.this.baseRowCount;
                }

                view.setRow(CalendarDateView.this.rowCount);
                view.setData(list);
                container.addView(view);
                CalendarDateView.this.calendarViews.put(position, view);
                return view;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // -2 is PagerAdapter.POSITION_NONE, so every notifyDataSetChanged destroys and
                // rebuilds all live pages from the current dates.
                return -2;
            }
        });
    }

    /**
     * Jumps back to the middle page and rebuilds every live page.
     */
    public void refreshCalendar() {
        setCurrentItem(Integer.MAX_VALUE / 2, false);
        getAdapter().notifyDataSetChanged();
    }

    public void initPageChangeListener() {
        // Runs on every page change, including ones caused by setCurrentItem in moveByMonths and
        // syncFrom.
        this.pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Logger.log("xyz-onPageSelected=" + position + "-" + CalendarDateView.this.currentPosition);
                // Skips the state update while no page has been built yet.
                if (CalendarDateView.this.calendarViews.size() != 0) {
                    CalendarView selectView = (CalendarView) CalendarDateView.this.calendarViews.get(position);
                    CalendarDateView.this.currentView = selectView;
                    CalendarDateView.this.currentPosition = position;
                    try {
                        // The shown month is read from cell 10 of the page's data. If cloning
                        // fails, currentDate keeps its previous value.
                        CalendarDateView.this.currentDate = (CalendarDay) ((CalendarDay) CalendarDateView.this.calendarViews.get(position).getData().get(10)).clone();
                        CalendarDateView.this.currentDate.day = 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Logger.log("xyz-lastData=" + CalendarDateView.this.currentPosition + "-" + CalendarDateView.this.currentDate.toString());

                    // Same row rule as instantiateItem, but here the page's own month is compared
                    // with cell 35.
                    if (((CalendarDay) selectView.getData().get(35)).month == selectView.getMonth()) {
                        CalendarDateView.this.rowCount = CalendarDateView.this.baseRowCount + 1;
                    } else {
                        CalendarDateView.this.rowCount = CalendarDateView.this.baseRowCount;
                    }

                    selectView.setRow(CalendarDateView.this.rowCount);
                    // The selected page is passed as the exception, so it is only refreshed, while
                    // every other page also receives the selected date.
                    CalendarDateView.this.selectDate(CalendarDateView.this.selectedDate, selectView);
                }

                // getSelect is called on the new page only when a select-status listener is set
                // and the page is still mapped.
                if (CalendarDateView.this.onItemSelectStatusChangedListener != null) {
                    CalendarView view = calendarViews.get(position);
                    if (view != null) {
                        view.getSelect();
                    }
                }

                // Runs even when no page has been built, letting the top view react to every
                // selection.
                if (CalendarDateView.this.topViewChangeListener != null) {
                    CalendarDateView.this.topViewChangeListener.onTopViewChanged(CalendarDateView.this);
                }
            }
        };
    }

    /**
     * 获取当前收缩状态
     */
    public boolean isFold() {
        return this.fold;
    }

    /**
     * 回到今天
     */
    public void resetToToday() {
        // Both the selection and the shown month move to today; the pager position itself is not
        // changed.
        this.selectedDate = CalendarDay.fromDate(new Date());
        try {
            this.currentDate = (CalendarDay) this.selectedDate.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // Because of POSITION_NONE, this rebuilds each live page around the new currentDate.
        getAdapter().notifyDataSetChanged();

        // A hidden collapsed view is not synced here; it is synced when updateCollapsedView shows
        // it.
        if (this.collapsedView != null && this.collapsedView.getVisibility() == View.VISIBLE) {
            this.collapsedView.syncFrom(this);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measure runs first so the child pages have measured heights to read below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measureHeightSpec2;
        if (CalendarDateView.this.getAdapter() != null) {
            // Pages are tagged with their Integer position in instantiateItem, so this finds the
            // page at the current item.
            CalendarView calendarView = (CalendarView) CalendarDateView.this.findViewWithTag(CalendarDateView.this.getCurrentItem());

            if (calendarView == null) {
                measureHeightSpec2 = 0;
            } else {
                measureHeightSpec2 = calendarView.getMeasuredHeight();
                this.itemHeight = calendarView.getItemHeight();
            }
        } else {
            measureHeightSpec2 = 0;
        }

        // The height is forced to exactly the current page's height, so the pager grows or shrinks
        // with the month's row count; 0 when no page is found.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeightSpec2, MeasureSpec.EXACTLY);

        this.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Stores the cell factory, rebuilds pages at the middle position, then registers the internal
     * listener.
     */
    public void setAdapter(ViewFactory adapter) {
        this.adapter = adapter;

        this.refreshCalendar();
        // refreshCalendar runs before the internal listener is added. The addOnPageChangeListener override keeps
        // this listener out of pageChangeListeners.
        this.addOnPageChangeListener(this.pageChangeListener);
    }

    @Override
    public void setCaledarTopViewChangeListener(TopViewChangeListener listener) {
        this.topViewChangeListener = listener;
    }

    /**
     * 展开收缩
     */
    public void setFold(boolean fold) {
        if (this.fold != fold) {
            this.fold = fold;
        }

        // Runs even when the fold state is unchanged, so the collapsed view is re-checked on every
        // call.
        updateCollapsedView(this.fold);
    }

    public void setOnItemClickListener(CalendarView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemSelectStatusChangedListener(CalendarView.OnItemSelectStatusChangedListener listener) {
        this.onItemSelectStatusChangedListener = listener;
    }

    /**
     * 处理展开状态的滑动同步
     */
    public void syncFrom(CalendarDateView source) {
        // Copies another calendar's selection and shown month into this one, moving this pager by
        // one page at most.
        boolean selectChanged = false;

        // True when either date is null or their text forms differ.
        selectChanged = this.selectedDate != null && source.selectedDate != null
                && this.selectedDate.toString().equals(source.selectedDate.toString()) ? false : true;
        this.selectedDate = source.selectedDate;

        //不是同一个月时，viewpager需要移动
        int moveBy = 0;
        // Example: this view shows December 2023 and the source shows January 2024; the source
        // year is greater, so moveBy is 1. For November 2023, the year matches and the month is
        // smaller, so moveBy is -1.
        if (this.currentDate.month != source.currentDate.month) {
            if (source.currentDate.year > this.currentDate.year || (source.currentDate.month > this.currentDate.month && source.currentDate.year == this.currentDate.year)) {
                moveBy = 1;
            } else {
                moveBy = -1;
            }

            try {
                this.currentDate = (CalendarDay) source.currentDate.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        // A page move fires onPageSelected, which resets currentDate from the new page and pushes
        // the selection. The extra selectDate then refreshes every child when the selection also
        // changed.
        if (moveBy != 0) {
            this.setCurrentItem(this.currentPosition + moveBy, false);
            if (selectChanged) {
                this.selectDate(this.selectedDate, null);
            }
        } else if (selectChanged) {
            // No page move means onPageSelected will not fire, so pages are rebuilt and outside
            // listeners are called directly with the current item.
            getAdapter().notifyDataSetChanged();
            if (pageChangeListeners != null) {
                for (ViewPager.OnPageChangeListener listener : pageChangeListeners) {
                    listener.onPageSelected(getCurrentItem());
                }
            }
        }
    }

    /**
     * 更新日历收缩状态
     */
    public void updateCollapsedView(boolean fold) {
        // The collapsed view is synced only when it changes from hidden to shown; unfolding always
        // sets it GONE.
        if (this.collapsedView != null) {
            if (fold) {
                if (this.collapsedView.getVisibility() != View.VISIBLE) {
                    this.collapsedView.setVisibility(View.VISIBLE);
                    this.collapsedView.syncFrom(this);
                }
            } else {
                this.collapsedView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Makes date the selection for this view and its pages; the page passed as except is refreshed
     * but not given the date.
     */
    public void selectDate(CalendarDay date, View except) {
        // A null date or a day of -1 leaves everything unchanged.
        if (date == null || date.day == -1) {
            return;
        }

        this.selectedDate = date;

        if (except != null) {
            ((CalendarView) except).refresh();
        }

        for (int i = 0; i < this.getChildCount(); ++i) {
            if (this.getChildAt(i) != except) {
                ((CalendarView) this.getChildAt(i)).selectedDate = date;
                ((CalendarView) this.getChildAt(i)).refresh();
            }
        }
    }

    /**
     * Returns the first entry whose monthFlag is 0, or null if none is.
     */
    public static CalendarDay pickDate(List<CalendarDay> dates) {
        return pickDateOrFallback(dates, null);
    }

    /**
     * Finds the first entry with monthFlag 0. For a seven-day list, it may return a copy of the
     * last day instead.
     */
    public static CalendarDay pickDateOrFallback(List<CalendarDay> dates, CalendarDay fallback) {
        CalendarDay result = null;

        for (CalendarDay date : dates) {
            if (date.monthFlag == 0) {
                result = date;
                break;
            }
        }
        // Only a full seven-day list with a found result and a fallback is checked further.
        if (fallback != null && result != null && dates.size() == 7) {
            // Example: if the result is in January, dates[6] is in February and the fallback is in
            // February of that year, a copy of dates[6] is returned.
            if (dates.get(6).month != result.month && fallback.month == dates.get(6).month && fallback.year == dates.get(6).year) {
                try {
                    result = (CalendarDay) dates.get(6).clone();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Refreshes each page except currentView; a position of -1 does nothing.
     */
    public void refreshOtherViews(int viewPosition, View currentView) {
        if (viewPosition == -1) {
            return;
        }

        for (int i = 0; i < this.getChildCount(); ++i) {
            if (currentView != this.getChildAt(i)) {
                ((CalendarView) this.getChildAt(i)).refresh();
            }
        }
    }
}
