/*
 * Shows one item as a single recycler list, with a tab strip above it and a bottom bar below.
 * onCreate builds the strip and links its alpha to the list's scroll. It then rebuilds the list
 * sections and the bottom bar on each zipLiveData emission, and finally asks the view model to
 * load the intent's item id.
 */
package com.zaltefen.jalratec.ui.item

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.base.framework.ui.page.BaseActivity
import app.framework.AppManager
import app.item.detail.ItemDetailAdapter
import app.item.detail.ItemDetailViewModel
import app.item.model.ItemDetailPage
import app.jalratec.user.bean.AddressListResult.AddressListItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.widget.ItemDetailBottomLayout
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * The item page: album, price, SKU and address row, newest comment, properties and content,
 * recommended items and the bottom bar. The tab strip fades in as the list scrolls and jumps
 * between sections.
 */
class ItemDetailActivity : BaseActivity() {

    /**
     * A missing extra becomes an empty string, so loadItemDetail never receives null.
     */
    val itemId: String by lazy { intent.getStringExtra(ITEM_ID_KEY).orEmpty() }

    val viewModel by viewModels<ItemDetailViewModel>()

    val mAdapter: ItemDetailAdapter by lazy { AdapterInitializer(this).invoke() }

    val layoutManager by lazy { LinearLayoutManager(this) }

    /** The address chosen on this page; until one is chosen, the default address. */
    var address: AddressListItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_item_detail)

        val indicatorLayout = findViewById<FrameLayout>(R.id.fl_indicator)
        val magicIndicator = MagicIndicator(this)
        magicIndicator.navigator = CommonNavigator(this).apply {
            setAdjustMode(true)
            setAdapter(TabNavigatorAdapter(this@ItemDetailActivity, magicIndicator))
        }
        indicatorLayout.addView(magicIndicator)
        indicatorLayout.alpha = 0f

        val recyclerView = findViewById<RecyclerView>(R.id.rv_item)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The strip is fully shown once the list has scrolled by twice the title bar.
                val fade = findViewById<FrameLayout>(R.id.fl_title_bar).height * 2f
                // With a 100 px title bar, fade is 200: a 50 px offset gives alpha 0.25, and any
                // offset past 200 stays at 1. Before layout the bar's height is 0, and the guard
                // then shows the strip fully instead of dividing by zero.
                indicatorLayout.alpha = if (fade <= 0) 1f else (recyclerView.computeVerticalScrollOffset() / fade).coerceIn(0f, 1f)
            }
        })

        val bottom = findViewById<ItemDetailBottomLayout>(R.id.layout_bottom)
        // Choosing a SKU for the cart also updates the SKU the list shows. The listener's second
        // argument is ignored.
        bottom.onAddToShopcartListener = { sku, _ -> mAdapter.updateSelectedSku(sku) }

        viewModel.zipLiveData.observe(this, Observer { data ->
            val detail = data.detail ?: return@Observer
            // The address is filled only while none is held, so a later emission keeps the one
            // already in use. The data's own address is preferred over the item's default.
            if (address == null) address = data.address ?: detail.itemDetail.defaultAddress
            mAdapter.setNewData(sections(data, detail.itemDetail))
            bottom.init(this, detail.itemDetail.shop.id, data, address)
        })
        viewModel.requestFinish.observe(this, Observer { onFinishRequest(it) })
        viewModel.requestFailure.observe(this, Observer { showErrorMsg(it.response) })

        viewModel.loadItemDetail(itemId)
    }

    /**
     * Builds the sections in this order: album, item, spec, comment, content, recommendations,
     * bottom image. The album, comment and recommendations are skipped when null, and the bottom
     * image when its URL is empty, so positions shift. The item, spec and content are always
     * present.
     */
    private fun sections(data: ItemDetailViewModel.ItemAlbumDetailCommentContent, item: ItemDetailPage.DetailItem): List<MultiItemEntity> {
        val list = ArrayList<MultiItemEntity>()
        data.album?.let { list.add(it) }
        list.add(item)
        list.add(ItemDetailPage.DetailSpec().apply {
            serviceTags = item.serviceTags
            defaultAddress = address
        })
        data.comment?.let { list.add(it) }
        list.add(ItemDetailPage.DetailContent().apply {
            content = data.content?.content
            properties = item.properties
        })
        data.recommend?.let { list.add(it) }
        if (!item.bottomImageUrl.isNullOrEmpty()) {
            list.add(ItemDetailPage.DetailBottom().apply { bottomImageUrl = item.bottomImageUrl })
        }
        return list
    }

    companion object {
        private const val ITEM_ID_KEY = "ITEM_ID"

        /** Tabs of the strip: the item, its reviews, its details and recommended items. */
        val tabTitles = listOf("商品", "评价", "详情", "推荐")

        @JvmStatic
        fun createIntent(goodId: String?): Intent = Intent().apply {
            // The application is used as the context, so the intent can be built without an
            // activity.
            setClass(AppManager.getInstance().application, ItemDetailActivity::class.java)
            putExtra(ITEM_ID_KEY, goodId)
        }

        @JvmStatic
        fun newIntent(goodsId: String?): Intent = createIntent(goodsId)
    }
}
