/*
 * Sets RecyclerView item offsets. Each item gets a top offset of spacing. Its left and right
 * offsets come from its view tag, or from the parity of its adapter position. Tag-layout mode
 * reads the tag when withTopSpacing is set and falls back to parity otherwise. Plain mode always
 * uses parity.
 */
package app.address;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
	public int spacing;
	public boolean withTopSpacing;//id 0:第一层间隔
	public boolean useTagLayout;//是否是标签布局

	public SpacingDecoration(int spacing, boolean withTopSpacing, boolean useTagLayout) {
		this.spacing = spacing;
		this.withTopSpacing = withTopSpacing;
		this.useTagLayout = useTagLayout;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);

		if (useTagLayout) {
			// In tag layout, the item at position 0 gets no offsets at all.
			if (position != 0) {
				if (withTopSpacing) {
					outRect.top = spacing;
					// Tag "0" gets double spacing on both sides, "1" on the left only, and "2"
					// single spacing left and double right. Any other tag, or no tag, leaves both
					// sides at zero.
					if (view.getTag() != null) {
						if (view.getTag().toString().equals("0")) {
							outRect.left = spacing * 2;
							outRect.right = spacing * 2;
						} else if (view.getTag().toString().equals("1")) {
							// 左边宽度2倍
							outRect.left = spacing * 2;
						} else if (view.getTag().toString().equals("2")) {
							outRect.left = spacing;
							outRect.right = spacing * 2;
						}
					}

				} else {
					outRect.top = spacing;
					// Even positions get spacing on the left and double on the right, odd ones
					// double on the left. For example, spacing 10 gives left 10 and right 20, or
					// left 20 and right 0.
					if (position % 2 == 0) {
						outRect.left = spacing;
						outRect.right = spacing * 2;
					} else {
						outRect.left = spacing * 2;
					}
				}
			}
		} else {
			outRect.top = spacing;
			outRect.left = spacing;
			// The parity here is the opposite of the tag branch, and position 0 is padded too. A
			// position of -1 (view not bound) takes the odd branch, because -1 % 2 is -1 in Java.
			if (position % 2 == 0) {
				outRect.left = spacing * 2;
			} else {
				outRect.left = spacing;
				outRect.right = spacing * 2;
			}
		}

	}
}
