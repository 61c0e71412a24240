/*
 * Keeps a view's height equal to the bottom edge of the window's visible frame. The view shrinks
 * when the soft keyboard covers part of the window and grows back when the keyboard hides. A
 * global layout listener registered in the constructor recomputes this edge on each layout pass. A
 * new layout is requested only when the edge has moved.
 */
package app.address;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class SoftInputWatcher {

	public int lastVisibleHeight;
	public View contentView;
	public ViewGroup.LayoutParams layoutParams;

	public SoftInputWatcher(View contentView) {
		// With a null view, no listener is registered and all fields keep their defaults.
		if (contentView == null) {
			return;
		}
		this.contentView = contentView;
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				adjustHeight();
			}
		});
		layoutParams = this.contentView.getLayoutParams();
	}

	// Resizes the view to end at the bottom of the visible window frame, e.g. when the soft keyboard shows or hides
	private void adjustHeight() {
		int visibleHeight = getVisibleHeight();
		// requestLayout causes another global layout pass. Without this equality check, each pass
		// would request yet another layout.
		if (visibleHeight == lastVisibleHeight) {
			return;
		}
		layoutParams.height = visibleHeight;
		contentView.requestLayout();
		lastVisibleHeight = visibleHeight;
	}

	/**
	 * No reference needs to be kept, because the registered listener holds the watcher.
	 */
	public static void attach(View contentView) {
		new SoftInputWatcher(contentView);
	}

	private int getVisibleHeight() {
		Rect visibleRect = new Rect();
		contentView.getWindowVisibleDisplayFrame(visibleRect);
		// This is the frame's bottom screen coordinate, not its height, so any area above the
		// frame, such as a status bar, is counted in the view height.
		return visibleRect.bottom;
	}

}
