/*
 * A list adapter over String items that inflates item_evaluate_list_layout rows and fills each
 * row's EvaluateMultiPhotoView through setImageUrl in convertItem.
 */
package app.evaluate

import app.ui.recycler.EmptyQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaltefen.jalratec.ui.evaluate.EvaluateMultiPhotoView
import com.zaltefen.jalratec.R

class EvaluatePhotoAdapter : EmptyQuickAdapter<String>(R.layout.item_evaluate_list_layout){
    override fun convertItem(helper: BaseViewHolder, item: String) {
        helper.getView<EvaluateMultiPhotoView>(R.id.multi_photo_view).setImageUrl(listOf("","","",""))
    }
}
