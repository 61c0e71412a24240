package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import app.ui.dialog.DialogViewHolder;

/**
 * A dialog that inflates its layout, binds it through a DialogViewHolder and then applies its
 * window settings (size, gravity, offsets, dim, animation). The layout and bind hooks go by
 * several names in the subclasses; each default hands on to the next, so a subclass overrides
 * whichever one it names. The setters chain and may run before or after show().
 */
public class BaseDialog extends Dialog {

	public Context context;
	public int layoutRes;
	public int width = WindowManager.LayoutParams.WRAP_CONTENT;
	public int height = WindowManager.LayoutParams.WRAP_CONTENT;
	public int gravity = Gravity.CENTER;
	public int offsetX;
	public int offsetY;
	public boolean isDimEnabled = true;
	public float dimAmount = 0.3f;
	public int animationStyle;
	/** Horizontal margin of the content in pixels; below 0 means none. */
	public int margin = -1;
	public boolean showBottom;

	public BaseDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DialogViewHolder holder = createViewHolder();
		setContentView(holder.getRootView());
		bindContent(holder, this);
		applyWindow();
	}

	/** Applies the window settings again, so a subclass may set them in onStart before calling up. */
	@Override
	protected void onStart() {
		super.onStart();
		applyWindow();
	}

	protected DialogViewHolder createViewHolder() {
		return new DialogViewHolder(LayoutInflater.from(getContext()).inflate(getLayoutRes(), null));
	}

	public int getLayoutRes() {
		return getLayoutId();
	}

	public int getLayoutId() {
		return intLayoutId();
	}

	public int intLayoutId() {
		return layoutRes;
	}

	public void bindContent(DialogViewHolder holder, BaseDialog dialog) {
		onBindView(holder, dialog);
	}

	public void onBindView(DialogViewHolder holder, BaseDialog dialog) {
		bindView(holder, dialog);
	}

	public void bindView(DialogViewHolder holder, BaseDialog dialog) {
		convert(holder, dialog);
	}

	public void convert(DialogViewHolder holder, BaseDialog dialog) {
		convertView(holder, dialog);
	}

	public void convertView(DialogViewHolder holder, BaseDialog dialog) {
	}

	public BaseDialog setWidth(int width) {
		this.width = width;
		return update();
	}

	public BaseDialog setWindowWidth(int width) {
		return setWidth(width);
	}

	public BaseDialog setHeight(int height) {
		this.height = height;
		return update();
	}

	public BaseDialog setWindowHeight(int height) {
		return setHeight(height);
	}

	public BaseDialog setDimAmount(float dimAmount) {
		this.dimAmount = dimAmount;
		this.isDimEnabled = dimAmount > 0;
		return update();
	}

	public BaseDialog setAnimationStyle(int animationStyle) {
		this.animationStyle = animationStyle;
		return update();
	}

	public BaseDialog setMargin(int margin) {
		this.margin = margin;
		return update();
	}

	/** Shows the dialog at the bottom of the screen, across its width. */
	public BaseDialog setShowBottom(boolean showBottom) {
		this.showBottom = showBottom;
		return update();
	}

	public BaseDialog setCancelOnTouchOutside(boolean cancel) {
		setCanceledOnTouchOutside(cancel);
		return this;
	}

	public BaseDialog setOutsideCancelable(boolean cancel) {
		return setCancelOnTouchOutside(cancel);
	}

	public BaseDialog setGravity(int gravity) {
		this.gravity = gravity;
		return update();
	}

	public BaseDialog setTouchOutsideCancelable(boolean cancel) {
		return setCancelOnTouchOutside(cancel);
	}

	/** Places the dialog's left edge at x on the screen. */
	public BaseDialog setX(int x) {
		this.gravity = Gravity.TOP | Gravity.START;
		return setOffsetX(x);
	}

	/** Places the dialog's top edge at y on the screen. */
	public BaseDialog setY(int y) {
		this.gravity = Gravity.TOP | Gravity.START;
		return setOffsetY(y);
	}

	public BaseDialog setOffsetX(int offsetX) {
		this.offsetX = offsetX;
		return update();
	}

	public BaseDialog setOffsetY(int offsetY) {
		this.offsetY = offsetY;
		return update();
	}

	private BaseDialog update() {
		if (isShowing()) {
			applyWindow();
		}
		return this;
	}

	private void applyWindow() {
		Window window = getWindow();
		if (window == null) {
			return;
		}
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = showBottom ? WindowManager.LayoutParams.MATCH_PARENT : width;
		params.height = height;
		params.gravity = showBottom ? Gravity.BOTTOM : gravity;
		params.x = offsetX;
		params.y = offsetY;
		if (isDimEnabled) {
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			params.dimAmount = dimAmount;
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		if (animationStyle > 0) {
			params.windowAnimations = animationStyle;
		}
		window.setAttributes(params);
		if (margin >= 0) {
			window.getDecorView().setPadding(margin, 0, margin, 0);
		}
	}
}
