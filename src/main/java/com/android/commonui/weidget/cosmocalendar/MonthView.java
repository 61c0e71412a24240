/*
 * A FrameLayout that holds one RecyclerView laid out as a seven-column grid, which every
 * constructor builds through initRecyclerView. Weeks reach the grid through the adapter:
 * setAdapter must install a CalendarAdapter before addItem is called, because addItem fetches the
 * adapter by casting and passes each Week straight to it.
 */
package com.android.commonui.weidget.cosmocalendar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import calendar.view.adapter.CalendarAdapter;
import calendar.view.model.Week;

public class MonthView extends FrameLayout {

    /**
     * Assigned in initRecyclerView, which every constructor calls, so it is set once construction
     * finishes; it is also the view's only child.
     */
    public RecyclerView recyclerView;

    public MonthView(@NonNull Context context) {
        super(context);
        initRecyclerView();
    }

    public MonthView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView();
    }

    public MonthView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MonthView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr,
                     @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initRecyclerView();
    }

    /**
     * Runs after super(), so getContext() already returns the context passed to the constructor.
     */
    private void initRecyclerView() {
        recyclerView = new RecyclerView(getContext());
        // This tells RecyclerView that adapter content changes do not resize the RecyclerView
        // itself.
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, this grid does not share scroll events with a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        LayoutParams layoutParams = createLayoutParams();
        recyclerView.setLayoutParams(layoutParams);
        // one column per day of the week
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 7);
        recyclerView.setLayoutManager(gridLayoutManager);
        addView(recyclerView);
    }

    public void addItem(Week item) {
        // Fails if no adapter has been set, since getAdapter then returns null.
        getAdapter().setWeeks(item);
    }

    public CalendarAdapter getAdapter() {
        // Returns null before setAdapter runs, and the cast throws if some other adapter type was
        // set on recyclerView directly.
        return (CalendarAdapter) recyclerView.getAdapter();
    }

    public void setAdapter(CalendarAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    private LayoutParams createLayoutParams() {
        // Full width with wrap-content height, so the grid's height follows its number of rows.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
