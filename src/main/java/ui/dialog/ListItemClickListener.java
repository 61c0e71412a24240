/*
 * Handles a row click by passing items[position] from the binder, with the position and dialog, to
 * the callback when one is set, then dismissing the dialog in both cases.
 */
package ui.dialog;

import android.view.View;
import android.widget.AdapterView;

public class ListItemClickListener implements AdapterView.OnItemClickListener {
	public final BaseDialog dialog;
	public final ListContentBinder binder;

	public ListItemClickListener(ListContentBinder binder, BaseDialog dialog) {
		this.binder = binder;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

		if (binder.callback != null) {
			binder.callback.onItemSelected(binder.items[position], position, dialog);
		}
		dialog.dismiss();
	}
}
