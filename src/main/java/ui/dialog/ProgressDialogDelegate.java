/*
 * Progress delegate backed by a platform ProgressDialog. Each method first checks the stored
 * dialog, so nothing shows until createDialog has built it, and show calls made while it is
 * already showing are ignored.
 */
package ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

public class ProgressDialogDelegate extends ProgressDelegateBase<ProgressDialog> {
	public ProgressDialog progressDialog;

	public ProgressDialogDelegate(Activity activity) {
		super(activity);
	}

	@Override
	public boolean isShowing() {
		return progressDialog != null && progressDialog.isShowing();
	}

	@Override
	public void hideProgressDialog() {
		if (isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void show() {
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	@Override
	public void showProgressDialog(String message) {
		if (progressDialog != null && !progressDialog.isShowing()) {
			// A null or empty message leaves the dialog's previous message in place.
			if (!TextUtils.isEmpty(message)) {
				progressDialog.setMessage(message);
			}
			progressDialog.show();
		}
	}

	@Override
	public ProgressDialog createDialog(Activity activity) {
		// Stores the new dialog in the field the other methods read. Calling this again replaces
		// it, and the earlier dialog is no longer tracked.
		progressDialog = new ProgressDialog(activity);
		return progressDialog;
	}

	public static class DefaultProgressDelegateFactory implements ProgressDelegate.ProgressDelegateFactory {

		@Override
		public ProgressDelegate createDelegate(Activity activity) {
			return new ProgressDialogDelegate(activity);
		}

	}
}
