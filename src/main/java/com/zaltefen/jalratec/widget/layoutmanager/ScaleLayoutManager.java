/*
 * Each pass that moves children (a finished layout or a scroll on either axis) ends in
 * scaleChildren. It sets every attached child's scale from the distance between that child's
 * centre and the list's centre, and getCurrentPosition picks a page with the same measure. The
 * scale only changes how a child is drawn, so decorated bounds, spacing and the centre sums all
 * ignore it.
 */
package com.zaltefen.jalratec.widget.layoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear layout manager for carousels: each page is drawn smaller the farther its centre is
 * from the list's centre (down to 85%), and getCurrentPosition() names the page nearest the
 * centre.
 */
public class ScaleLayoutManager extends LinearLayoutManager {

    private static final float MIN_SCALE = 0.85f;

    public ScaleLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        // LinearLayoutManager's override for the other axis returns 0 from super, so there it only
        // rescales.
        scaleChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        scaleChildren();
        return scrolled;
    }

    /** The adapter position of the page nearest the centre, or RecyclerView.NO_POSITION. */
    public int getCurrentPosition() {
        View nearest = null;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs(centreOf(child) - centre());
            // With a strict comparison, the child earlier in child order wins a tie.
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        return nearest == null ? RecyclerView.NO_POSITION : getPosition(nearest);
    }

    private float centre() {
        return getOrientation() == HORIZONTAL ? getWidth() / 2f : getHeight() / 2f;
    }

    private float centreOf(View child) {
        return getOrientation() == HORIZONTAL
                ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
    }

    private void scaleChildren() {
        float centre = centre();
        // The width or height is 0 before the first measure, and returning here avoids dividing by
        // zero below.
        if (centre == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The distance is taken as a share of half the list and capped at 1. With width 1000
            // (centre 500), a child centred at 750 gives 0.5 and a scale of 0.925, and one at 1100
            // or beyond gives 1 and a scale of 0.85.
            float fraction = Math.min(1f, Math.abs(centreOf(child) - centre) / centre);
            float scale = 1f - (1f - MIN_SCALE) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
