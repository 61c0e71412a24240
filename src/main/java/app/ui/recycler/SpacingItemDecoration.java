/*
 * Adds fixed gaps between RecyclerView items and draws nothing. In list mode, every item after the
 * first gets a top gap. In grid mode, every row after the first gets a top gap and every column
 * after the first gets a left gap.
 */
package app.ui.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration
{

    public int spanCount;

    public boolean isGrid;

    public int space;

    public SpacingItemDecoration(int itemDp)
    {
        // The value is applied as a pixel offset as given; no unit conversion happens here.
        this.space = itemDp;
        isGrid = false;
    }

    public SpacingItemDecoration(int itemDp, int spanCount)
    {
        this.space = itemDp;
        this.spanCount = spanCount;
        isGrid = true;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state)
    {
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        if (isGrid)
        {
            // With spanCount 3, positions 0 to 2 get no top gap; position 3 gets only a top gap,
            // and position 4 gets both top and left gaps.
            if (childAdapterPosition >= spanCount)
                rect.top = space;//item top
            if (childAdapterPosition % spanCount != 0)
                rect.left = space;//item left
        }
        else
        {
            // Only the first item lacks a top gap.
            if (childAdapterPosition != 0)
                rect.top = space;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        super.onDraw(c, parent, state);
    }
}
