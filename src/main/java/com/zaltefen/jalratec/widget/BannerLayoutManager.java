/*
 * Lays out RecyclerView items in one row or column around a float scrollOffset, centring the item
 * whose slot is nearest to it and scaling items by their distance from the centre. When infinite
 * is on, it wraps indices so the list repeats endlessly. onLayoutChildren measures adapter
 * position 0, treats its size as every item's size, and derives mainOffset, crossOffset and
 * itemInterval from it; each scroll then only adds to scrollOffset and calls layoutVisibleItems.
 * That method maps a window of virtual indices around the current index to adapter positions
 * modulo the item count and places each at its slot offset minus scrollOffset. A restored
 * SavedState or scrollToPosition target is applied on the next layout and cleared when that layout
 * completes.
 */
package com.zaltefen.jalratec.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.OrientationHelper;

import java.util.ArrayList;

public class BannerLayoutManager extends RecyclerView.LayoutManager {

    public static final int NO_POSITION = -1;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int DIRECTION_NONE = -1;
    public static final int DIRECTION_FORWARD = 0;
    public static final int DIRECTION_BACKWARD = 1;
    /**
     * Sentinel for firstItemOffset meaning no cross-axis offset was set, so items are centred
     * across the view.
     */
    public static final int UNSET_OFFSET = Integer.MAX_VALUE;

    /**
     * Virtual-index counts before and after the current index, derived from getLowerBound and
     * getUpperBound; layoutVisibleItems uses them only while visibleCount is NO_POSITION.
     */
    public int leadingVisibleCount;
    public int trailingVisibleCount;
    public OrientationHelper orientationHelper;
    public int orientation;
    /**
     * Main-axis start of the centred item, recomputed on each full layout so that item sits in the
     * middle of the total space.
     */
    public int mainOffset = 20;
    public int crossOffset = 0;
    /**
     * Scroll position in pixels along the main axis: virtual index i is centred when this equals i
     * * itemInterval, or -i * itemInterval while reverseLayout is set.
     */
    public float scrollOffset = 0;
    public float itemInterval;
    public int itemSize;
    public int itemCrossSize;
    /**
     * Requested flip; the effective direction is reverseLayout, which toggleMirroredForRtl derives
     * from this flag and the layout direction.
     */
    public boolean mirrored = false;//翻转布局
    public boolean zOrderEnabled;
    public int pendingPosition = NO_POSITION;
    public SavedState pendingSavedState = null;
    /**
     * Only changes the units reported for the scrollbar (items versus pixels); wrapping of
     * positions is controlled by infinite.
     */
    public boolean circular = true;// 循环

    /**
     * Views from the last layout, keyed by virtual index, which may be negative or at least the
     * item count; cleared and refilled on every layoutVisibleItems call.
     */
    public SparseArray<View> attachedViews = new SparseArray<>();
    public OnPageChangeListener pageChangeListener;
    public Interpolator smoothInterpolator;
    public boolean infinite = true;
    /**
     * NO_POSITION means the window of laid-out indices is taken from the bounds; any other value
     * sets the window size.
     */
    public int visibleCount = NO_POSITION;
    public int firstItemOffset = UNSET_OFFSET;
    //item之间的间隙大小
    public int itemSpace = 20;
    //缩放倍数
    public float scaleFactor = 1.2f;
    //滑动频率系数
    public float scrollFactor = 1;
    public boolean reverseLayout = false;
    public boolean recycleOnDetach;
    /**
     * View at the current index in the last layout; it is asked for focus at the end of each
     * layout pass that has items.
     */
    public View focusedView;

    public BannerLayoutManager(Context context) {
        this(context, HORIZONTAL, false);
    }

    public BannerLayoutManager(Context context, int orientation) {
        this(context, orientation, false);
    }

    public BannerLayoutManager(Context context, int orientation, boolean mirrored) {
        setZOrderEnabled(true);
        setVisibleCount(3);
        // orientation starts at HORIZONTAL, so for a horizontal manager this call returns early
        // and orientationHelper stays null until initOrientationHelper creates it.
        setOrientation(orientation);
        setMirrored(mirrored);
        setAutoMeasureEnabled(true);
        setItemPrefetchEnabled(false);
    }

    /**
     * 设置是否根据 z 轴权重决定 item 的添加顺序
     *
     * @param zOrderEnabled
     */
    public void setZOrderEnabled(boolean zOrderEnabled) {
        // assertNotInLayoutOrScroll throws while RecyclerView is in a layout or scroll pass, so
        // these setters must be called outside one.
        assertNotInLayoutOrScroll((String) null);
        if (this.zOrderEnabled == zOrderEnabled) {
            return;
        }
        this.zOrderEnabled = zOrderEnabled;
        requestLayout();
    }

    public boolean isZOrderEnabled() {
        return zOrderEnabled;
    }

    /**
     * 设置是否为循环
     *
     * @param infinite
     */
    public void setInfinite(boolean infinite) {
        assertNotInLayoutOrScroll((String) null);
        if (infinite == this.infinite) {
            return;
        }
        this.infinite = infinite;
        requestLayout();
    }

    public boolean isInfinite() {
        return infinite;
    }

    /**
     * 设置允许同时显示的 item 的个数，默认为3
     *
     * @param count
     */
    public void setVisibleCount(int count) {
        assertNotInLayoutOrScroll((String) null);
        if (visibleCount == count) {
            return;
        }
        this.visibleCount = count;
        removeAllViews();
    }

    public int getVisibleCount() {
        return visibleCount;
    }

    public void setFirstItemOffset(int offset) {
        assertNotInLayoutOrScroll((String) null);
        if (firstItemOffset == offset) {
            return;
        }
        this.firstItemOffset = offset;
        removeAllViews();
    }

    /**
     * Takes effect only at the next onLayoutChildren, where computeItemInterval reads it; nothing
     * is relaid here.
     */
    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
    }

    /**
     * 设置缩放倍数
     *
     * @param scaleFactor
     */
    public void setScaleFactor(float scaleFactor) {
        // No layout is requested; spacing picks this up at the next onLayoutChildren, and item
        // scales at the next layoutVisibleItems.
        this.scaleFactor = scaleFactor;
    }

    /**
     * 换算滑动比率
     *
     * @param factor
     */
    public void setScrollFactor(float factor) {
        assertNotInLayoutOrScroll((String) null);
        if (scrollFactor == factor) {
            return;
        }
        this.scrollFactor = factor;
    }

    /**
     * Touch pixels per pixel of scrollOffset, the inverse of scrollFactor: with scrollFactor 2 the
     * ratio is 0.5, so a 10px drag moves scrollOffset by 20.
     */
    public float getDistanceRatio() {
        if (scrollFactor == 0) {
            return Float.MAX_VALUE;
        }
        return 1 / scrollFactor;
    }

    /**
     * 设置布局翻转
     *
     * @param mirrored
     */
    public void setMirrored(boolean mirrored) {
        assertNotInLayoutOrScroll((String) null);
        if (mirrored == this.mirrored) {
            return;
        }
        this.mirrored = mirrored;
        removeAllViews();
    }

    public boolean isMirrored() {
        return mirrored;
    }

    /**
     * 是否循环
     *
     * @param circular
     */
    public void setCircular(boolean circular) {
        this.circular = circular;
    }

    /**
     * 是否分离的时候回收view，默认为false
     *
     * @param recycleOnDetach 是否分离时考虑回收
     */
    public void setRecycleOnDetach(boolean recycleOnDetach) {
        this.recycleOnDetach = recycleOnDetach;
    }

    public boolean isCircular() {
        return this.circular;
    }

    public boolean isRecycleOnDetach() {
        return recycleOnDetach;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * 设置布局方向
     *
     * @param orientation - {@link #HORIZONTAL} 或 {@link #VERTICAL}
     */
    public void setOrientation(int orientation) {
        // The argument is checked before the layout assertion, so an invalid value throws
        // IllegalArgumentException even during layout.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        assertNotInLayoutOrScroll((String) null);
        if (orientation == this.orientation) {
            return;
        }
        this.orientation = orientation;
        // The helper was built for the old axis, so it is dropped for initOrientationHelper to
        // rebuild, and the cross-axis offset reverts to centred.
        orientationHelper = null;
        firstItemOffset = UNSET_OFFSET;
        removeAllViews();
    }

    /**
     * 在布局时计算出 item 间隔后被调用
     */
    public void onItemIntervalChanged() {
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An empty adapter recycles every view and resets scrollOffset to 0.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            return;
        }

        initOrientationHelper();
        toggleMirroredForRtl();

        // Only position 0 is measured, so every item is laid out with this item's decorated size.
        View view = recycler.getViewForPosition(0);
        measureChildWithMargins(view, 0, 0);

        itemSize = orientationHelper.getDecoratedMeasurement(view);
        itemCrossSize = orientationHelper.getDecoratedMeasurementInOther(view);
        // Centres one item on the main axis: a total space of 1080 with an itemSize of 600 gives
        // 240.
        mainOffset = (orientationHelper.getTotalSpace() - itemSize) / 2;
        if (firstItemOffset == UNSET_OFFSET) {
            crossOffset = (getContentSpace() - itemCrossSize) / 2;
        } else {
            // A set firstItemOffset is the gap from the far cross edge: content 400, cross size
            // 300 and offset 20 give crossOffset 80, so the item ends at 380.
            crossOffset = getContentSpace() - itemCrossSize - firstItemOffset;
        }
        itemInterval = computeItemInterval();
        onItemIntervalChanged();

        //此时应加上math.abs,确保结果>0
        leadingVisibleCount = (int) Math.abs(getLowerBound() / itemInterval) + 1;
        // Example: with total space 1080, itemSize 600, no start padding and mainOffset 240, the
        // bounds are -840 and 840; an itemInterval of 680 gives |840 / 680| + 1 = 2 items on each
        // side.
        trailingVisibleCount = (int) Math.abs(getUpperBound() / itemInterval) + 1;

        // A restored state replaces direction, target and offset; it stays set until
        // onLayoutCompleted, so repeated layout passes reapply it.
        if (pendingSavedState != null) {
            reverseLayout = pendingSavedState.mirrored;
            pendingPosition = pendingSavedState.pendingPosition;
            scrollOffset = pendingSavedState.scrollOffset;
        }
        //when change space resize
        if (pendingPosition != NO_POSITION) {
            // Rebuilding the offset from the target index with the freshly computed itemInterval
            // keeps that item centred even if item size or spacing changed; with interval 680 and
            // target 3, the offset becomes 2040, or -2040 in reverse.
            scrollOffset = pendingPosition * (reverseLayout ? -itemInterval : itemInterval);
        }
        detachAndScrapAttachedViews(recycler);
        layoutVisibleItems(recycler);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        // Clearing the pending target here stops later full layouts from snapping back to it.
        super.onLayoutCompleted(state);
        pendingSavedState = null;
        pendingPosition = NO_POSITION;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        if (recycleOnDetach) {
            removeAndRecycleAllViews(recycler);
            recycler.clear();
        }
    }

    private boolean isVisibleCountSet() {
        return visibleCount != NO_POSITION;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The copy is held until the next onLayoutChildren applies it.
        if (state instanceof SavedState) {
            pendingSavedState = new SavedState(((SavedState) state));
            requestLayout();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // If a restored state has not been laid out yet, it is returned again, so a second save
        // before layout keeps it.
        if (pendingSavedState != null) {
            return new SavedState(pendingSavedState);
        }
        SavedState savedState = new SavedState();
        savedState.pendingPosition = pendingPosition;
        savedState.scrollOffset = scrollOffset;
        savedState.mirrored = reverseLayout;
        return savedState;
    }

    /**
     * Maps a key direction on the scrolling axis to a step through items, swapped while
     * reverseLayout is set; keys on the other axis give DIRECTION_NONE.
     */
    private int resolveFocusDirection(int direction) {
        if (orientation == VERTICAL) {
            if (direction == View.FOCUS_UP) {
                return reverseLayout ? DIRECTION_FORWARD : DIRECTION_BACKWARD;
            } else if (direction == View.FOCUS_DOWN) {
                return reverseLayout ? DIRECTION_BACKWARD : DIRECTION_FORWARD;
            } else {
                return DIRECTION_NONE;
            }
        } else {
            if (direction == View.FOCUS_LEFT) {
                return reverseLayout ? DIRECTION_FORWARD : DIRECTION_BACKWARD;
            } else if (direction == View.FOCUS_RIGHT) {
                return reverseLayout ? DIRECTION_BACKWARD : DIRECTION_FORWARD;
            } else {
                return DIRECTION_NONE;
            }
        }
    }

    /**
     * Scroll offset at which virtual index pos is centred; with itemInterval 680, pos 2 gives
     * 1360, or -1360 in reverse.
     */
    private float getItemOffset(int pos) {
        return pos * (reverseLayout ? -itemInterval : itemInterval);
    }

    /**
     * Views come back from the recycler with whatever rotation, scale or alpha they last had, so
     * these are reset before layoutItem applies the new scale.
     */
    private void resetViewTransform(View child) {
        child.setRotation(0);
        child.setRotationY(0);
        child.setRotationX(0);
        child.setScaleX(1);
        child.setScaleY(1);
        child.setAlpha(1);
    }

    public void initOrientationHelper() {
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createOrientationHelper(this, orientation);
        }
    }

    /**
     * 执行真正的布局
     * 影响view显示层级
     * 根据 z 轴权重决定 item 的添加顺序
     *
     * @param recycler
     */
    private void layoutVisibleItems(RecyclerView.Recycler recycler) {
        // Every child is scrapped and fetched again each pass so views can be re-added in the
        // order their weights dictate.
        detachAndScrapAttachedViews(recycler);
        attachedViews.clear();

        int itemCount = getItemCount();
        if (itemCount == 0) {
            return;
        }
        // In reverse, scrollOffset is negative for forward positions, so the index is negated to
        // keep virtual indices rising: offset -1360 with interval 680 gives index 2.
        int scrolledIndex = reverseLayout ? -getScrolledIndex() : getScrolledIndex();
        int startPos = scrolledIndex - leadingVisibleCount;
        int endPos = scrolledIndex + trailingVisibleCount;
        if (isVisibleCountSet()) {
            // The end index is exclusive. An even count puts one more slot after the current
            // index, so count 4 at index 5 lays out 4 to 7. An odd count is symmetric, so count 3
            // at index 5 lays out 4 to 6.
            if (visibleCount % 2 == 0) {
                startPos = scrolledIndex - visibleCount / 2 + 1;
                endPos = scrolledIndex + visibleCount / 2 + 1;
            } else {
                startPos = scrolledIndex - (visibleCount - 1) / 2;
                endPos = scrolledIndex + (visibleCount - 1) / 2 + 1;
            }
        }

        if (!infinite) {
            if (startPos < 0) {
                //some items on the view have been scrolled out of view
                startPos = 0;
                // When the window is pushed right at the start, its end moves so it still holds
                // visibleCount slots: count 3 at index 0 becomes 0 to 2.
                if (isVisibleCountSet()) {
                    endPos = visibleCount;
                }
            }
            if (endPos > itemCount) {
                endPos = itemCount;
            }
        }

        // A view whose weight exceeds the previous one is added last and drawn on top; otherwise
        // it goes to child index 0 and is drawn beneath the rest. Float.MIN_VALUE is the smallest
        // positive float, so a first weight of 0 goes to index 0.
        float lastOrderWeight = Float.MIN_VALUE;
        for (int i = startPos; i < endPos; i++) {
            // Without a fixed count, the window is already sized from the bounds, and any slot
            // wholly outside them is skipped.
            if (!isVisibleCountSet() && isOffsetOutOfBounds(getItemOffset(i) - scrollOffset)) {
                continue;
            }
            int realIndex;
            // Virtual indices, which go below 0 or past the count only while infinite is set, wrap
            // onto adapter positions; with 5 items, 7 maps to 2, -1 to 4, and -5 to 0 through the
            // mode == 0 case.
            if (i >= itemCount) {
                realIndex = i % itemCount;
            } else if (i < 0) {
                int mode = -i % itemCount;
                if (mode == 0) {
                    mode = itemCount;
                }
                realIndex = itemCount - mode;
            } else {
                realIndex = i;
            }
            View view = recycler.getViewForPosition(realIndex);
            measureChildWithMargins(view, 0, 0);
            resetViewTransform(view);
            // Distance of this slot from the centred slot: zero for the current item, one
            // itemInterval per step away.
            float v = getItemOffset(i) - scrollOffset;
            layoutItem(view, v);
            float weight;
            if (zOrderEnabled) {
                weight = computeZOrder(view, v);
            } else {
                weight = realIndex;
            }

            if (weight > lastOrderWeight) {
                addView(view);
            } else {
                addView(view, 0);
            }

            if (i == scrolledIndex) {
                focusedView = view;
            }

            attachedViews.put(i, view);
            lastOrderWeight = weight;
        }

        //request focus after re-layout
        focusedView.requestFocus();
    }

    // z 轴权重，权重越大越靠上层
    public float computeZOrder(View view, float offset) {
        // Every view gets weight 0 here, so with z ordering on, each view is inserted at child
        // index 0, beneath those added before it; a subclass can override this to rank views,
        // higher drawn on top.
        return 0;
    }

    /**
     * Places the child on the main axis at mainOffset plus its distance from centre, and on the
     * cross axis at crossOffset: a horizontal item 680 from centre with mainOffset 240 and
     * itemSize 600 spans 920 to 1520.
     */
    private void layoutItem(View child, float scrolledOffset) {
        int dx = getHorizontalOffset(child, scrolledOffset);
        int dy = getVerticalOffset(child, scrolledOffset);
        if (orientation == VERTICAL) {
            layoutDecorated(child, crossOffset + dx, mainOffset + dy, crossOffset + dx + itemCrossSize, mainOffset + dy + itemSize);
        } else {
            layoutDecorated(child, mainOffset + dx, crossOffset + dy, mainOffset + dx + itemSize, crossOffset + dy + itemCrossSize);
        }
        applyScaleToView(child, scrolledOffset);
    }

    /**
     * 给定偏移量 如果根据偏移值得到的位置超出边界 则返回true
     *
     * @param offset
     * @return
     */
    private boolean isOffsetOutOfBounds(float offset) {
        return offset > getUpperBound() || offset < getLowerBound();
    }

    /**
     * Only the main-axis coordinate takes the scroll distance, truncated to an int; the child
     * argument is not read here.
     */
    public int getHorizontalOffset(View child, float scrolledOffset) {
        return orientation == VERTICAL ? 0 : (int) scrolledOffset;
    }

    public int getVerticalOffset(View child, float scrolledOffset) {
        return orientation == VERTICAL ? (int) scrolledOffset : 0;
    }

    /**
     * Maps the current virtual index to an adapter position. With 5 items, forward 7 gives 2 and
     * -3 gives 5 + (-3 % 5) = 2, while reverse 3 gives 5 - 3 = 2 and -3 gives 3. Without wrapping,
     * the absolute value undoes the negative indices of reverse layout.
     */
    public int getRealCurrentPosition() {
        int itemCount = getItemCount();
        if (itemCount == 0) {
            return 0;
        }
        int currentPosition;
        int scrolledIndex = getScrolledIndex();
        if (!infinite) {
            return Math.abs(scrolledIndex);
        } else {
            if (!reverseLayout) {
                currentPosition = scrolledIndex >= 0 ? scrolledIndex % getItemCount() : getItemCount() + scrolledIndex % getItemCount();
            } else {
                currentPosition = scrolledIndex > 0 ? getItemCount() - scrolledIndex % getItemCount() : -scrolledIndex % getItemCount();
            }
        }
        // Exact multiples such as forward -5 or reverse 5 produce the item count itself, which is
        // folded back to 0.
        if (currentPosition == getItemCount()) {
            currentPosition = 0;
        }
        return currentPosition;
    }

    private int getScrolledIndex() {
        // Nearest slot by rounding: with interval 680, an offset of 1000 gives 1 and 1100 gives 2.
        return Math.round(scrollOffset / itemInterval);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The distance is already in touch pixels, the unit smoothScrollBy feeds back into
        // scrollHorizontallyBy or scrollVerticallyBy.
        int offset = getDistanceToIndex(position);
        if (orientation == VERTICAL) {
            recyclerView.smoothScrollBy(0, offset, smoothInterpolator);
        } else {
            recyclerView.smoothScrollBy(offset, 0, smoothInterpolator);
        }
    }

    public int getDistanceToIndex(int index) {
        float dx;
        // In infinite mode, the target is found by adding index minus the current adapter position
        // to the current virtual index, with no wrapping to the shorter way. With 5 items,
        // interval 680 and scrollOffset 7000, the current index is 10 (position 0), so index 2
        // gives 12 * 680 - 7000 = 1160. Otherwise the target offset is index times the signed
        // interval.
        if (infinite) {
            float distanceToCurrentPosition;
            if (!reverseLayout) {
                distanceToCurrentPosition = index - getRealCurrentPosition();
            } else {
                distanceToCurrentPosition = getRealCurrentPosition() - index;
            }
            dx = (getScrolledIndex() + distanceToCurrentPosition) * itemInterval - scrollOffset;
        } else {
            float v = reverseLayout ? -itemInterval : itemInterval;
            dx = index * v - scrollOffset;
        }
        // Converts scroll-offset pixels to touch pixels, the inverse of the conversion in
        // scrollByOffset.
        return (int) (dx * getDistanceRatio());
    }

    @Override
    public void scrollToPosition(int position) {
        // Out-of-range positions are ignored only without wrapping; in infinite mode any index is
        // accepted as a virtual index.
        if (!infinite && (position < 0 || position >= getItemCount())) {
            return;
        }
        //when adapter changed
        pendingPosition = position;
        // pendingPosition makes onLayoutChildren recompute this offset with the interval current
        // at that time.
        scrollOffset = position * (reverseLayout ? -itemInterval : itemInterval);
        requestLayout();
    }

    /**
     * Parcels are written and read field by field in the same order, so writeToParcel and the
     * Parcel constructor must change together; mirrored stores reverseLayout, not the mirrored
     * setting.
     */
    public static class SavedState implements Parcelable {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public int pendingPosition;
        public float scrollOffset;
        public boolean mirrored;

        public SavedState() {
        }

        public SavedState(Parcel in) {
            pendingPosition = in.readInt();
            scrollOffset = in.readFloat();
            mirrored = in.readInt() == 1;
        }

        public SavedState(SavedState other) {
            pendingPosition = other.pendingPosition;
            scrollOffset = other.scrollOffset;
            mirrored = other.mirrored;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(pendingPosition);
            dest.writeFloat(scrollOffset);
            dest.writeInt(mirrored ? 1 : 0);
        }
    }

    /**
     * Largest slot distance still partly on screen: at 840, with total space 1080 and mainOffset
     * 240, an item would start at the far edge.
     */
    public float getUpperBound() {
        //根据偏移值不能大于这个值
        return orientationHelper.getTotalSpace() - mainOffset;
    }

    /**
     * Smallest such distance: -600 - 0 - 240 = -840 puts the item's end at the start edge.
     */
    public float getLowerBound() {
        //根据偏移值不能小于这个值
        return -itemSize - orientationHelper.getStartAfterPadding() - mainOffset;
    }

    //item 直接的间隔
    public float computeItemInterval() {
        // The centred item grows by (scaleFactor - 1) / 2 of itemSize on each side, so spacing
        // includes that growth plus itemSpace: 600 * 1.1 + 20 = 680 with the default factor and
        // space.
        return itemSize * (((scaleFactor - 1f) / 2f) + 1f) + itemSpace;
    }

    public void applyScaleToView(View view, float offset) {
        // offset + mainOffset is the item's main-axis start, which computeScale compares with the
        // centred start.
        float scale = computeScale(offset + mainOffset);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // New adapter data starts over at offset 0 with no views kept.
        removeAllViews();
        scrollOffset = 0;
    }

    /**
     * The scrollbar offset comes from getScrollExtentValue and the extent from
     * getScrollOffsetValue; the vertical overrides below pair them the same way.
     */
    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return getScrollExtentValue();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getScrollOffsetValue();
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return getScrollRangeValue();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return getScrollExtentValue();
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getScrollOffsetValue();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return getScrollRangeValue();
    }

    /**
     * One item's worth of scrollbar: 1 when counting items, itemInterval when counting pixels,
     * matching the units of getScrollRangeValue.
     */
    private int getScrollOffsetValue() {
        if (getChildCount() == 0) {
            return 0;
        }
        if (!circular) {
            return 1;
        }
        return (int) (itemInterval);
    }

    private int getScrollExtentValue() {
        if (getChildCount() == 0) {
            return 0;
        }
        if (!circular) {
            // Counted in items from the start of the list; in reverse, the current position is
            // counted from the end.
            return !reverseLayout ? getRealCurrentPosition() : getItemCount() - getRealCurrentPosition() - 1;
        }
        float wrappedScrollOffset = getWrappedScrollOffset();

        // In reverse, the wrapped offset lies in (-range, 0], so adding (count - 1) * interval
        // shifts it: with 5 items and interval 680, -1360 becomes 1360.
        return !reverseLayout ? (int) wrappedScrollOffset : (int) ((getItemCount() - 1) * itemInterval + wrappedScrollOffset);
    }

    private int getScrollRangeValue() {
        if (getChildCount() == 0) {
            return 0;
        }
        if (!circular) {
            return getItemCount();
        }
        return (int) (getItemCount() * itemInterval);
    }

    /**
     * Folds scrollOffset into one cycle of count * interval, non-negative when forward and
     * non-positive in reverse; Java's % keeps the dividend's sign, hence the added cycle. With a
     * cycle of 3400, forward -1000 becomes 2400 and reverse 1000 becomes -2400. Without wrapping,
     * the offset is returned unchanged.
     */
    private float getWrappedScrollOffset() {

        float wrappedScrollOffset;
        if (!reverseLayout) {
            wrappedScrollOffset = !infinite ? scrollOffset : scrollOffset >= 0 ? scrollOffset % (getItemCount() * itemInterval) :
                    getItemCount() * itemInterval + scrollOffset % (getItemCount() * itemInterval);

        } else {
            wrappedScrollOffset = !infinite ? scrollOffset : scrollOffset <= 0 ? scrollOffset % (getItemCount() * itemInterval) : -getItemCount() *
                    itemInterval + scrollOffset % (getItemCount() * itemInterval);
        }
        return wrappedScrollOffset;
    }

    /**
     * Limits used by scrollByOffset when not infinite: the offsets of the first and last items,
     * e.g. 0 and 2720 for 5 items at interval 680, or -2720 and 0 in reverse.
     */
    public float getMinScrollOffset() {
        return !reverseLayout ? 0 : -(getItemCount() - 1) * itemInterval;
    }

    public float getMaxScrollOffset() {
        return !reverseLayout ? (getItemCount() - 1) * itemInterval : 0;
    }

    /**
     * An unset offset reports the centring margin, the gap crossOffset uses in that case.
     */
    public int getFirstItemOffset() {
        return firstItemOffset == Integer.MAX_VALUE ? (getContentSpace() - itemCrossSize) / 2 : firstItemOffset;
    }

    public int getContentSpace() {
        if (orientation == HORIZONTAL) {
            return getHeight() - getPaddingTop() - getPaddingBottom();
        } else {
            return getWidth() - getPaddingLeft() - getPaddingRight();
        }
    }

    private void toggleMirroredForRtl() {
        // In a horizontal right-to-left layout, the requested flip is inverted.
        if (orientation == HORIZONTAL && getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            reverseLayout = !mirrored;
        } else {
            reverseLayout = mirrored;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (orientation == VERTICAL) {
            return 0;
        }
        return scrollByOffset(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (orientation == HORIZONTAL) {
            return 0;
        }
        return scrollByOffset(dy, recycler, state);
    }

    /**
     * Converts the touch delta to scroll-offset pixels, trims it at the ends when not infinite,
     * applies it and lays out again. The returned value is the touch distance consumed, so
     * RecyclerView sees a shorter return once an end is reached.
     */
    private int scrollByOffset(int d, RecyclerView.Recycler recycler, RecyclerView.State state) {

        if (getChildCount() == 0 || d == 0) {
            return 0;
        }
        initOrientationHelper();

        float scrollAmount = d / getDistanceRatio();
        // Deltas that vanish after scaling, as with scrollFactor 0, are ignored.
        if (Math.abs(scrollAmount) < 0.00000001f) {
            return 0;
        }
        float preScrollOffset = scrollOffset + scrollAmount;

        if (!infinite && preScrollOffset < getMinScrollOffset()) {
            // Trims the delta so the offset lands on the minimum: scrollOffset 100, min 0 and d
            // -300 give preScrollOffset -200 and d = -300 + 200 = -100.
            d = (int) ((d - (preScrollOffset - getMinScrollOffset()) * getDistanceRatio()));
        } else if (!infinite && preScrollOffset > getMaxScrollOffset()) {
            // Trims the delta so the offset lands on the maximum.
            d = (int) ((getMaxScrollOffset() - scrollOffset) * getDistanceRatio());
        }

        // This local shadows the field; it is the applied change, derived from the possibly
        // trimmed d.
        float scrollOffset = d / getDistanceRatio();

        this.scrollOffset = this.scrollOffset + scrollOffset;

        layoutVisibleItems(recycler);
        return d;
    }

    /**
     * Signed touch distance from the current offset to the nearest slot: scrollOffset 1000 with
     * interval 680 rounds to slot 1, giving 680 - 1000 = -320.
     */
    public int getOffsetToCurrentPosition() {
        float distanceToCurrentPosition;
        if (infinite) {
            distanceToCurrentPosition = getScrolledIndex() * itemInterval - scrollOffset;
        } else {
            distanceToCurrentPosition = getRealCurrentPosition() * (!reverseLayout ? itemInterval : -itemInterval) -
                    scrollOffset;
        }
        return (int) (distanceToCurrentPosition * getDistanceRatio());
    }

    @Override
    public View findViewByPosition(int position) {
        int count = getItemCount();
        if (count == 0) {
            return null;
        }
        // Keys are virtual indices, so several may map to one position when the window is larger
        // than the item count; SparseArray iterates keys in ascending order, so the lowest
        // matching key wins.
        for (int i = 0; i < attachedViews.size(); i++) {
            int key = attachedViews.keyAt(i);
            if (key >= 0) {
                if (position == key % count) {
                    return attachedViews.valueAt(i);
                }
            } else {
                // Negative keys wrap as in layoutVisibleItems: with 5 items, -1 maps to 4, and -5
                // gives 0, which is turned into -5 and so maps to 0.
                int value = key % count;
                if (value == 0) {
                    value = -count;
                }
                if (value + count == position) {
                    return attachedViews.valueAt(i);
                }
            }
        }
        return null;
    }

    @Override
    public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return null;
    }

    @Override
    public boolean onAddFocusables(RecyclerView recyclerView, ArrayList<View> views, int direction, int
            focusableMode) {
        // Returns true so RecyclerView adds no focusables of its own. If the current item is not
        // laid out, nothing is added. Once the RecyclerView holds focus, a direction key scrolls
        // one item instead of moving focus; otherwise only the current item's focusables are
        // offered.
        int currentPosition = getRealCurrentPosition();
        View currentView = findViewByPosition(currentPosition);
        if (null == currentView) {
            return true;
        }
        if (recyclerView.hasFocus()) {
            int movement = resolveFocusDirection(direction);
            if (movement != DIRECTION_NONE) {
                // The target may be -1 or the item count; in infinite mode, getDistanceToIndex
                // turns either into a single step.
                recyclerView.smoothScrollToPosition(movement == DIRECTION_BACKWARD ? currentPosition - 1 : currentPosition + 1);
            }
        } else {
            currentView.addFocusables(views, direction, focusableMode);
        }
        return true;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setSmoothScrollInterpolator(Interpolator interpolator) {
        this.smoothInterpolator = interpolator;
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position);

        void onPageSelected(int position);
    }

    private float computeScale(float offset) {
        // Linear falloff around the centred start: with itemSize 600 and scaleFactor 1.2, an item
        // 0 away gets 1.2, one 300 away gets 1.1, and one 600 or more away gets 1.
        final float currentItemOffset = (orientationHelper.getTotalSpace() - itemSize) / 2f;
        float distance = itemSize;
        float cValue = distance - Math.abs(offset - currentItemOffset) > 0 ? distance - Math.abs(offset -
                currentItemOffset) : 0f;
        return (scaleFactor - 1f) / distance * cValue + 1f;
    }

}
