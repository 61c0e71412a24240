package ui.dialog;

import android.content.Context;

import app.ui.dialog.DialogFactory;
import app.ui.dialog.DialogViewHolder;

/**
 * A dialog made from a DialogBuilder: its window settings come from the builder, and its content
 * from the holder DialogFactory picks for the builder, which fills itself in convert.
 */
public class BaseDialog2 extends BaseDialog {

	public DialogBuilder builder;

	public BaseDialog2(Context context, DialogBuilder builder) {
		super(context);
		this.builder = builder;
		width = builder.width;
		height = builder.height;
		gravity = builder.gravity;
		animationStyle = builder.animationStyle;
		dimAmount = builder.dimAmount;
		isDimEnabled = builder.dimAmount > 0;
		offsetX = builder.offsetX;
		offsetY = builder.offsetY;
		setCancelable(builder.cancelable);
		setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
		setOnDismissListener(builder.dismissListener);
	}

	@Override
	protected DialogViewHolder createViewHolder() {
		return DialogFactory.createViewHolder(getContext(), builder);
	}

	@Override
	public void bindContent(DialogViewHolder holder, BaseDialog dialog) {
		holder.convert(this, builder);
	}
}
