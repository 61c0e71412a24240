/*
 * Receives a chosen list or menu row as its item, its position and the dialog showing it.
 */
package ui.dialog;

import android.app.Dialog;

public interface ItemClickCallback<T> {
	void onItemSelected(T item, int position, Dialog dialog);
}
