/*
 * Builds and shows three kinds of dialog: message dialogs with one or two buttons, list dialogs,
 * and popup menus anchored to a view. Each static helper creates a DialogBuilderImpl, gives it a
 * layout and a ContentBinder that fills views through DialogViewHolder, and shows it at once. The
 * instance side keeps window settings and DialogOptions in public fields and hands itself to
 * BaseDialog2. DismissClickListener wraps the caller's button listeners so that a click dismisses
 * the dialog before the caller's code runs.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;

import base.ui.R;
import app.ui.dialog.DialogViewHolder;

import app.util.Logger;

import java.util.List;
import java.util.Map;

/**
 * Every instance setter stores one field and returns this for chaining. The static helpers never
 * read these fields; they configure their own DialogBuilderImpl.
 */
public class DialogBuilder {
	public Context context;
	public int width = WindowManager.LayoutParams.WRAP_CONTENT;
	public int height = WindowManager.LayoutParams.WRAP_CONTENT;
	public int gravity = Gravity.CENTER;
	public int animationStyle = -1;
	public boolean cancelable = true;
	public boolean canceledOnTouchOutside = true;
	public float dimAmount = 0.3f;
	public int offsetX;
	public int offsetY;
	public DialogInterface.OnDismissListener dismissListener;

	/**
	 * Only show() reads this. If it is still null there, show() throws NullPointerException, so
	 * setOptions must come first.
	 */
	public DialogOptions options;

	public DialogBuilder(Context context) {
		this.context = context;
	}

	public DialogBuilder setOptions(DialogOptions options) {
		this.options = options;
		return this;
	}

	/** Shows the options as a message dialog with OK and cancel; both buttons dismiss it. */
	public Dialog show() {
		// Gravity 0 fails the binder's gravity > 0 test, so the message keeps the layout's own
		// alignment. The options' width, height and cancelable values are not passed on here.
		return showMessageWithButtons(context, options.title, options.positiveText, options.positiveListener,
				options.negativeText, options.negativeListener, options.message, 0);
	}

	@Deprecated
	public static Dialog showTitledMessageDialog(Context context,
												 final CharSequence title,
												 final CharSequence okText,
												 final View.OnClickListener listener,
												 final String message, final int gravity) {

		// The binder runs when the dialog binds its layout and works from the captured final
		// parameters, so later changes by the caller have no effect.
		ContentBinder binder = new ContentBinder() {
			@Override
			public void bindContent(DialogViewHolder holder, BaseDialog dialog) {
				holder.setOnClickListener(R.id.okBtn,
						new DismissClickListener(dialog, listener));
				// The shared dialog_layout holds both buttons, and hiding cancel turns it into a
				// one-button dialog.
				holder.setVisibility(R.id.cancelBtn, View.GONE);
				holder.setText(R.id.messageTv, message);
				// A null or empty label leaves the text the layout defines. The same rule applies
				// to the title.
				if (!TextUtils.isEmpty(okText)) {
					holder.setText(R.id.okBtn, okText);
				}
				if (!TextUtils.isEmpty(title)) {
					holder.setText(R.id.titleTv, title);
				}
				// Gravity.NO_GRAVITY is 0, so passing 0 keeps the layout's alignment. A real value
				// such as Gravity.CENTER is positive and is applied.
				if (gravity > 0) {
					holder.setGravity(R.id.messageTv, gravity);
				}
			}
		};
		BaseDialog dialog = DialogBuilderImpl.create(context)
				.setLayoutRes(R.layout.dialog_layout)
				.setContentBinder(binder)
				.setDimAmount(0.3f)
				.setCancelOnTouchOutside(false);
		// The dialog is already showing when returned. Callers only keep it if they need to
		// dismiss it.
		dialog.show();
		return dialog;
	}

	@Deprecated
	public static Dialog showMessage(Context context, CharSequence okText,
			View.OnClickListener listener, String message) {
		// A null title keeps the layout's title, and gravity 0 keeps the message alignment.
		return showTitledMessageDialog(context, null, okText, listener, message, 0);
	}

	@Deprecated
	public static Dialog showOneButtonDialog(Context context,
                                             View.OnClickListener listener, String message) {
		// Null title, labels and cancel listener mean the layout's default texts are used and a
		// cancel click only dismisses.
		return showFullTwoButtonDialog(context, null, null, listener, null,
				null, message, true);
	}

	@Deprecated
	public static Dialog showTwoButtonDialog(Context context,
                                             View.OnClickListener okListener, View.OnClickListener cancelListener,
                                             String message) {
		return showFullTwoButtonDialog(context, null, null, okListener, null,
				cancelListener, message, true);
	}

	@Deprecated
	public static Dialog showTitledTwoButtonDialog(Context context,
												   CharSequence title, CharSequence okText,
												   View.OnClickListener okListener, CharSequence cancelText,
												   View.OnClickListener cancelListener, String message) {
		return showFullTwoButtonDialog(context, title, okText, okListener,
				cancelText, cancelListener, message, true);
	}

	/**
	 * Unlike the other helpers, this one lets the OK button stay open on click.
	 */
	@Deprecated
	public static Dialog showFullTwoButtonDialog(Context context,
												 final CharSequence title, final CharSequence okText,
												 final View.OnClickListener okListener, final CharSequence cancelText,
												 final View.OnClickListener cancelListener, final String message,
												 final boolean dismissOnClick) {

		ContentBinder binder = new ContentBinder() {
			@Override
			public void bindContent(DialogViewHolder holder, BaseDialog dialog) {
				// dismissOnClick applies to OK alone. With false, OK runs okListener and leaves
				// the dialog open, while cancel still always dismisses.
				holder.setOnClickListener(R.id.okBtn,
						new DismissClickListener(dialog, okListener,
								dismissOnClick));
				holder.setOnClickListener(R.id.cancelBtn,
						new DismissClickListener(dialog, cancelListener));
				holder.setText(R.id.messageTv, message);
				if (!TextUtils.isEmpty(cancelText)) {
					holder.setText(R.id.cancelBtn, cancelText);
				}
				if (!TextUtils.isEmpty(okText)) {
					holder.setText(R.id.okBtn, okText);
				}
				if (!TextUtils.isEmpty(title)) {
					holder.setText(R.id.titleTv, title);
				}
			}
		};
		BaseDialog dialog = DialogBuilderImpl.create(context)
				.setLayoutRes(R.layout.dialog_layout)
				.setContentBinder(binder)
				.setDimAmount(0.3f)
				.setCancelOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	/**
	 * The two-button form that show() uses, with an optional message gravity applied by the same
	 * gravity > 0 rule.
	 */
	@Deprecated
	public static Dialog showMessageWithButtons(Context context,
												final CharSequence title,
												final CharSequence okText,
												final View.OnClickListener okListener,
												final CharSequence cancelText,
												final View.OnClickListener cancelListener,
												final String message, final int gravity) {

		ContentBinder binder = new ContentBinder() {
			@Override
			public void bindContent(DialogViewHolder holder, BaseDialog dialog) {
				holder.setOnClickListener(R.id.okBtn,
						new DismissClickListener(dialog, okListener));
				holder.setOnClickListener(R.id.cancelBtn,
						new DismissClickListener(dialog, cancelListener));
				holder.setText(R.id.messageTv, message);
				if (!TextUtils.isEmpty(cancelText)) {
					holder.setText(R.id.cancelBtn, cancelText);
				}
				if (!TextUtils.isEmpty(okText)) {
					holder.setText(R.id.okBtn, okText);
				}
				if (!TextUtils.isEmpty(title)) {
					holder.setText(R.id.titleTv, title);
				}
				if (gravity > 0) {
					holder.setGravity(R.id.messageTv, gravity);
				}
			}
		};
		BaseDialog dialog = DialogBuilderImpl.create(context)
				.setLayoutRes(R.layout.dialog_layout)
				.setContentBinder(binder)
				.setDimAmount(0.3f)
				.setCancelOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	@Deprecated
	public static <T> Dialog showListDialog(Context context, CharSequence header,
											CharSequence footer, ItemClickCallback<T> callback,
											boolean limitHeight, BaseAdapter adapter, T... items) {
		// The items array feeds both the built-in adapter and the click callback, which reads
		// items[position]. A caller-supplied adapter must therefore list rows in the same order as
		// items.
		ListContentBinder binder = new ListContentBinder(header, footer,
				adapter, context, items, callback, limitHeight);
		BaseDialog dialog = DialogBuilderImpl.create(context)
				.setLayoutRes(R.layout.base_dialog_list_layout)
				.setContentBinder(binder)
				.setDimAmount(0.3f)
				.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		dialog.setCancelable(true);
		dialog.show();
		return dialog;
	}

	@Deprecated
	public static Dialog showChoiceDialog(final Context context,
										  ItemClickCallback<CharSequence> callback,
										  final CharSequence... items) {
		// A null adapter makes the binder wrap items in a SimpleArrayAdapter. limitHeight false
		// means the list is never capped.
		return showListDialog(context, null, null, callback, false, null, items);
	}

	public static Dialog showListPopup(Context context, View anchor,
									   ItemClickCallback<String> callback, List<String> items) {
		// Gravity.BOTTOM matches no case in MenuPositionUpdater, so the menu goes to the anchor's
		// x and vertical middle. Width 0 means the anchor's width, and more than 5 rows caps the
		// list height.
		return showPopupAdapter(context, anchor, Gravity.BOTTOM, 0, 0,
				new ArrayAdapter<String>(context, R.layout.simple_menu_list_item1, R.id.text1, items), callback, 0, 5);
	}

	@Deprecated
	public static Dialog showPopupList(Context context, View anchor,
									   int gravity, int offsetX, int offsetY,
									   ItemClickCallback<String> callback, int width, List<String> items) {
		return showPopupAdapter(context, anchor, gravity, offsetX, offsetY,
				new ArrayAdapter<String>(context, R.layout.simple_menu_list_item1, R.id.text1, items), callback, width, 5);
	}

	@Deprecated
	public static Dialog showSimpleMenu(Context context, View anchor,
										int gravity, int offsetX, int offsetY,
										ItemClickCallback<String> callback, int width, List<Map<String, Object>> items) {
		return showPopupAdapter(context, anchor, gravity, offsetX, offsetY,
				new SimpleAdapter(context, items, R.layout.simple_menu_list_item, new String[]{"text", "image"}, new int[]{R.id.textView, R.id.imageView}),
				callback, width, 5);
	}

	@Deprecated
	public static <T> Dialog showPopupAdapter(Context context, final View anchor,
										int gravity, int offsetX, int offsetY,
										ListAdapter adapter, ItemClickCallback<T> callback,
										int width, int maxVisibleItems) {
		int[] location = new int[2];
		// Fills location with the anchor's top-left corner relative to its window, as {x, y}.
		anchor.getLocationInWindow(location);
		int anchorX = location[0];
		// Example: an anchor with top 400 and height 100 gives anchorY 450, its vertical middle.
		int anchorY = location[1] + anchor.getHeight() / 2;
		Logger.log("Dialog", "x = " + anchorX + " y = " + anchorY);
		// The binder keeps the anchor and the point so MenuPositionUpdater can move the menu after
		// layout, using gravity and offsets.
		MenuContentBinder binder = new MenuContentBinder(adapter,
				maxVisibleItems, context, callback, anchor, gravity, anchorY,
				anchorX, offsetX, offsetY);
		Dialog dialog = DialogBuilderImpl.create(context)
				.setLayoutRes(R.layout.base_dialog_menu_list_layout)
				.setContentBinder(binder)
				.setX(anchorX)
				.setWidth(width == 0 ? anchor.getWidth() : width)
				.setY(anchorY)
				.setDimAmount(0.3f);
		dialog.show();
		return dialog;
	}

	@Deprecated
	public static Dialog showChoiceDialogWithTitle(Context context,
													   CharSequence header, CharSequence footer,
													   ItemClickCallback<CharSequence> callback,
													   final CharSequence... items) {
		return showListDialog(context, header, footer, callback, false, null,
				items);
	}

	public DialogBuilder setGravity(int gravity) {
		this.gravity = gravity;
		return this;
	}

	public DialogBuilder setAnimationStyle(int style) {
		this.animationStyle = style;
		return this;
	}

	public DialogBuilder setDimAmount(float dimAmount) {
		this.dimAmount = dimAmount;
		return this;
	}

	public DialogBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public DialogBuilder setCanceledOnTouchOutside(boolean touchOutside) {
		this.canceledOnTouchOutside = touchOutside;
		return this;
	}

	public DialogBuilder setWidth(int width) {
		this.width = width;
		return this;
	}

	public DialogBuilder setHeight(int height) {
		this.height = height;
		return this;
	}

	public DialogBuilder setOffsetX(int offsetX) {
		this.offsetX = offsetX;
		return this;
	}

	public DialogBuilder setOffsetY(int offsetY) {
		this.offsetY = offsetY;
		return this;
	}

	public DialogBuilder setOnDismissListener(
			DialogInterface.OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
		return this;
	}

	/**
	 * Wraps a button listener so that one click can dismiss the dialog and then forward the click.
	 */
	public static class DismissClickListener implements View.OnClickListener {
		public Dialog dialog;
		public View.OnClickListener listener;
		public boolean dismissOnClick;

		public DismissClickListener(Dialog dialog, View.OnClickListener listener) {
			this(dialog, listener, true);
		}

		public DismissClickListener(Dialog dialog, View.OnClickListener listener,
									boolean dismissOnClick) {
			this.dialog = dialog;
			this.listener = listener;
			this.dismissOnClick = dismissOnClick;
		}

		@Override
		public void onClick(View view) {
			// Dismissal runs before the caller's listener, so the listener sees a dialog that is
			// already closing.
			if (dismissOnClick) {
				dialog.dismiss();
			}
			// A null listener is allowed; the click then only dismisses, if dismissOnClick is set.
			if (listener != null) {
				listener.onClick(view);
			}
		}
	}

	/**
	 * Set only through setViewHolder, which also builds a BaseDialog2.
	 */
	public DialogViewHolder viewHolder;

	/**
	 * A marker type, so setProgressDelegate accepts either DialogOptions or ListParams.
	 */
	public static interface DialogParams {

	}

	/**
	 * Bundles the text and listeners for show(); each setter returns this so the options can be
	 * built in one chain.
	 */
	public static class DialogOptions implements DialogParams {

		public String title;
		public String message;
		public String positiveText;
		public String negativeText;
		public View.OnClickListener positiveListener;
		public View.OnClickListener negativeListener;
		public int width = WindowManager.LayoutParams.MATCH_PARENT;
		public int height = -1;
		public boolean cancelable = true;
		public boolean fullScreen = false;
		public boolean hideNegativeButton = false;
		public boolean showTitle = true;
		public int titleGravity;
		public int messageGravity;

		public DialogOptions setTitle(String title) {
			this.title = title;
			return this;
		}

		public DialogOptions setMessage(String message) {
			this.message = message;
			return this;
		}

		public DialogOptions setPositiveText(String positiveText) {
			this.positiveText = positiveText;
			return this;
		}

		public DialogOptions setNegativeText(String negativeText) {
			this.negativeText = negativeText;
			return this;
		}

		public DialogOptions setPositiveListener(View.OnClickListener listener) {
			this.positiveListener = listener;
			return this;
		}

		public DialogOptions setNegativeListener(View.OnClickListener listener) {
			this.negativeListener = listener;
			return this;
		}

		public DialogOptions setWidth(int width) {
			this.width = width;
			return this;
		}

		public DialogOptions setHeight(int height) {
			this.height = height;
			return this;
		}

		public DialogOptions setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public DialogOptions setFullScreen(boolean fullScreen) {
			this.fullScreen = fullScreen;
			return this;
		}
	}

	/**
	 * Holds the items, click listener, header and footer for a list; each setter returns this.
	 */
	public static class ListParams implements DialogParams {

		public List<String> items;
		public com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener binder;
		public String header;
		public String footer;

		public ListParams() {

		}

		public ListParams setItems(List<String> items) {
			this.items = items;
			return this;
		}

		public ListParams setBinder(com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener binder) {
			this.binder = binder;
			return this;
		}

		public ListParams setHeader(String header) {
			this.header = header;
			return this;
		}

		public ListParams setFooter(String footer) {
			this.footer = footer;
			return this;
		}
	}

	public DialogParams progressDelegate;

	/**
	 * Each call constructs a new BaseDialog2 with this builder. Calling both this and
	 * setViewHolder yields two distinct dialogs.
	 */
	public BaseDialog2 setProgressDelegate(DialogParams progressDelegate) {
		this.progressDelegate = progressDelegate;
		return new BaseDialog2(context, this);
	}

	public BaseDialog2 setViewHolder(DialogViewHolder viewHolder) {
		this.viewHolder = viewHolder;
		return new BaseDialog2(context, this);
	}
}
