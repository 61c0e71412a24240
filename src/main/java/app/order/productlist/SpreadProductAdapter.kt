/*
 * Binds goods rows in a multi-type order list: image, title, spec, unit price and count, plus bulk
 * styling, an after-sale label and an optional snapshot or refund link. convertItem fills every
 * row. When the row's layout has the snapshot area and either flag is set, it hands off to
 * bindOrderSnapshot. Both flags are adapter-wide and read at bind time, so a change reaches only
 * rows bound after it.
 */
package app.order.productlist

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import app.order.api.model.OrderGoodsItem
import app.order.model.AfterSaleStatus
import app.task.image.loader.ImageLoader2
import app.ui.recycler.EmptyQuickAdapter
import app.ui.recycler.ItemTypeMapper
import com.zaltefen.jalratec.R
import app.core.android.base.money.Money
import com.obrorio.android.core.text.CenterImageSpan
import app.util.Logger
import com.chad.library.adapter.base.BaseViewHolder

class SpreadProductAdapter(multiTypeLayout: ItemTypeMapper<OrderGoodsItem>) : EmptyQuickAdapter<OrderGoodsItem>(multiTypeLayout) {

    /**
     * When true, rows whose layout has the snapshot area show the look-snapshot link.
     */
    var snapshotVisible = false
    /**
     * Takes precedence over snapshotVisible: rows show each item's refund text instead of the
     * snapshot link.
     */
    var drawback = false

    override fun convertItem(helper: BaseViewHolder?, item: OrderGoodsItem) {
        ImageLoader2.newBuilder().url(item.goodsMainPicUrl).radius(10).rounded(true).placeholder(R.drawable.ic_goods_default_logo).error(R.drawable.ic_goods_default_logo).into(helper!!.getView(R.id.productLogoIv))
        helper.setText(R.id.productDesTv, item.goodsTitle)
            .setText(R.id.specTv, "规格：${item.specs}")
            .setText(R.id.singlePriceTv, "¥ ${Money(item.goodsAmount).toString()}")
            .setText(R.id.goodsCountTv, "×${item.goodsCount}")

        // Bulk items override the title and spec set above: the spec drops its prefix, and the
        // title gets a leading icon.
        if (item.bulk) {
            if (item.showProductInfo) {
                helper.setGone(R.id.productInfoShowLayout, true)
            } else helper.setGone(R.id.productInfoShowLayout, false)
            if (!item.showCutLine) {
                helper.setVisible(R.id.cutLineTv, false)
                helper.setVisible(R.id.verticalLineIv, false)
            } else {
                helper.setVisible(R.id.cutLineTv, true)
                helper.setVisible(R.id.verticalLineIv, true)
            }
            // The image span covers the characters of "散装", so the icon is drawn centered in their
            // place, followed by a space and the title.
            val stringBuilder = SpannableStringBuilder("散装")
            val drawable: Drawable = mContext.resources.getDrawable(R.drawable.ic_bulk)
            // An image span draws within its drawable's bounds, so they are set to the intrinsic
            // size first.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val span = CenterImageSpan(drawable)
            stringBuilder.setSpan(span, 0, "散装".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            stringBuilder.append(" ${item.goodsTitle}")
            helper.setText(R.id.specTv, item.specs)
                .setText(R.id.productDesTv, stringBuilder)
        }

        // getView gives null when this item type's layout lacks the label. The label is cleared so
        // a recycled row loses its old text. The four pending statuses share one refunding label,
        // success uses the enum's text, and all others leave it empty.
        if(helper.getView<android.view.View>(R.id.saleAfterStatusTv)!=null){
            helper.setText(R.id.saleAfterStatusTv, "")
            val name = item.afterStatus.name
            when{
                name == AfterSaleStatus.WAIT_AUDIT.name
                    || name == AfterSaleStatus.REFUNDING.name
                    || name == AfterSaleStatus.WAIT_SELLER_HANDLE.name
                    || name == AfterSaleStatus.WAIT_BUYER_DELIVERY.name -> {
                    helper.setText(R.id.saleAfterStatusTv, "退款中")
                }
                name == AfterSaleStatus.AFTER_SUCCESS.name->{
                    helper.setText(R.id.saleAfterStatusTv, AfterSaleStatus.AFTER_SUCCESS.text)
                }
            }
        }

        // Same null check for layouts without the snapshot area. With neither flag set, the area
        // keeps whatever visibility the layout or an earlier bind gave it.
        val lookSnapshotDetailTv = helper.getView<android.view.View>(R.id.OrderSnapshotLayout)
        if (lookSnapshotDetailTv != null) {
            if (snapshotVisible || drawback) {
                bindOrderSnapshot(helper, item)
            }
        }
    }

    /**
     * Click targets are registered as child clicks by view id, so the owner's child-click handler
     * receives them.
     */
    private fun bindOrderSnapshot(helper: BaseViewHolder, item: OrderGoodsItem) {
        if (drawback) {
            // TextUtils.isEmpty is true for null and "", and either case hides the whole snapshot
            // area.
            if (TextUtils.isEmpty(item.drawbackTvStr)) {
                Logger.d("*********************")
                helper.setVisible(R.id.drawbackTv, false)
                    .setGone(R.id.OrderSnapshotLayout, false)
            } else {
                Logger.d("-------------------------------------------")
                helper.setVisible(R.id.drawbackTv, true)
                    .setText(R.id.drawbackTv, item.drawbackTvStr)
                    .setGone(R.id.OrderSnapshotLayout, true)
                    .addOnClickListener(R.id.drawbackTv)
            }
        } else {
            helper.setVisible(R.id.lookSnapshotDetailTv, true)
                .setGone(R.id.OrderSnapshotLayout, true)
                .addOnClickListener(R.id.lookSnapshotDetailTv)
        }
    }
}
