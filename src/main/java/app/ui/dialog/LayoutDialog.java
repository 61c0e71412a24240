package app.ui.dialog;

import android.content.Context;

/**
 * The content of a dialog from one layout: subclasses bind it in convert(Dialog, DialogBuilder).
 * Shown as new DialogBuilder(context).setViewHolder(holder).show().
 */
public class LayoutDialog extends DialogViewHolder {

	public LayoutDialog(Context context, int layoutId) {
		super(context, layoutId);
	}
}
