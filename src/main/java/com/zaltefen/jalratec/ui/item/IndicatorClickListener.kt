/*
 * Handles a tab click by marking the tab selected and mapping its index to an adapter item type.
 * It then scrolls the item list to the first row of that type, offset by the title bar height for
 * tabs 1 to 3.
 */
package com.zaltefen.jalratec.ui.item

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.config.AppIds
import app.item.model.ItemAlbumList
import app.item.model.ItemCommentEntry
import app.item.model.ItemDetailPage
import app.item.model.RecommendList

class IndicatorClickListener(
    private val navigator: TabNavigatorAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val layout = navigator.activity.findViewById<FrameLayout>(AppIds.ViewIds.fl_indicator)
        // Clicks are ignored while the indicator bar is nearly transparent, with alpha below 0.1,
        // so taps on an all-but-hidden bar do nothing.
        if (layout.alpha < 0.1f)
            return

        navigator.magicIndicator.onPageSelected(position)
        // Item type of the adapter section that the tab scrolls to
        val type: Int
        var offset = 0
        when (position) {
            0 -> {
                type = ItemAlbumList.TYPE_ALBUM
            }
            1 -> {
                // Places the target row this far below the list's top edge, the title bar height,
                // while the album tab uses an offset of 0.
                offset = navigator.activity.findViewById<FrameLayout>(AppIds.ViewIds.fl_title_bar).height
                type = ItemCommentEntry.TYPE_COMMENT
            }
            2 -> {
                offset = navigator.activity.findViewById<FrameLayout>(AppIds.ViewIds.fl_title_bar).height
                type = ItemDetailPage.TYPE_CONTENT
            }
            3 -> {
                offset = navigator.activity.findViewById<FrameLayout>(AppIds.ViewIds.fl_title_bar).height
                type = RecommendList.TYPE_RECOMMEND
            }
            else -> return
        }

        val targetPosition = navigator.itemTypePosition(type)
        if (targetPosition > -1) {
            // Any fling is stopped first so that it does not keep scrolling after the jump.
            navigator.activity.findViewById<RecyclerView>(AppIds.ViewIds.rv_item).stopScroll()
            navigator.activity.layoutManager.scrollToPositionWithOffset(targetPosition, offset)
        } else if (type == RecommendList.TYPE_RECOMMEND) {
            navigator.activity.showToast("当前无推荐商品")
        }
    }
}
