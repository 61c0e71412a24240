/*
 * Builds and shows a dialog with a title, a scrollable message area and a single OK button,
 * filling its views through a content binder passed to the dialog builder. The OK button gets a
 * wrapper listener that closes the dialog before running the caller's listener. The dialog cannot
 * be cancelled, so the OK button is the only way out.
 */
package app.ui.dialog2

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ScrollView
import ui.dialog.BaseDialog
import ui.dialog.ContentBinder
import ui.dialog.DialogBuilderImpl
import app.ui.dialog.DialogViewHolder
import com.zaltefen.jalratec.R
import app.itemdetail.dpToPx

object ScrollableContentAlertDialog {

    @JvmStatic
    fun showSimpleMessageDialog(
        context: Context,
        titleMsg: CharSequence? = null,
        positiveMsg: CharSequence? = null,
        ok: View.OnClickListener? = null,
        scrollableContentHeightDp: Int = 120,
        message: String?,
        textGravity: Int = Gravity.NO_GRAVITY
    ): Dialog = DialogBuilderImpl.create(context)
        .setLayoutRes(R.layout.dialog_scrollable_content)
        .setContentBinder(object : ContentBinder {
            override fun bindContent(viewHolder: DialogViewHolder, dialog: BaseDialog) {
                viewHolder.setOnClickListener(R.id.okBtn,
                    ScrollableContentAlertDialog.WrapClickListener(
                        dialog,
                        ok
                    )
                )
                // The cancel button is hidden, so the dialog has only one button.
                viewHolder.setVisibility(R.id.cancelBtn, View.GONE)
                viewHolder.setText(R.id.messageTv, message)
                // A null or empty text keeps the button and title text set in the layout.
                if (!TextUtils.isEmpty(positiveMsg)) {
                    viewHolder.setText(R.id.okBtn, positiveMsg)
                }
                if (!TextUtils.isEmpty(titleMsg)) {
                    viewHolder.setText(R.id.titleTv, titleMsg)
                }
                // Gravity.NO_GRAVITY is 0, so the default keeps the layout's gravity, while a
                // value such as Gravity.CENTER (17) is applied.
                if (textGravity > 0) {
                    viewHolder.setGravity(R.id.messageTv, textGravity)
                }
                val scrollView = viewHolder.findView<ScrollView>(R.id.messageSv)
                // A height of 0 or less keeps the layout's own height; the default 120 dp is
                // converted to pixels for the current screen.
                if (scrollableContentHeightDp > 0) {
                    val contentParams = scrollView.layoutParams
                    contentParams.height = dpToPx(scrollableContentHeightDp)
                    scrollView.layoutParams = contentParams
                }
            }
        })
        .setDimAmount(0.3f)
        .apply {
            // Back and outside touches do not close the dialog, and the dialog is already showing
            // when it is returned.
            setCancelable(false)
            show()
        }

    class WrapClickListener @JvmOverloads constructor(
        private val dialog: Dialog,
        private val listener: View.OnClickListener?,
        private val dismissOnClick: Boolean = true
    ) :
        View.OnClickListener {

        /**
         * With the default dismissOnClick the dialog closes first and then the listener runs; a
         * null listener just closes it.
         */
        override fun onClick(v: View) {
            if (dismissOnClick) {
                dialog.dismiss()
            }
            listener?.onClick(v)
        }
    }
}
