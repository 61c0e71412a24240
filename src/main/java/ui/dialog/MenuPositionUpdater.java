/*
 * Repositions an anchored menu after layout. It picks a point from the binder's anchor coordinates
 * according to gravity, adds the offsets, pulls the point back when it falls off screen, and
 * writes the result to the dialog's offsets.
 */
package ui.dialog;

import android.view.Gravity;

import app.ui.dialog.DialogViewHolder;
import com.obrorio.android.core.util.ScreenUtils;
public class MenuPositionUpdater implements Runnable {
	public final BaseDialog dialog;
	public final DialogViewHolder holder;
	public final MenuContentBinder binder;

	public MenuPositionUpdater(MenuContentBinder binder, DialogViewHolder holder, BaseDialog dialog) {
		this.binder = binder;
		this.holder = holder;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// selfWidth holds the root view's height and serves as the menu's vertical extent in the
		// TOP and bottom-overflow cases.
		int selfWidth = holder.getRootView().getHeight();
		// 1. 获得当前的坐标
		int y;
		int x;

		int anchorHeight = binder.anchor.getHeight();
		int anchorWidth = binder.anchor.getWidth();

		// Gravity is compared for exact equality, so BOTTOM or a combined value falls to default:
		// anchorX and anchorY, the anchor's middle.
		switch (binder.gravity) {
			case Gravity.TOP:
				// 左角对齐
				y = binder.anchorY - selfWidth - anchorHeight;
				x = binder.anchorX;
				break;
			case Gravity.LEFT:
				// 左边对齐
				y = binder.anchorY - anchorHeight;
				x = binder.anchorX - anchorWidth;
				break;
			case Gravity.RIGHT:
				// 右边对齐
				y = binder.anchorY - anchorHeight;
				x = binder.anchorX + anchorWidth;
				break;
			default:
				y = binder.anchorY;
				x = binder.anchorX;
				break;
		}
		x = x + binder.offsetX;
		y = y + binder.offsetY;
		// 2. 检查是否超出界面
		if (x < 0) {
			x = binder.anchorX + anchorWidth + binder.offsetX;
		} else if (x > ScreenUtils.getScreenWidth(binder.context)) {
			x = binder.anchorX - anchorWidth + binder.offsetX;
		}

		// Example: TOP with anchorY 200 gives 200 - 300 - 100 = -200, so y falls back to 200 plus
		// offsetY.
		if (y < 0) {
			y = binder.anchorY + binder.offsetY;
		} else if (y > ScreenUtils.getScreenHeight(binder.context)) {
			y = binder.anchorY - selfWidth - anchorHeight + binder.offsetY;
		}

		dialog.setOffsetX(x);
		dialog.setOffsetY(y);
	}
}
