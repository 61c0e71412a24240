/*
 * Concrete BaseDialog whose layout id and content come from outside. create() returns a new
 * instance, setLayoutRes and setContentBinder are chained before show, and bindContent forwards to
 * the stored ContentBinder.
 */
package ui.dialog;

import android.content.Context;

import androidx.annotation.LayoutRes;

import app.ui.dialog.DialogViewHolder;

public class DialogBuilderImpl extends BaseDialog {
	public ContentBinder contentBinder;
	public DialogBuilderImpl(Context context) {
		super(context);
	}

	public static DialogBuilderImpl create(Context context) {
		return new DialogBuilderImpl(context);
	}

	/**
	 * 设置布局的id
	 *
	 * @param layoutRes layout.id
	 * @return 链式调用
	 */
	public DialogBuilderImpl setLayoutRes(@LayoutRes int layoutRes) {
		this.layoutRes = layoutRes;
		return this;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Dropping the binder on detach releases the listeners and values it captured, and any
		// later bindContent call does nothing.
		contentBinder = null;
	}

	@Override
	public int getLayoutRes() {
		return layoutRes;
	}

	@Override
	public void bindContent(DialogViewHolder holder, BaseDialog dialog) {
		if (contentBinder != null) {
			contentBinder.bindContent(holder, dialog);
		}
	}

	public DialogBuilderImpl setContentBinder(ContentBinder binder) {
		this.contentBinder = binder;
		return this;
	}
}
