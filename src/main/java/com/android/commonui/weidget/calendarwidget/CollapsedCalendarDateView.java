/*
 * Shows the collapsed calendar as a pager of single weeks. An adapter with an effectively endless
 * page count builds one CalendarView per page from currentDate, and the page-change listener moves
 * currentDate, currentView and currentPosition to the page the user lands on, then reapplies the
 * selection. syncFrom takes the selection and shown date from another CalendarDateView, rebuilds
 * every page and fires onPageSelected(-1) on the registered listeners. Touch handling takes over
 * vertical drags from children and calls calendarLayout.collapse() once a drag is long and mostly
 * vertical.
 */
package com.android.commonui.weidget.calendarwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.calendar.data.CalendarDay;
import app.calendar.data.CalendarHelper;
import app.calendar.data.DateUtils;
import app.calendar.data.TopViewChangeListener;
import app.util.Logger;
import ui.text.DensityUtils;

import java.util.List;

/**
 * 日历收缩状态
 */
public class CollapsedCalendarDateView extends CalendarDateView {

    /**
     * Receives collapse() from onTouchEvent; it is used without a null check, so it must be
     * assigned before the user can drag.
     */
    public CalendarLayout calendarLayout;
    //记录按下时的触摸位置，用于判断是否收缩
    public float downY;
    public float downX;
    /**
     * Start of the gesture as seen by onInterceptTouchEvent; only the Y value feeds the 5-pixel
     * intercept test.
     */
    public float interceptDownY;
    public float interceptDownX;

    public CollapsedCalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void syncFrom(CalendarDateView sub) {
        // The selection is copied first so that isMonthEqual compares the other view's selection
        // with the month it shows.
        this.selectedDate = sub.selectedDate;

        // If the selection is in month 3 of some year and sub also shows month 3 of that year, the
        // selected day is kept below, so the week holding the selection is shown; otherwise day 1
        // is used, giving the first week of sub's month.
        boolean isMonthEqual = selectedDate != null && selectedDate.year == sub.currentDate.year &&
                selectedDate.month == sub.currentDate.month;

        Logger.log("cal-updateByOtherView2-2=" + selectedDate + "-" + sub.currentDate.toString());
        // Pages are rebuilt when the shown dates differ as strings, and also when they are equal
        // but the selection lies in that month.
        if (!currentDate.toString().equals(sub.currentDate.toString()) || isMonthEqual) {
            try {
                // If clone throws, the exception is printed and currentDate keeps its old value,
                // whose day is still overwritten below.
                currentDate = (CalendarDay) sub.currentDate.clone();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isMonthEqual) {
                currentDate.day = (selectedDate.day);
            } else {
                currentDate.day = (1);
            }

            Logger.log("cal-updateByOtherView2-3=" + selectedDate + "-" + currentDate.toString());
            PagerAdapter adapter = getAdapter();
            // Because getItemPosition returns POSITION_NONE, this makes ViewPager drop and
            // reinstantiate every live page, so each week is recomputed from the new currentDate.
            adapter.notifyDataSetChanged();
            Logger.log("cal-updateByOtherView2=" + selectedDate + "-" + currentDate.toString());
        }


        List<ViewPager.OnPageChangeListener> onPageChangeListeners = pageChangeListeners;
        if (onPageChangeListeners != null) {
            for (ViewPager.OnPageChangeListener viewPagerPageChangeListener : onPageChangeListeners) {
                // Listeners get -1 instead of a real page index.
                viewPagerPageChangeListener.onPageSelected(-1);
            }
        }
    }

    @Override
    public void initAdapter() {
        setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {//每次显示页面时调用，生成对应页的内容
                CalendarView pager = new CalendarView(
                        container.getContext(), 1);
                pager.selectedDate = selectedDate;
                //pager的tag用来记录页面变换时当前的位置信息
                pager.setTag(position);
                pager.setOnItemClickListener(onItemClickListener);
                pager.setOnItemSelectStatusChangedListener(onItemSelectStatusChangedListener);
                pager.setAdapter(adapter);
                //这里只有是中间页时统计一次
                boolean isMain = position == Integer.MAX_VALUE / 2;
                // Only the first middle page becomes currentView; pages made later by refreshes or
                // swipes do not replace it here.
                if (currentView == null && isMain) {//首次创建中间页时记录为当前页
                    currentView = pager;
                }

                //根据当前日期计算年月日
                if (null != currentDate) {
                    // currentYearMonth holds year, month and day, in that order, as read by the
                    // getWeekDays calls below.
                    currentYearMonth = DateUtils.toDateParts(currentDate.toDate());
                }
                //一个CalendarView就是一页（一周）的内容
                List<CalendarDay> weekDays;
                // The offset depends only on whether the page is after, before or at
                // currentPosition. With day 28 at position 1073741823, page 1073741824 asks for
                // day 35; with day 3, the page before asks for day -4. Such days are passed to
                // CalendarHelper.getWeekDays as they are.
                if (position > currentPosition) {//后一页：下一周
                    weekDays = CalendarHelper.getWeekDays(currentYearMonth[0],
                            currentYearMonth[1], currentYearMonth[2] + 7);
                } else if (position < currentPosition) {//前一页：上一周
                    weekDays = CalendarHelper.getWeekDays(currentYearMonth[0],
                            currentYearMonth[1], currentYearMonth[2] - 7);
                } else {
                    weekDays = CalendarHelper.getWeekDays(currentYearMonth[0],
                            currentYearMonth[1], currentYearMonth[2]);
                }
                Logger.log("cal-instant22=" + position + "-" + currentPosition + "-" + currentDate.toString());
                pager.setData(weekDays);
                container.addView(pager);
                // onPageSelected looks pages up in this map by position.
                calendarViews.put(position, pager);
                return pager;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                // Removing the entry keeps onPageSelected from finding a view that is no longer
                // attached.
                calendarViews.remove(position);
            }

            @Override
            public int getCount() {
                // With an effectively unbounded count, starting at the middle page leaves about a
                // billion weeks of swiping in each direction.
                return Integer.MAX_VALUE;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // 始终重建页面，刷新时重新生成内容
                return -2;
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // The page object returned by instantiateItem is the view itself.
                return arg0 == arg1;
            }
        });
    }

    @Override
    public void initPageChangeListener() {
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Logger.log("cal-onPageSelected=" + position + "-" + currentPosition);
                // Nothing is moved until at least one page exists, but the top-view listener below
                // is still called.
                if (calendarViews.size() != 0) {
                    // The selected page is expected to have been instantiated already, because the
                    // result is used without a null check.
                    CalendarView pager = calendarViews.get(position);
                    currentView = pager;
                    currentPosition = position;

                    List<CalendarDay> lastData = pager.getData();
                    try {
                        // currentDate becomes a clone of the date chosen from the new week's days,
                        // with the old currentDate as the fallback argument; if this throws,
                        // currentDate stays as it was.
                        currentDate = (CalendarDay) pickDateOrFallback(lastData, currentDate).clone();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Logger.log("cal-lastData22=" + currentPosition + "-" + currentDate.toString());
                    pager.setRow(1);
                    // Reapplies selectedDate on the new page so the highlight follows the swipe.
                    selectDate(selectedDate, pager);
                }
                TopViewChangeListener listener = topViewChangeListener;
                if (listener != null) {
                    listener.onTopViewChanged(CollapsedCalendarDateView.this);
                }
            }
        };
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start point is also copied into downX and downY here, because onTouchEvent may
                // not receive the DOWN when a child took it.
                interceptDownY = ev.getRawY();
                interceptDownX = ev.getRawX();
                downY = interceptDownY;
                downX = interceptDownX;
                Logger.log("cal-onIntercept-0=" + interceptDownX + "--" + interceptDownY);
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getRawY();
                float x = ev.getRawX();
                float dy = y - interceptDownY;
                Logger.log("cal-onIntercept=" + dy);
                // The 5 is in raw pixels, not dp. A vertical move of 6 pixels takes the gesture
                // from the day cells, so onTouchEvent can judge the collapse; smaller moves are
                // left to ViewPager.
                if (Math.abs(dy) > 5f) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN arrives here only when no child consumed it; the copy in
                // onInterceptTouchEvent covers the other case.
                downY = event.getRawY();
                downX = event.getRawX();
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getRawY();
                float x = event.getRawX();
                float dx = x - downX, dy = y - downY;
                Logger.log("cal-onTouchEvent=" + dy + "-" + DensityUtils.dpToPx(20f) + "-" + dx + "-" + y + "-" + x + "-" + downY + "-" + downX);
                // Where 25dp converts to 75 pixels, a drag with dy 80 and dx 30 collapses the
                // layout, while dy 80 and dx 90 stays with ViewPager for paging.
                if (Math.abs(dy) > DensityUtils.dpToPx(25f) && Math.abs(dy) > Math.abs(dx)) {
                    Logger.log("cal-onTouchEvent--2=");
                    calendarLayout.collapse();
                    return true;
                }
                break;
        }
        // Horizontal drags and all other events go to ViewPager, which handles week paging.
        return super.onTouchEvent(event);
    }
}
