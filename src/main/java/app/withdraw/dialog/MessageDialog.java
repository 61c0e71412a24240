/*
 * Shows a message with an OK button and, optionally, a title, button text and a close area. The
 * long constructor sets all of these; the short one sets only the message, so the layout's own
 * title and button text stay and this code does not show the close area.
 */
package app.withdraw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ui.dialog.DialogBuilder;
import app.ui.dialog.LayoutDialog;

import app.R2;

public class MessageDialog extends LayoutDialog {

	public View.OnClickListener okListener;
	public View.OnClickListener closeListener;
	public String message;
	public String okText;
	public String title;

	public MessageDialog(Context context, String message, String title, String okText, View.OnClickListener okListener, View.OnClickListener closeListener) {
		super(context, R2.LayoutIds.dialog_message_show);
		this.message = message;
		this.title = title;
		this.okText = okText;
		this.okListener = okListener;
		this.closeListener = closeListener;
	}

	public MessageDialog(Context context, String message) {
		super(context, R2.LayoutIds.dialog_message_show);
		this.message = message;
	}

	@Override
	public void convert(final Dialog dialog, DialogBuilder dialogBuilder) {
		super.convert(dialog, dialogBuilder);
		((TextView) findView(R2.IdRes.tv)).setText(message);
		findView(R2.IdRes.okBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (okListener != null) {
					// The dialog is put in the view's tag so okListener can fetch it and dismiss
					// it; when a listener is set, the dialog is not dismissed here.
					view.setTag(dialog);
					okListener.onClick(view);
				} else {
					dialog.dismiss();
				}
			}
		});
		if (title != null) {
			((TextView) findView(R2.IdRes.titleTv)).setText(title);
		}
		if (okText != null) {
			((TextView) findView(R2.IdRes.okBtn)).setText(okText);
		}
		// The close area is wired and made visible only when a listener is given, and that
		// listener has to close the dialog itself.
		if (closeListener != null) {
			findView(R2.IdRes.closeLayout).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeListener.onClick(v);
				}
			});
			findView(R2.IdRes.closeLayout).setVisibility(View.VISIBLE);
		}
	}
}
