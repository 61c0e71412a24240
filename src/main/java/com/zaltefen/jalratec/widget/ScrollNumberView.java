/*
 * Row of TextView digits that roll up to the characters of a number string. The child count
 * follows itemCount, and each new child starts at "0". onMeasure shares the available width evenly
 * among the children and scales their text to that share, and onLayout places them left to right.
 * setNumberText only stores the string; startScroll reads it and drives one ValueAnimator per
 * child, staggered so the rightmost digit starts first.
 */
package com.zaltefen.jalratec.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import app.resources.values.R;

import java.util.ArrayList;
import java.util.List;

public class ScrollNumberView extends ViewGroup {

    public final int maxValue = 100;
    public Context context;
    /**
     * One animator per child, built on the first startScroll and reused after that.
     * pendingRunnables holds each child's start task at the same index.
     */
    public List<Animator> animators;
    public List<Runnable> pendingRunnables;
    public int itemCount;
    public int textColor;
    public float textSize;
    public int backgroundRes;
    /**
     * Horizontal gap in pixels between adjacent children, used by both measure and layout.
     */
    public int spacingX;
    public String numberText;

    public ScrollNumberView(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        this.animators = new ArrayList<>();
        pendingRunnables = new ArrayList<>();
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrollNumberView);
            itemCount = typedArray.getInt(1, 0);
            textColor = typedArray.getColor(3, Color.WHITE);
            textSize = typedArray.getDimension(4, 0f);
            backgroundRes = typedArray.getResourceId(0, 0);
            spacingX = (int) typedArray.getDimension(2, 0f);
            typedArray.recycle();
        }
        updateChildCount();
    }
    /**
     * Brings the child count to itemCount, either by appending centered TextViews styled from the
     * attributes or by removing children from the end. Equal counts leave the children untouched.
     */
    private void updateChildCount() {
        if (getChildCount() < itemCount) {
            int count = itemCount - getChildCount();
            for (int i = 0; i < count; i++) {
                TextView textView = new TextView(context);
                // MATCH_PARENT gives a negative lp.width, which sends onMeasure into the
                // shared-width branch.
                LayoutParams layoutParams = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                textView.setLayoutParams(layoutParams);
                textView.setGravity(Gravity.CENTER);
                // Text size and background are applied only when non-zero, so a zero attribute
                // keeps the TextView defaults.
                if (textSize != 0) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
                textView.setTextColor(textColor);
                if (backgroundRes != 0) {
                    textView.setBackgroundResource(backgroundRes);
                }
                textView.setText("0");
                addView(textView);
            }
        } else if (getChildCount() > itemCount) {
            for (int i = getChildCount() - 1; i >= itemCount; i--) {
                removeViewAt(i);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed on every layout pass. Each sits at paddingTop plus its top margin,
        // and x advances by its measured width plus spacingX. GONE children take no slot.
        int x = getPaddingLeft();
        int y;
        for (int i = 0; i < getChildCount(); i++) {
            final View view = getChildAt(i);
            if (view.getVisibility() != View.GONE) {
                MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
                y = getPaddingTop() + lp.topMargin;
                int childLeft = x;
                int childTop = y;
                int childRight = childLeft + view.getMeasuredWidth();
                int childBottom = childTop + view.getMeasuredHeight();
                view.layout(childLeft, childTop, childRight, childBottom);
                x += view.getMeasuredWidth() + spacingX;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int measureSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = 0;
        int sumChildWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            TextView child = (TextView) getChildAt(i);
            if (child.getVisibility() != GONE) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height);
                int widthSize;
                int widthMeasureSpec2;
                if (lp.width >= 0) {
                    widthSize = lp.width;
                    widthMeasureSpec2 = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
                } else {
                    // The share is the available width minus padding and gaps, divided by
                    // itemCount. For example, a 400px width with no padding, four children and
                    // spacingX 8 gives (400 - 24) / 4 = 94.
                    widthSize = (sizeW - getPaddingLeft() - getPaddingRight() - ((getChildCount() - 1) * spacingX)) / itemCount;
                    // Each child spec keeps this view's width mode, so an EXACTLY parent forces
                    // every child to exactly its share.
                    switch (modeW) {
                        case MeasureSpec.UNSPECIFIED:
                            widthMeasureSpec2 = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED);
                            break;
                        case MeasureSpec.EXACTLY:
                            widthMeasureSpec2 = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
                            break;
                        case MeasureSpec.AT_MOST:
                        default:
                            widthMeasureSpec2 = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
                            break;
                    }
                }
                child.measure(widthMeasureSpec2, childHeightMeasureSpec);
                // Text size is tied to the share, so the 94px example sets 114px text. It is set
                // after child.measure, so this pass's measured size still reflects the previous
                // text size.
                widthSize += 20;
                child.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthSize);
                int childHeightSpec = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                maxHeight = Math.max(maxHeight, childHeightSpec);
                sumChildWidth += child.getMeasuredWidth();
                combineMeasuredStates(0, child.getMeasuredState());
            }
        }

        // Width is the padding plus the children's measured widths and the spacingX gaps between them.
        int specWidthSize = getPaddingLeft() + getPaddingRight() + sumChildWidth + Math.max(getChildCount() - 1, 0) * spacingX;
        maxHeight += getPaddingTop() + getPaddingBottom();
        int height;
        // Unspecified and wrap-content heights take the tallest child plus vertical padding. An
        // exact height is used as given, whatever the children need.
        switch (measureSpecMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                height = maxHeight;
                break;
            case MeasureSpec.EXACTLY:
            default:
                height = measureSpecSize;
                break;
        }
        setMeasuredDimension(
                resolveSizeAndState(specWidthSize, widthMeasureSpec, 0),
                resolveSizeAndState(height, heightMeasureSpec, 0));
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        updateChildCount();
        invalidate();
    }

    /**
     * Only stores the string; nothing changes on screen until startScroll, which reads it as one
     * decimal digit per child.
     */
    public void setNumberText(String number) {
        this.numberText = number;
    }

    public void setSpacingX(int spacing) {
        this.spacingX = spacing;
        requestLayout();
    }

    public ScrollNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScrollNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ScrollNumberView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public void startScroll() {
        // Null or empty text makes the call a no-op.
        if (numberText == null || numberText.length() == 0) {
            return;
        }
        // The first call builds and schedules an animator per child. Later calls take the else
        // branch and restart the same animators, so their targets stay those built from the text
        // at the first call.
        if (animators.size() == 0) {
            int maxV = 30;
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                final TextView textView = ((TextView) getChildAt(i));
                textView.setText("0");
                // Character i of numberText must be a decimal digit, one for each child.
                final int v = Integer.parseInt(String.valueOf(numberText.charAt(i)));
                // Counting to the digit plus 30 makes each child cycle through 0-9 three times
                // before landing. For digit 7 the animator runs from 0 to 37, and the last value
                // shown is 37 % 10 = 7.
                final ValueAnimator animator = ValueAnimator.ofInt(0, v + maxV);
                animators.add(animator);
                animator.setInterpolator(new Interpolator() {
                    @Override
                    public float getInterpolation(float v) {
                        double a = v * 1 + 1;
                        return (float) (Math.cos(Math.PI * a) / 2) + 0.5f;
                    }
                });
                animator.setDuration(3000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int value = (int) valueAnimator.getAnimatedValue();
                        textView.setText(String.valueOf("" + value % 10));
                    }
                });
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        animator.start();
                    }
                };
                pendingRunnables.add(runnable);
                // The delay falls as the index rises. With four children the first waits 400ms and
                // the last 100ms, so the digits start from the right.
                postDelayed(runnable, (childCount - i) * 100);
            }
        } else {
            // Drops any start still waiting, cancels each animator and reposts its start with the
            // same stagger. A repeated call therefore restarts the roll instead of stacking a
            // second one.
            for (int i = 0; i < pendingRunnables.size(); i++) {
                removeCallbacks(pendingRunnables.get(i));
            }
            for (int i = 0; i < animators.size(); i++) {
                animators.get(i).cancel();
                postDelayed(pendingRunnables.get(i), (animators.size() - i) * 100);
            }
        }
    }
}
