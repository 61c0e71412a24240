/*
 * Shows a user's product orders as five swipeable lists, one ProductOrderListFragment per
 * OrderStatus2 value, under a tab strip. onCreate fills the fragments list and passes it, with a
 * title array in the same order, to a FragmentTabAdapter on the ViewPager. It then links the
 * CommonTabView to that pager and styles its line indicator. The starting page comes from the
 * "tabIndex" intent extra, and onNewIntent reads the same extra to move a running instance to
 * another page.
 */
package com.zaltefen.jalratec.ui.order

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.commonui.tab.CommonTabView
import app.core.base.framework.ui.page.BaseActivity
import ui.text.DensityUtils
import app.ui.tabs.FragmentTabAdapter
import com.zaltefen.jalratec.R
import app.order.model.OrderStatus2
import app.order.productlist.ProductOrderListFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

@Route(path = "/app/MyProductListActivity")
class MyProductListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_product_list)

        // The order of these adds sets each tab's index, so it must match the title array below
        // and any tabIndex value callers pass; index 0 is the ALL list.
        fragments.add(ProductOrderListFragment.newInstance(OrderStatus2.ALL.name))
        fragments.add(ProductOrderListFragment.newInstance(OrderStatus2.WAIT_PAY.name))
        fragments.add(ProductOrderListFragment.newInstance(OrderStatus2.WAIT_DELIVERY.name))
        fragments.add(ProductOrderListFragment.newInstance(OrderStatus2.WAIT_RECEIVE.name))
        fragments.add(ProductOrderListFragment.newInstance(OrderStatus2.WAIT_EVALUATION.name))

        val adapter = object : FragmentTabAdapter(
            supportFragmentManager,
            fragments,
            arrayOf("全部", "待付款", "待发货", "待收货", "待评价")
        ) {}
        findViewById<ViewPager>(R.id.containerViewPager)!!.adapter = adapter

        findViewById<CommonTabView>(R.id.tabView)!!
            .setupWithViewPager(findViewById(R.id.containerViewPager))

        // Each block casts the navigator's pagerIndicator to LinePagerIndicator, so any other
        // indicator type would throw ClassCastException. xOffset and roundRadius are raw pixel
        // values, while yOffset, lineHeight and lineWidth are converted from dp first.
        findViewById<CommonTabView>(R.id.tabView)!!
            .navigator
            .pagerIndicator
            .apply {
                (this as LinePagerIndicator).xOffset = 6f
            }

        findViewById<CommonTabView>(R.id.tabView)!!
            .navigator
            .pagerIndicator
            .apply {
                (this as LinePagerIndicator).yOffset = DensityUtils.dpToPx(this@MyProductListActivity, 6f).toFloat()
            }


        findViewById<CommonTabView>(R.id.tabView)!!
            .navigator
            .pagerIndicator
            .apply {
                (this as LinePagerIndicator).roundRadius = 10f
            }

        findViewById<CommonTabView>(R.id.tabView)!!
            .navigator
            .pagerIndicator
            .apply {
                (this as LinePagerIndicator).lineHeight = DensityUtils.dpToPx(this@MyProductListActivity, 2f).toFloat()
            }

        findViewById<CommonTabView>(R.id.tabView)!!
            .navigator
            .pagerIndicator
            .apply {
                (this as LinePagerIndicator).lineWidth = DensityUtils.dpToPx(this@MyProductListActivity, 20f).toFloat()
            }

        // A missing extra falls back to the first tab, and passing false jumps there without the
        // scroll animation.
        val position = intent.getIntExtra("tabIndex", 0)
        findViewById<ViewPager>(R.id.containerViewPager)!!.setCurrentItem(position, false)
    }

    /**
     * Property initialisers run at construction, so this list exists before onCreate uses it even
     * though it is declared below.
     */
    private val fragments = java.util.ArrayList<Fragment>()

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        intent?.apply {
            val position = getIntExtra("tabIndex", 0)
            // This uses ViewPager's default smooth-scroll behaviour, unlike the jump in onCreate.
            findViewById<ViewPager>(R.id.containerViewPager)!!.setCurrentItem(position)
        }
    }

    override fun getToolbarTitle(): String = "订单中心"
}
