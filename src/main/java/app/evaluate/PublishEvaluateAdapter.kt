/*
 * Binds one row per ordered goods item on the publish-evaluation screen and collects what the user
 * enters for it. Text typed into a row is written into the commentInfoRequests entry at that row's
 * position. Picked photos are kept per position in picListMap and handed to the row's photo
 * selector. They are compressed and uploaded as COMMENT images, and any that fail are removed from
 * the selector.
 */
package app.evaluate

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import app.ui.recycler.EmptyQuickAdapter as BaseAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.service.api.evaluate.interf.request.EvaluateCreateRequestModel
import app.order.api.model.OrderGoodsItem as OrderGoodsSnapshotSimpleClientsBean
import app.address.SelectPhotoUtils
import app.address.setImageByUrl
import com.zaltefen.jalratec.widget.selectimg.SelectImgBean
import com.zaltefen.jalratec.widget.selectimg.SelectorPhotoView

class PublishEvaluateAdapter( var commentInfoRequests: List<EvaluateCreateRequestModel.CommentInfoCreateRequest>) : BaseAdapter<OrderGoodsSnapshotSimpleClientsBean>(R.layout.item_publish_evaluate_view) {
    /**
     * Keyed by row layout position; an entry is created on a row's first bind and reused on later
     * binds, so each row's photos stay with that row.
     */
    var picListMap: HashMap<Int, ArrayList<SelectImgBean>> = HashMap()   // 对应每个评论的照片
    override fun convertItem(helper: BaseViewHolder, item: OrderGoodsSnapshotSimpleClientsBean) {
        // Holders are not recycled, so the text watcher and photo listener set up below stay
        // attached only to the row they were bound for.
        helper.setIsRecyclable(false)
        helper.setImageByUrl(R.id.goods_iv, item.goodsMainPicUrl, R.drawable.ic_image_error)
        helper.setText(R.id.goods_desc_iv, item.goodsTitle)
        helper.setText(R.id.goods_price_tv, item.specs + " x" + item.goodsCount)

        val position=helper.layoutPosition

        val editText = helper.getView<TextView>(R.id.evaluate_content_et)
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // commentInfoRequests must have an entry for every row, in the same order as the
                // items; typing "good" in row 2 sets commentInfoRequests[2].content to "good".
                commentInfoRequests[position].content=p0.toString()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })


        val selectPhotoView = helper.getView<SelectorPhotoView>(R.id.select_photo_view)


        if (picListMap.get(position) == null) {
            picListMap.put(position, arrayListOf())
        }


        selectPhotoView.setImgBeanList(picListMap.get(position));
        selectPhotoView.setSelectorListener(object : SelectorPhotoView.PhotoSelectorListener {

            override fun remove(pos: Int) {

            }

            override fun onPhotoPicked(s: String?) {

            }

            override fun onPhotosSelected(addListBean: MutableList<SelectImgBean>, sampleList: List<String>?) {

                // Only the newly picked batch is compressed and uploaded, and the index passed to
                // the result callback refers into addListBean.
                SelectPhotoUtils.compress(addListBean, mContext, "COMMENT", object : SelectPhotoUtils.Companion.UploadListener {
                    // This `position` is the index in this batch reported by the upload and shadows
                    // the row position. On failure that image is dropped, and runCatching absorbs an
                    // out-of-range index.
                    override fun onUploadResult(success: Boolean, position: Int) {
                        runCatching {
                            if (!success) {
                                selectPhotoView.imageBean.remove(addListBean[position])
                                selectPhotoView.refresh()
                            }

                        }


                    }

                })


            }

        })


    }
}
