/*
 * Builds a frame of three layers in code: the list filling it, the letter bar on its right edge,
 * and a centred hint square that starts hidden and is handed to the bar. setIndexData fills the
 * items list in place. Both the bar's touch listener and the adapter are given that list, so a
 * touched letter is looked up among the rows in the order they are shown.
 */
package com.obrorio.android.core.view.recyclerview.index;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.weidget.picker.index.SlideBar;
import com.chad.library.adapter.base.BaseViewHolder;

import app.core.base.common.util.PinyinHelper;
import app.list.contract.ItemBinder;
import app.list.contract.TitleProvider;
import app.ui.recycler.EmptyQuickAdapter;
import ui.text.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * A list filed under the first letters of its rows' titles, with the letter bar at its right edge:
 * touching a letter scrolls the list to that letter's first row and shows the letter in the middle.
 */
public class SlideBarLayout extends FrameLayout {
    public final RecyclerView recyclerView;
    public final SlideBar slideBar;
    public final TextView hintView;
    public final List<TitleProvider> items = new ArrayList<>();

    public SlideBarLayout(Context context) {
        this(context, null);
    }

    public SlideBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Right padding of 28dp keeps rows clear of the 24dp letter bar laid over the list's right
        // side.
        recyclerView.setPadding(0, 0, DensityUtils.dp2px(context, 28), 0);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        slideBar = new SlideBar(context);
        addView(slideBar, new LayoutParams(DensityUtils.dp2px(context, 24), LayoutParams.MATCH_PARENT, Gravity.END));
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        // Half-transparent black behind white 30sp text, in a 72dp square.
        hintView.setBackgroundColor(0x99000000);
        hintView.setTextColor(Color.WHITE);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        hintView.setVisibility(View.GONE);
        int hintSize = DensityUtils.dp2px(context, 72);
        addView(hintView, new LayoutParams(hintSize, hintSize, Gravity.CENTER));
        slideBar.setTextView(hintView);
    }

    /** Shows the rows in the item layout, sorted by letter (rows of one letter keep their order). */
    public void setIndexData(List<? extends TitleProvider> data, int layoutId, final ItemBinder binder) {
        // Replaces any earlier rows while keeping the same list object, which the touch listener
        // below reads.
        items.clear();
        items.addAll(data);
        Collections.sort(items, new Comparator<TitleProvider>() {
            @Override
            public int compare(TitleProvider a, TitleProvider b) {
                // Compares by first letter only, so titles under one letter are not compared with
                // each other.
                return letter(a).compareTo(letter(b));
            }
        });
        // The set drops repeated letters and keeps first-seen order, which after sorting is the
        // letters' own order: rows under B, A, B give the letters A, B.
        LinkedHashSet<String> letters = new LinkedHashSet<>();
        for (TitleProvider item : items) {
            letters.add(letter(item));
        }
        slideBar.setLetterList(new ArrayList<>(letters));
        slideBar.setOnTouchingLetterChangedListener(new SlideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // Finds the first row with the touched letter and puts it at the top of the list
                // (offset 0); a letter with no row leaves the list where it is.
                for (int i = 0; i < items.size(); i++) {
                    if (letter.equals(letter(items.get(i)))) {
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });
        EmptyQuickAdapter<TitleProvider> adapter = new EmptyQuickAdapter<TitleProvider>(layoutId) {
            @Override
            public void convertItem(BaseViewHolder holder, TitleProvider item) {
                // Row binding is left to the caller's binder, in the layout given by layoutId.
                binder.bind(holder, item);
            }
        };
        adapter.setNewData(items);
        recyclerView.setAdapter(adapter);
    }

    private static String letter(TitleProvider item) {
        // Each comparison and each touch asks PinyinHelper again for the title's letter; nothing
        // is cached.
        return PinyinHelper.getInstance().getFirstLetter(item.getTitle());
    }
}
