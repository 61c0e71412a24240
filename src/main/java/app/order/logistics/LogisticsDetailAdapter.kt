package app.order.logistics

import android.text.TextUtils
import app.order.api.model.LogisticsDetailResult
import app.ui.recycler.EmptyQuickAdapter
import com.zaltefen.jalratec.R
import d.f.a.c.a.BaseViewHolder

class LogisticsDetailAdapter : EmptyQuickAdapter<LogisticsDetailResult.LogisticsDetail.LogisticsItem>(R.layout.item_logistics_detail_list) {

    override fun convertItem(helper: BaseViewHolder?, item: LogisticsDetailResult.LogisticsDetail.LogisticsItem?) {
        // Both flags are reset to false first, because a recycled holder would otherwise keep
        // values set for an earlier row.
        helper!!.c(R.id.receivedLogoIv, false)
            .c(R.id.notReceiveLayout, false)
        when {
            // Three receipt statuses share one look. Any other status, including unknown ones,
            // goes to the not-received branch.
            TextUtils.equals("COLLECTION_RECEIPT", item!!.detailStatus.name) -> {
                helper.c(R.id.receivedLogoIv, true)
            }
            TextUtils.equals("RECEIPT", item.detailStatus.name) -> {
                helper.c(R.id.receivedLogoIv, true)
            }
            TextUtils.equals("NORMAL_RECEIPT", item.detailStatus.name) -> {
                helper.c(R.id.receivedLogoIv, true)
            }
            else -> {
                //其余状态均按没收到货处理
                helper.c(R.id.notReceiveLayout, true)
                    .d(R.id.verticalLineTopIv, true)
                    .d(R.id.verticalLineBottomIv, true)
                    .d(R.id.verticalLineIv, true)

                // The first row sets the top line false and the last row sets the lower two false.
                // With a single item, both checks apply.
                if (helper.adapterPosition == 0) {
                    helper.d(R.id.verticalLineTopIv, false)
                }
                if (helper.adapterPosition == data.size - 1) {
                    helper.d(R.id.verticalLineIv, false)
                        .d(R.id.verticalLineBottomIv, false)
                }
            }
        }
        helper.a(R.id.logisticsStatusTv, item.detailStatus.message)
            .a(R.id.logisticsGmtTv, item.gmtAccept)
            .a(R.id.logisticsDesTv, item.acceptStation)
    }
}
