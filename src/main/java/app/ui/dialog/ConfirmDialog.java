/*
 * Fills a confirm dialog from DialogOptions: the message, an optional title, an OK button and an
 * optional cancel button. Each button dismisses the dialog before it calls its listener, if one is
 * set. Empty texts keep the layout defaults, and gravity values of zero or less leave the layout's
 * alignment in place.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.host.res.R;
import ui.dialog.DialogBuilder;

public class ConfirmDialog extends DialogViewHolder {


	public ConfirmDialog(Context context) {
		super(context, R.layout.dialog_layout);
	}

	@Override
	public void convert(Dialog dialog, DialogBuilder builder) {

		// Requires progressDelegate to be DialogOptions, or the cast throws.
		DialogBuilder.DialogOptions options = (DialogBuilder.DialogOptions) builder.progressDelegate;

		setOnClickListener(R.id.okBtn, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (options.positiveListener != null) {
					options.positiveListener.onClick(v);
				}
			}
		});

		// A hidden cancel button gets no listener at all.
		if (options.hideNegativeButton) {
			setVisibility(R.id.cancelBtn, View.GONE);
		} else {
			if (!TextUtils.isEmpty(options.negativeText)) {
				setText(R.id.cancelBtn, options.negativeText);
			}
			setOnClickListener(R.id.cancelBtn, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (options.negativeListener != null) {
						options.negativeListener.onClick(v);
					}
				}
			});
		}


		setText(R.id.messageTv, options.message);
		if (!TextUtils.isEmpty(options.positiveText)) {
			setText(R.id.okBtn, options.positiveText);
		}
		// Visibility follows showTitle alone; the title text below is set even when the title is
		// hidden.
		if (options.showTitle) {
			setVisibility(R.id.titleTv, View.VISIBLE);
		} else {
			setVisibility(R.id.titleTv, View.GONE);
		}

		if (!TextUtils.isEmpty(options.title)) {
			setText(R.id.titleTv, options.title);
		}

		// Gravity.NO_GRAVITY is 0, so 0 means "not set" here.
		if (options.messageGravity > 0) {
			setGravity(R.id.messageTv, options.messageGravity);
		}
		if (options.titleGravity > 0) {
			setGravity(R.id.titleTv, options.titleGravity);
		}
	}


}
