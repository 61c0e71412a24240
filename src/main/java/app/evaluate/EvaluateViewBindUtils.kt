/*
 * Fills the views of a comment row held by a BaseViewHolder from CommentList.CommentInfo or
 * OrderCommentDetailList.OrderComment data. bindComment and bindGoodsItem build a row from smaller
 * binders: avatar and name, text and photos, a date-and-spec line and, for order comments, the
 * goods picture, name and price. Spec, count, name and price values are found by propertyName in
 * commentProperties.
 */
package app.evaluate

import app.address.setImageByUrl
import app.address.setUserImageByUrl
import app.evaluate.model.CommentList
import app.evaluate.model.OrderCommentDetailList
import app.util.TimeFormatter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.ui.evaluate.EvaluateMultiPhotoView

class EvaluateViewBindUtils {


    companion object {

        /**
         * Skips the line when commentProperties is null or empty. Otherwise both a "specs" entry
         * and a "goodsCount" entry must exist, because each lookup takes index 0 of its matches.
         * With specs "Red" and goodsCount "2", the text is the formatted gmtCreate, four spaces,
         * then "Red x2".
         */
        private fun bindCommentMeta(item: CommentList.CommentInfo, helper: BaseViewHolder) {
            if (item.commentProperties.isNullOrEmpty())
                return
            val desc = item.commentProperties.filter { it.propertyName == "specs" }[0].propertyValue
            val goodsCount = item.commentProperties.filter { it.propertyName == "goodsCount" }[0].propertyValue
            helper.setText(R.id.goods_profile_desc_tv,
                TimeFormatter.formatDate(
                    item.gmtCreate,
                    TimeFormatter.DEFAULT_PATTERN
                ) + "    $desc x" + goodsCount)
        }

        fun bindUserInfo(helper: BaseViewHolder, item: CommentList.CommentInfo) {
            helper.setUserImageByUrl(R.id.portrait_iv, item.logoUrl)
            helper.setText(R.id.name_tv, item.nickName)
        }

        fun bindComment(helper: BaseViewHolder, item: CommentList.CommentInfo) {
            bindUserInfo(helper, item)
            bindCommentContent(helper, item)
            bindCommentMeta(item, helper)

            // setGone(id, false) hides the reply view; when there is a reply, the view is shown
            // and the text gets the "official reply:" label in front.
            if (item.officialReply.isNullOrEmpty()) {
                helper.setGone(R.id.official_reply_tv, false)
            } else {
                helper.setGone(R.id.official_reply_tv, true)
                helper.setText(R.id.official_reply_tv, "官方回复:" + item.officialReply)
            }
        }

        fun bindGoodsInfo(helper: BaseViewHolder, item: OrderCommentDetailList.OrderComment) {
            helper.setImageByUrl(R.id.goods_iv, item.goodsMainPicUrl, R.drawable.icon_chat_take_photo)
            // Needs "goodsName" and "goodsAmount" entries in commentProperties; the amount is
            // shown after a yen sign.
            val desc = item.commentProperties.filter { it.propertyName == "goodsName" }[0].propertyValue
            val price = item.commentProperties.filter { it.propertyName == "goodsAmount" }[0].propertyValue
            helper.setText(R.id.goods_desc_iv, desc)
            helper.setText(R.id.goods_price_tv, "￥$price")
        }

        fun bindCommentContent(helper: BaseViewHolder, item: CommentList.CommentInfo) {
            val photoView: EvaluateMultiPhotoView = helper.getView(R.id.multi_photo_view)
            photoView.setImageUrl(item.picUrls)
            helper.setText(R.id.evaluate_content_tv, item.content)
        }

        fun bindGoodsItem(helper: BaseViewHolder, item: OrderCommentDetailList.OrderComment) {
            // The cast requires each OrderComment to be a CommentList.CommentInfo; after it,
            // Kotlin smart-casts item, so bindCommentMeta can take it directly.
            bindUserInfo(helper, item as CommentList.CommentInfo)
            bindCommentContent(helper, item as CommentList.CommentInfo)
            bindGoodsInfo(helper, item)
            bindCommentMeta(item, helper)
        }
    }

}
