/*
 * Picks the view holder for a DialogBuilder. A viewHolder already on the builder wins; otherwise
 * the progressDelegate type selects ConfirmDialog or BottomListDialog, and any other type returns
 * null.
 */
package app.ui.dialog;

import android.content.Context;

import ui.dialog.DialogBuilder;

public class DialogFactory {

	public static DialogViewHolder createViewHolder(Context context, DialogBuilder builder) {
		DialogViewHolder viewHolder = builder.viewHolder;
		if (viewHolder==null){
			DialogBuilder.DialogParams progressDelegate = builder.progressDelegate;
			if (progressDelegate instanceof DialogBuilder.DialogOptions) {
				viewHolder = new ConfirmDialog(context);
			} else if (progressDelegate instanceof DialogBuilder.ListParams){
				viewHolder =new BottomListDialog(context);
			}
		}
		return viewHolder;
	}
}
