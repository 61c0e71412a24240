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
import d.c.b.b.k.DrawableSpan
import d.c.b.b.m.Logger
import d.f.a.c.a.BaseViewHolder

class SpreadProductAdapter(multiTypeLayout: ItemTypeMapper<OrderGoodsItem>) : EmptyQuickAdapter<OrderGoodsItem>(multiTypeLayout) {

    /**
     * Either flag enables bindOrderSnapshot, and drawback takes precedence inside it.
     */
    var snapshotVisible = false
    var drawback = false

    override fun convertItem(helper: BaseViewHolder?, item: OrderGoodsItem) {
        ImageLoader2.newBuilder().url(item.goodsMainPicUrl).radius(10).rounded(true).placeholder(R.drawable.ic_goods_default_logo).error(R.drawable.ic_goods_default_logo).into(helper!!.a(R.id.productLogoIv))
        helper.a(R.id.productDesTv, item.goodsTitle)
            .a(R.id.specTv, "规格：${item.specs}")
            .a(R.id.singlePriceTv, "¥ ${Money(item.goodsAmount).toString()}")
            .a(R.id.goodsCountTv, "×${item.goodsCount}")

        // Bulk items overwrite the productDesTv and specTv values set above. The title gets a
        // leading icon span, and the spec loses its "规格：" prefix.
        if (item.bulk) {
            if (item.showProductInfo) {
                helper.c(R.id.productInfoShowLayout, true)
            } else helper.c(R.id.productInfoShowLayout, false)
            if (!item.showCutLine) {
                helper.d(R.id.cutLineTv, false)
                helper.d(R.id.verticalLineIv, false)
            } else {
                helper.d(R.id.cutLineTv, true)
                helper.d(R.id.verticalLineIv, true)
            }
            // The span covers exactly the two characters of "散装". The title is appended after a
            // space, outside the span.
            val stringBuilder = SpannableStringBuilder("散装")
            val drawable: Drawable = mContext.resources.getDrawable(R.drawable.ic_bulk)
            // A drawable needs bounds before it can be drawn inside a span. Here the bounds use
            // its intrinsic size.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val span = DrawableSpan(drawable)
            stringBuilder.setSpan(span, 0, "散装".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            stringBuilder.append(" ${item.goodsTitle}")
            helper.a(R.id.specTv, item.specs)
                .a(R.id.productDesTv, stringBuilder)
        }

        // After-sale text is bound only when this lookup is non-null. The text is cleared first,
        // so statuses not matched below leave it empty.
        if(helper.a(R.id.saleAfterStatusTv)!=null){
            helper.a(R.id.saleAfterStatusTv,"")
            val name = item.afterStatus.name
            when{
                // These four in-progress statuses all show 退款中. AFTER_SUCCESS shows its own label.
                name == AfterSaleStatus.WAIT_AUDIT.name
                    || name == AfterSaleStatus.REFUNDING.name
                    || name == AfterSaleStatus.WAIT_SELLER_HANDLE.name
                    || name == AfterSaleStatus.WAIT_BUYER_DELIVERY.name -> {
                    helper.a(R.id.saleAfterStatusTv, "退款中")
                }
                name == AfterSaleStatus.AFTER_SUCCESS.name->{
                    helper.a(R.id.saleAfterStatusTv,AfterSaleStatus.AFTER_SUCCESS.label)
                }
            }
        }

        val lookSnapshotDetailTv = helper.a(R.id.OrderSnapshotLayout)
        if (lookSnapshotDetailTv != null) {
            // When neither flag is set, bindOrderSnapshot is skipped and the snapshot views are
            // not touched.
            if (snapshotVisible || drawback) {
                bindOrderSnapshot(helper, item)
            }
        }
    }

    private fun bindOrderSnapshot(helper: BaseViewHolder, item: OrderGoodsItem) {
        // An empty or null drawbackTvStr sets both drawbackTv and the snapshot layout false.
        // Otherwise both are set true and the text is bound.
        if (drawback) {
            if (TextUtils.isEmpty(item.drawbackTvStr)) {
                Logger.d("*********************")
                helper.d(R.id.drawbackTv, false)
                    .c(R.id.OrderSnapshotLayout, false)
            } else {
                Logger.d("-------------------------------------------")
                helper.d(R.id.drawbackTv, true)
                    .a(R.id.drawbackTv, item.drawbackTvStr)
                    .c(R.id.OrderSnapshotLayout, true)
                    .a(R.id.drawbackTv)
            }
        } else {
            // Outside drawback mode, lookSnapshotDetailTv is always used.
            helper.d(R.id.lookSnapshotDetailTv, true)
                .c(R.id.OrderSnapshotLayout, true)
                .a(R.id.lookSnapshotDetailTv)
        }
    }
}
