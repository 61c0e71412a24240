/*
 * Draws a drawable as a divider ahead of RecyclerView items: above each item in a vertical list,
 * or to its left in a horizontal one. getItemOffsets reserves the drawable's intrinsic height or
 * width before each qualifying child, and onDraw paints the drawable into that gap. Items whose
 * layout position is at most skipCount get no divider unless drawAll is set, so with the default
 * skipCount of 0 the first item has none. A null drawable turns off both spacing and drawing.
 */
package app.ui.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration
{
    public Drawable divider;
    // 1 = vertical list, 0 = horizontal list
    public int orientation = 1;

    /**
     * These insets shorten vertical-list dividers from the left and right; only the vertical
     * branch of onDraw reads them.
     */
    public int startOffset = 0;
    public int endOffset = 0;

    /**
     * Positions 0 through skipCount are skipped; with skipCount 2, the first divider sits above
     * position 3.
     */
    public int skipCount;
    public boolean drawAll;

    public DividerItemDecoration(Context context, @DrawableRes int dividerRes)
    {
        this(context, dividerRes, 1);

    }

    public DividerItemDecoration(Context context, @DrawableRes int dividerRes, int orientation)
    {
        this(context, dividerRes, orientation, false);
    }

    public DividerItemDecoration(Context context, @DrawableRes int dividerRes, int orientation, boolean drawAll)
    {
        this.drawAll = drawAll;
        this.orientation = orientation;
        // Resources.getDrawable throws Resources.NotFoundException for an unknown id.
        divider = context.getResources().getDrawable(dividerRes);
    }

    public DividerItemDecoration(Drawable drawable)
    {
        // The drawable-only constructors keep the defaults: vertical orientation, drawAll false
        // and skipCount 0.
        divider = drawable;
    }

    public DividerItemDecoration(Drawable drawable, int skipCount)
    {
        this.divider = drawable;
        this.skipCount = skipCount;
    }

    public void setDividerOffset(int offset)
    {
        startOffset = offset;
        endOffset = offset;
    }

    public void setStartOffset(int startOffset)
    {
        this.startOffset = startOffset;
    }

    public void setEndOffset(int endOffset)
    {
        this.endOffset = endOffset;
    }

    public int getDividerSize()
    {
        if (orientation == 1)
            return divider.getIntrinsicHeight();
        else if (orientation == 0)
            return divider.getIntrinsicWidth();
        // Any orientation other than 1 or 0 yields 0 here, and it also yields no offsets and no
        // drawing.
        return 0;
    }

    public void showAll()
    {
        this.drawAll = true;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        if (divider == null)
        {
            return;
        }

        // The test is strictly greater than, so the item whose position equals skipCount gets no
        // gap.
        if (drawAll || parent.getChildLayoutPosition(view) > skipCount)
        {
            if (orientation == 1)
            {
                // Only the top edge is set, so no space is added below the last item.
                outRect.top = divider.getIntrinsicHeight();
            }
            else if (orientation == 0)
            {
                outRect.left = divider.getIntrinsicWidth();
            }
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        if (divider == null)
            return;
        int childCount = parent.getChildCount();
        Rect rect = new Rect();
        // The drawable's padding is read into rect and used to shrink the drawn bounds inside the
        // reserved gap.
        divider.getPadding(rect);


        if (orientation == 1)
        {
            // The divider runs from the drawable's left padding to the parent width minus its
            // right padding, before the start and end offsets are applied.
            int right = parent.getWidth() - rect.right;
            for (int i = 0; i < childCount; i++)
            {
                if (drawAll || parent.getChildLayoutPosition(parent.getChildAt(i)) > skipCount)
                {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
                    int left = rect.left;
                    // The divider sits just above the child's top margin. With child top 100,
                    // topMargin 0, zero padding and intrinsic height 2, the bounds span 98 to 100.
                    int bottom = child.getTop() - params.topMargin - rect.bottom;
                    int top = bottom - divider.getIntrinsicHeight() + rect.top;
                    divider.setBounds(left + startOffset, top, right - endOffset, bottom);
                    divider.draw(c);
                }
            }
        }
        else if (orientation == 0)
        {
            for (int i = 0; i < childCount; i++)
            {
                // Horizontal drawing skips the same positions as getItemOffsets, and the offsets and
                // drawable padding are not applied.
                if (drawAll || parent.getChildLayoutPosition(parent.getChildAt(i)) > skipCount)
                {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
                    // Height follows the child; the top adds the parent's and the child's top
                    // padding, but the bottom adds only the parent's.
                    int top = parent.getPaddingTop() + child.getPaddingTop();
                    int bottom = parent.getPaddingTop() + child.getHeight();
                    // The divider ends at the child's left margin edge. With child left 50,
                    // leftMargin 0 and intrinsic width 2, it spans 48 to 50.
                    int right = child.getLeft() - params.leftMargin;
                    int left = right - divider.getIntrinsicWidth();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        }

    }

    /**
     * Nothing is drawn over the items.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
    }


}
