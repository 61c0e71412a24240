/*
 * A contract for showing and hiding a progress indicator, with a factory that makes a delegate for
 * a given Activity.
 */
package ui.dialog;

import android.app.Activity;

public interface ProgressDelegate {

	void show();

	boolean isShowing();

	void hideProgressDialog();

	void showProgressDialog(String message);

	public interface ProgressDelegateFactory {
		ProgressDelegate createDelegate(Activity activity);
	}
}
