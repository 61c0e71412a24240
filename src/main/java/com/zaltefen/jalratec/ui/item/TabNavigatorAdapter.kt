/*
 * Supplies the magic indicator with one title view per activity tab title and a rounded line
 * indicator. Each title gets a click listener bound to its index, which calls back into this
 * adapter for the activity, the indicator and the item-type lookup used to scroll.
 */
package com.zaltefen.jalratec.ui.item

import android.content.Context
import android.graphics.Color
import app.address.ResourceHelper
import app.itemdetail.dpToPx
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.widget.CustomTabPagerTitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class TabNavigatorAdapter(
    internal val activity: ItemDetailActivity,
    internal val magicIndicator: MagicIndicator
) : CommonNavigatorAdapter() {

    override fun getCount(): Int {
        // The tab count follows the shared title list, but IndicatorClickListener only handles
        // indices 0 to 3 and returns early for any other index.
        return ItemDetailActivity.tabTitles.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val commonPagerTitleView = CustomTabPagerTitleView(context)

        commonPagerTitleView.normalColor = ResourceHelper.getColor(R.color.text_color_light)
        commonPagerTitleView.selectedColor = Color.parseColor("#F24552")
        commonPagerTitleView.text = ItemDetailActivity.tabTitles[index]
        commonPagerTitleView.selectTextSize = 13f
        commonPagerTitleView.notSelectTextSize = 13f
        // A separate listener per title fixes that view's index at creation time.
        commonPagerTitleView.setOnClickListener(IndicatorClickListener(this, index))

        return commonPagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val linePagerIndicator = LinePagerIndicator(context)

        linePagerIndicator.setColors(Color.parseColor("#F24552"))
        // Radius and vertical offset are given in dp and converted to pixels for the indicator.
        linePagerIndicator.roundRadius = dpToPx(2).toFloat()
        linePagerIndicator.yOffset = dpToPx(5).toFloat()
        linePagerIndicator.mode = 1

        return linePagerIndicator
    }

    // Adapter position of the first item with the given type, or -1 if there is none
    internal fun itemTypePosition(itemType: Int): Int {
        // The scan runs in adapter order, so the first matching row wins. Every data element is
        // cast to MultiItemEntity, and the cast throws for any element that is not one.
        activity.mAdapter.data.forEachIndexed { index, o ->
            if ((o as MultiItemEntity).itemType == itemType) {
                return index
            }
        }
        return -1
    }
}
