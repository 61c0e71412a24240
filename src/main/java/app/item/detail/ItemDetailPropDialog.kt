/*
 * Shows item detail properties as key/value rows in a vertical list, with a close button that
 * dismisses the dialog. The property list given to the constructor is handed to a PropAdapter in
 * onCreate. convertView makes the dialog full width, dims what lies behind it and lets it be
 * cancelled by back or an outside tap.
 */
package app.item.detail

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.dialog.BaseDialog
import app.ui.dialog.DialogViewHolder as ViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.config.AppIds
import com.zaltefen.jalratec.R
import app.item.model.ItemDetailPage.DetailItem.DetailProperty

class ItemDetailPropDialog(context: Context, private val props: List<DetailProperty>) : BaseDialog(context) {

    override fun convertView(holder: ViewHolder, dialog: BaseDialog) {
        dialog.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.isDimEnabled = true
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        dialog.dimAmount = 0.5f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The views are looked up only after super.onCreate has run, using ids from AppIds.
        findViewById<RecyclerView>(AppIds.ViewIds.rv_prop).apply {
            layoutManager = LinearLayoutManager(this@ItemDetailPropDialog.context)
            // The adapter shows exactly the constructor's list in order; an empty list gives no
            // rows.
            adapter = PropAdapter().also { it.setNewData(props) }
        }


        findViewById<Button>(AppIds.ViewIds.btn_close).setOnClickListener {
            dismiss()
        }
    }

    override fun intLayoutId(): Int = R.layout.dialog_item_prop

    /**
     * Binds each DetailProperty to one row: propertyName goes to the key text and propertyValues
     * to the value text.
     */
    class PropAdapter : BaseQuickAdapter<DetailProperty, BaseViewHolder>(R.layout.item_dialog_item_prop) {
        override fun convert(helper: BaseViewHolder, item: DetailProperty) {
            helper.setText(R.id.tv_prop_key, item.propertyName)
                .setText(R.id.tv_prop_value, item.propertyValues)
        }
    }
}
