/*
 * Binds one logistics tracking entry per row and draws it as a timeline. Received statuses show a
 * logo, and any other status shows the not-received layout with connector lines. The status name
 * picks the branch, and the row's position in data trims the connectors at the two ends of the
 * list.
 */
package app.order.logistics

import android.text.TextUtils
import app.order.api.model.LogisticsDetailResult
import app.ui.recycler.EmptyQuickAdapter
import com.zaltefen.jalratec.R
import com.chad.library.adapter.base.BaseViewHolder

class LogisticsDetailAdapter : EmptyQuickAdapter<LogisticsDetailResult.LogisticsDetail.LogisticsItem>(R.layout.item_logistics_detail_list) {

    override fun convertItem(helper: BaseViewHolder?, item: LogisticsDetailResult.LogisticsDetail.LogisticsItem?) {
        // Both views are hidden first because rows are recycled; each branch then shows only one
        // of them.
        helper!!.setGone(R.id.receivedLogoIv, false)
            .setGone(R.id.notReceiveLayout, false)
        when {
            TextUtils.equals("COLLECTION_RECEIPT", item!!.detailStatus.name) -> {
                helper.setGone(R.id.receivedLogoIv, true)
            }
            TextUtils.equals("RECEIPT", item.detailStatus.name) -> {
                helper.setGone(R.id.receivedLogoIv, true)
            }
            TextUtils.equals("NORMAL_RECEIPT", item.detailStatus.name) -> {
                helper.setGone(R.id.receivedLogoIv, true)
            }
            else -> {
                //其余状态均按没收到货处理
                helper.setGone(R.id.notReceiveLayout, true)
                    .setVisible(R.id.verticalLineTopIv, true)
                    .setVisible(R.id.verticalLineBottomIv, true)
                    .setVisible(R.id.verticalLineIv, true)

                // The first row has nothing above it, so its top connector hides. With a single
                // item, position 0 is also the last, so both ends are trimmed.
                if (helper.adapterPosition == 0) {
                    helper.setVisible(R.id.verticalLineTopIv, false)
                }
                // With 5 items, position 4 hides both lines below it.
                if (helper.adapterPosition == data.size - 1) {
                    helper.setVisible(R.id.verticalLineIv, false)
                        .setVisible(R.id.verticalLineBottomIv, false)
                }
            }
        }
        helper.setText(R.id.logisticsStatusTv, item.detailStatus.message)
            .setText(R.id.logisticsGmtTv, item.gmtAccept)
            .setText(R.id.logisticsDesTv, item.acceptStation)
    }
}
