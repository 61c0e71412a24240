package ui.dialog;

import app.ui.dialog.DialogViewHolder;

/**
 * Fills a dialog's inflated layout through its holder. DialogBuilderImpl forwards its own
 * bindContent to one of these.
 */
public interface ContentBinder {
	/**
	 *
	 * @param holder 视图加载对象
	 * @param dialog 对应的对话框
	 */
	void bindContent(DialogViewHolder holder, BaseDialog dialog);
}
