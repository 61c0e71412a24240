/*
 * Wraps a dialog's root view and caches child lookups by id, offering chainable setters that each
 * resolve their view through findView and then change one property. Subclasses override convert to
 * bind a DialogBuilder's parameters onto those views; the base convert does nothing. An instance
 * either inflates a layout id with a context or wraps an existing view, and in the latter case
 * context stays null.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

import ui.dialog.DialogBuilder;

public class DialogViewHolder {

	public View rootView;

	/**
	 * Maps view id to child view, filled lazily by findView.
	 */
	public SparseArray<View> views;
	public Context context;

	public static DialogViewHolder create(View itemView) {
		return new DialogViewHolder(itemView);
	}

	public DialogViewHolder(Context context, int layoutId) {
		// Inflated without a parent, so the root is not attached anywhere until a dialog sets it
		// as content.
		this.rootView = LayoutInflater.from(context).inflate(layoutId, null);
		this.views = new SparseArray<>();
		this.context = context;
	}

	/**
	 * Leaves context null, so subclasses that read context need the other constructor.
	 */
	public DialogViewHolder(View itemView) {
		this.rootView = itemView;
		this.views = new SparseArray<>();
	}


	public View getRootView() {
		return this.rootView;
	}

	public DialogViewHolder setVisible(int viewId, boolean visible) {
		if (visible) {
			findView(viewId).setVisibility(View.VISIBLE);
		} else {
			findView(viewId).setVisibility(View.GONE);
		}
		return this;
	}

	public DialogViewHolder setImageResource(int viewId, int imageResId) {
		ImageView iv = findView(viewId);
		iv.setImageResource(imageResId);
		return this;
	}


	public DialogViewHolder setTextResource(int viewId, int textId) {
		TextView view = findView(viewId);
		view.setText(textId);
		return this;
	}

	public DialogViewHolder setTextColor(int viewId, int textColor) {
		TextView view = findView(viewId);
		view.setTextColor(textColor);
		return this;
	}

	public DialogViewHolder setGravity(int viewId, int gravity) {
		TextView view = findView(viewId);
		view.setGravity(gravity);
		return this;
	}

	/**
	 * The only setter here that checks for a missing view; the others throw NullPointerException
	 * when the id is absent from rootView.
	 */
	public DialogViewHolder setVisibility(@IdRes int viewId, int visibilty) {
		View view = findView(viewId);
		if (view != null)
			view.setVisibility(visibilty);
		return this;
	}

	/**
	 * A first lookup searches rootView and stores the result. A stored null reads back as a miss,
	 * so absent ids are searched again on each call. The cast is unchecked: asking for the wrong
	 * type fails with ClassCastException at the caller's assignment.
	 */
	public <T extends View> T findView(int viewId) {
		View view = this.views.get(viewId);
		if (view == null) {
			view = rootView.findViewById(viewId);
			this.views.put(viewId, view);
		}
		return (T) view;
	}


	public DialogViewHolder setImageDrawable(int viewId, Drawable drawable) {
		ImageView iv = findView(viewId);
		iv.setImageDrawable(drawable);
		return this;
	}


	public DialogViewHolder setBackgroundResource(int viewId, int backgroundRes) {
		View view = findView(viewId);
		view.setBackgroundResource(backgroundRes);
		return this;
	}

	public DialogViewHolder setText(int viewId, CharSequence value) {
		TextView view = findView(viewId);
		view.setText(value);
		return this;
	}

	public DialogViewHolder setChecked(int viewId, boolean isChecked) {
		Checkable view = findView(viewId);
		view.setChecked(isChecked);
		return this;
	}

	/**
	 * A null listener is ignored, which leaves any earlier listener in place.
	 */
	public DialogViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
		if (listener != null) {
			View view = findView(viewId);
			view.setOnClickListener(listener);
		}
		return this;
	}

	public DialogViewHolder setBackground(int viewId, Drawable drawable) {
		View view = findView(viewId);
		view.setBackgroundDrawable(drawable);
		return this;
	}

	public DialogViewHolder setBackgroundColor(int viewId, int color) {
		View view = findView(viewId);
		view.setBackgroundColor(color);
		return this;
	}

	public  DialogViewHolder setImage(Context context, @IdRes int viewId, String url) {
		return this.setImage(context, viewId, url, 0);
	}

	// Only the placeholder is applied; the url itself is not loaded
	public DialogViewHolder setImage(Context context, @IdRes int viewId, String url, @DrawableRes int placeHolder) {
		ImageView view = findView(viewId);
		if (view != null) {
			// An empty url applies the placeholder even when it is 0, which clears the image; a
			// non-empty url applies it only when it is non-zero.
			if (TextUtils.isEmpty(url)) {
				view.setImageResource(placeHolder);
			} else {
				if (placeHolder != 0) {
					view.setImageResource(placeHolder);
				}
			}
		}
		return this;
	}


	public void convert(Dialog dialog, DialogBuilder builder) {
		//do nothing
	}


}
