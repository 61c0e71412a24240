/*
 * Handles a menu row click by taking the item from the adapter at that position and passing it to
 * the callback when one is set, then dismissing the dialog. The list dialog reads its items array
 * instead.
 */
package ui.dialog;

import android.view.View;
import android.widget.AdapterView;

public class MenuItemClickListener implements AdapterView.OnItemClickListener {
	public final MenuContentBinder binder;
	public final BaseDialog dialog;

	public MenuItemClickListener(MenuContentBinder binder, BaseDialog dialog) {
		this.binder = binder;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (binder.callback != null) {
			binder.callback.onItemSelected(binder.adapter.getItem(position), position, dialog);
		}
		dialog.dismiss();
	}
}
