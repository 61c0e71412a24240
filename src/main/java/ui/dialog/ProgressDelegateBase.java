package ui.dialog;

import android.app.Activity;
import android.app.Dialog;

/**
 * Base of the progress delegates: the dialog for the activity is made once, when the delegate is.
 */
public abstract class ProgressDelegateBase<T extends Dialog> implements ProgressDelegate {

	public ProgressDelegateBase(Activity activity) {
		createDialog(activity);
	}

	public abstract T createDialog(Activity activity);
}
