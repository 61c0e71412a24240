/*
 * Shows a user's promotion orders in two modes chosen by a radio group. One mode is five status
 * tabs of SpreadProductListFragment in a ViewPager; the other is a single "DRAWBACK" list in its
 * own FrameLayout. onCreate builds both, links the tab strip to the pager and styles its
 * indicator. Switching modes only toggles visibility: the drawback fragment is attached the first
 * time its mode is chosen and refreshed on each later selection.
 */
package com.zaltefen.jalratec.ui.order

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.commonui.tab.CommonTabView
import app.core.base.framework.ui.page.BaseActivity
import ui.text.DensityUtils
import app.ui.tabs.FragmentTabAdapter
import com.zaltefen.jalratec.R
import app.order.productlist.SpreadProductListFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

@Route(path = "/app/MySpreadProductListActivity")
class MySpreadProductListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_spread_product_list)

        // After recreation the fragment manager restores the drawback fragment into its container,
        // so it is looked up by container id and reused; a new one is made only when none is
        // found. It is not added here and is only kept for the radio listener.
        drawBackFragment = (supportFragmentManager.findFragmentById(R.id.drawBackLayout) as? SpreadProductListFragment)
            ?: SpreadProductListFragment.newInstance("DRAWBACK")

        // These status strings and the title array below are paired by index, so reordering one
        // means reordering the other.
        fragments.add(SpreadProductListFragment.newInstance("ALL"))
        fragments.add(SpreadProductListFragment.newInstance("PAID"))
        fragments.add(SpreadProductListFragment.newInstance("RECEIVED"))
        fragments.add(SpreadProductListFragment.newInstance("SETTLE_FINISH"))
        fragments.add(SpreadProductListFragment.newInstance("REFOUND"))

        val adapter = object : FragmentTabAdapter(
            supportFragmentManager,
            fragments,
            arrayOf("全部", "已付款", "已收货", "已结算", "已失效")) {}
        findViewById<ViewPager>(R.id.containerViewPager).adapter = adapter

        findViewById<CommonTabView>(R.id.tabView)
            .setupWithViewPager(findViewById(R.id.containerViewPager))

        // Every block casts the indicator to LinePagerIndicator. xOffset and roundRadius stay in
        // raw pixels, and the other three values are converted from dp.
        findViewById<CommonTabView>(R.id.tabView)
            .navigator
            .pagerIndicator
            .apply {
                (this as LinePagerIndicator).xOffset = 6f
            }

        findViewById<CommonTabView>(R.id.tabView)
            .navigator
            .pagerIndicator
            .apply {
                (this as LinePagerIndicator).yOffset = DensityUtils.dpToPx(this@MySpreadProductListActivity, 6f).toFloat()
            }

        findViewById<CommonTabView>(R.id.tabView)
            .navigator
            .pagerIndicator
            .apply {
                (this as LinePagerIndicator).roundRadius = 10f
            }

        findViewById<CommonTabView>(R.id.tabView)
            .navigator
            .pagerIndicator
            .apply {
                (this as LinePagerIndicator).lineHeight = DensityUtils.dpToPx(this@MySpreadProductListActivity, 2f).toFloat()
            }

        findViewById<CommonTabView>(R.id.tabView)
            .navigator
            .pagerIndicator
            .apply {
                (this as LinePagerIndicator).lineWidth = DensityUtils.dpToPx(this@MySpreadProductListActivity, 20f).toFloat()
            }

        // The button is checked before the listener is attached, so this starting state fires no
        // callback and relies on the layout already showing the tab mode.
        findViewById<RadioButton>(R.id.allOrderRb).isChecked = true
        findViewById<RadioGroup>(R.id.filterRg).setOnCheckedChangeListener(object :RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when(checkedId){
                    R.id.allOrderRb -> {
                        findViewById<ViewPager>(R.id.containerViewPager).visibility = View.VISIBLE
                        findViewById<CommonTabView>(R.id.tabView).visibility = View.VISIBLE
                        findViewById<FrameLayout>(R.id.drawBackLayout).visibility = View.GONE
                    }
                    R.id.drawBackRb -> {
                        findViewById<FrameLayout>(R.id.drawBackLayout).visibility = View.VISIBLE
                        findViewById<ViewPager>(R.id.containerViewPager).visibility = View.GONE
                        findViewById<CommonTabView>(R.id.tabView).visibility = View.GONE

                        // An empty container means the fragment has not been attached yet, as on
                        // the first switch after a fresh start. When the fragment was restored or
                        // added earlier, the container already holds its view, so the list is
                        // refreshed instead.
                        if(findViewById<FrameLayout>(R.id.drawBackLayout).childCount == 0){
                            // drawBackFragment is assigned in onCreate before this listener
                            // exists, so it is non-null by the time this line runs.
                            supportFragmentManager.beginTransaction().add(R.id.drawBackLayout,drawBackFragment!!).commit()
                        }else{
                            drawBackFragment!!.doRefresh()
                        }
                    }
                }
            }

        })
    }

    private val fragments = java.util.ArrayList<Fragment>()
    private var drawBackFragment:SpreadProductListFragment? = null

    override fun getToolbarTitle(): String = "我的推广订单"
}
