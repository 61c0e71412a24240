/*
 * Runs a product search screen: typing in edt_search fetches related keywords into
 * recyclerView_keyword, and submitting a keyword, picking a suggestion or tapping a sort control
 * resets paging and asks the list controller to refresh the two-column product grid. Page requests
 * are built in onRefresh from the current text, the controller's page and orderBy. Both kinds of
 * results come back through LiveData observers on the ItemPresenter view model. A scroll listener
 * feeds VideoScrollHelper and releases video playback once the playing position leaves the visible
 * range. The search box is also the shared element for the enter and exit transitions.
 */
package com.zaltefen.jalratec.ui.search

import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.base.framework.ui.page.BaseActivity
import com.obrorio.android.core.util.KeyboardUtils
import com.obrorio.android.core.util.ScreenUtils
import ui.text.DensityUtils
import app.ui.recycler.PullRecyclerController
import app.ui.recycler.OnRefreshListener
import com.hw.ycshareelement.YcShareElement
import com.hw.ycshareelement.transition.IShareElements
import com.hw.ycshareelement.transition.ShareElementInfo
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.service.api.item.interf.request.ItemSearchRequestModel
import com.zaltefen.jalratec.service.api.item.interf.request.ItemSearchSuggestRequestModel
import app.item.model.ItemSearchResult
import app.home.ItemVideoHalfAdapter
import app.adapter.item.ItemNameBinder
import app.adapter.item.ItemPresenter
import app.address.SpacingDecoration
import app.address.VideoScrollHelper
import kotlinx.android.synthetic.main.activity_search.*

/**
 * 搜索页面
 */
class SearchActivity : BaseActivity(), OnRefreshListener, IShareElements {

    // Sort key sent with each page request. The click handler only ever sets it to NORMAL_DESC,
    // SALES_COUNT_ASC, SALES_COUNT_DESC, PRICE_ASC or PRICE_DESC. It starts at NORMAL_DESC to
    // match tv_complex being selected in onCreate.
    private var orderBy = "NORMAL_DESC"
    private var isInput = true // 输入搜索关键词时,是否请求接口获取关联搜索词,不需要搜索时，这里直接设为false或true即可

    // Assigned in initData, so any use before initData runs throws
    // UninitializedPropertyAccessException.
    private lateinit var listController: PullRecyclerController<ItemSearchResult.SearchItem, ItemVideoHalfAdapter>

    // Lazy, so the provider is only asked once the activity exists and first touches it in
    // onCreate.
    private val mSearchViewModel by lazy { ViewModelProviders.of(this).get(ItemPresenter::class.java) }
    private val mProductAdapter by lazy { ItemVideoHalfAdapter() }
    private val mKeywordAdapter by lazy { ItemNameBinder(R.layout.listitem_search_keyword) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        // Posting to the view's queue delays the transition start until the search box has been
        // attached and laid out.
        edt_search.post {
            YcShareElement.postStartTransition(this)
        }

        GSYVideoType.setShowType(4)
        tv_complex.isSelected = true
        // initData must run before the onDataLoaded call below, because it is what assigns
        // listController.
        initData()
        initListener()
        initViewModel()
        listController.onDataLoaded(null, null)
    }

    override fun onResume() {
        super.onResume()
        // 滚动1像素，触发列表的滚动回调
        recyclerView_product.recyclerView.smoothScrollBy(0, 1)
    }

    /**
     * RecyclerView的初始化
     */
    private fun initData() {
        // 商品列表
        this.recyclerView_product.setLayoutManager(GridLayoutManager(context, 2))
        // 间隔的装饰
        recyclerView_product.addItemDecoration(
            SpacingDecoration(
                DensityUtils.dip2px(context, 7f),
                false,
                false
            )
        )
        // 禁用刷新功能
        recyclerView_product.setRefreshEnable(false)
        this.listController = PullRecyclerController(recyclerView_product, mProductAdapter, this)
        this.listController.showEmptyView("暂无内容", R.drawable.ic_content_empty)

        this.recyclerView_keyword.layoutManager = LinearLayoutManager(context)
        this.recyclerView_keyword.adapter = mKeywordAdapter
    }

    /**
     * 控件监听
     */
    private fun initListener() {
        backIv.setOnClickListener { this.onBackPressed() } // 返回
        // All three sort controls share one listener that tells them apart by view identity. It is
        // a property initialiser, so it is already set during construction, before onCreate calls
        // initListener.
        tv_complex.setOnClickListener(orderClickListener)
        tv_sales.setOnClickListener(orderClickListener)
        llyt_price.setOnClickListener(orderClickListener)

        // 搜索关键词
        edt_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // Returning false for other actions or an empty keyword leaves the event to the
            // default handling, so an empty search starts nothing here.
            override fun onEditorAction(tv: TextView?, action: Int, event: KeyEvent?): Boolean {
                isInput = true
                val key = edt_search.text.toString().trim()
                return if (action == EditorInfo.IME_ACTION_SEARCH && key.isNotEmpty()) {
                    startSearch()
                    true
                } else
                    false
            }
        })

        // 监听搜索词的变化
        edt_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Each non-empty change issues its own suggest request, and nothing here throttles
            // them. Clearing the box hides the suggestion list instead.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 选择关联搜索关键词时,不请求接口
                if (!isInput) {
                    // A picked suggestion sets isInput to false before setText. The text change
                    // that setText triggers therefore skips exactly one suggest request and
                    // re-arms the flag for the next keystroke.
                    isInput = true
                    return
                }
                when {
                    // 输入关键词时
                    !s.isNullOrEmpty() -> searchSuggest(s.toString())
                    else -> recyclerView_keyword.visibility = View.GONE
                }
            }
        })

        // 播放的滚动
        val screenHeight = ScreenUtils.getScreenHeight(context)
        val videoHelper = VideoScrollHelper(false, R.id.video_item_player, 0, screenHeight)
        recyclerView_product.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var lastVisible: Int = 0
            var firstVisible: Int = 0

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                videoHelper.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView_product.recyclerView.layoutManager as GridLayoutManager
                // The grid's first and last visible adapter positions bound both the helper call
                // and the playback check below.
                firstVisible = layoutManager.findFirstVisibleItemPosition()
                lastVisible = layoutManager.findLastVisibleItemPosition()
                val centerItemPosition = lastVisible - firstVisible
                videoHelper.onScrolled(recyclerView, firstVisible, lastVisible, centerItemPosition)

                // 正在播放的条目滑出可见范围时停止播放
                if (GSYVideoManager.instance().playPosition >= 0) {
                    // Only a non-negative playPosition is checked. For example, if item 3 is
                    // playing while 6..9 are visible, it is out of range and all videos are
                    // released. While 2..5 are visible, it keeps playing.
                    val playPosition = GSYVideoManager.instance().playPosition
                    val isPlaying = playPosition in firstVisible..lastVisible
                    if (!isPlaying) {
                        GSYVideoManager.releaseAllVideos()
                    }
                }
            }

        })

        // 选择关联关键词
        mKeywordAdapter.setOnItemClickListener { _, _, position ->
            this.isInput = false
            val key = mKeywordAdapter.getItem(position)
            edt_search.setText(key)
            // Puts the cursor after the chosen keyword; a null item gives position 0.
            edt_search.setSelection(key?.length ?: 0)
            recyclerView_keyword.visibility = View.GONE
            startSearch()
        }
    }

    /**
     * 排序点击
     */
    private val orderClickListener = View.OnClickListener {
        when (it) {
            tv_complex -> {
                // Re-tapping the default sort returns before startSearch, so no new request is
                // made.
                if (tv_complex.isSelected) return@OnClickListener
                tv_complex.isSelected = true
                tv_sales.isSelected = false
                tv_price.isSelected = false
                orderBy = "NORMAL_DESC"
                iv_sales_asc.setImageResource(R.drawable.ic_order_up_gray)
                iv_sales_desc.setImageResource(R.drawable.ic_order_down_gray)
                iv_order_asc.setImageResource(R.drawable.ic_order_up_gray)
                iv_order_desc.setImageResource(R.drawable.ic_order_down_gray)
            }
            tv_sales -> {
                // Tapping the already-selected sales control flips direction, and a first tap
                // always starts descending. For example: tap gives SALES_COUNT_DESC, tap again
                // gives SALES_COUNT_ASC, a third tap gives SALES_COUNT_DESC. The else branch also
                // catches DESC, since while tv_sales is selected orderBy holds only sales values.
                if (tv_sales.isSelected) {
                    when (orderBy) {
                        "SALES_COUNT_ASC" -> {
                            orderBy = "SALES_COUNT_DESC"
                            iv_sales_asc.setImageResource(R.drawable.ic_order_up_gray)
                            iv_sales_desc.setImageResource(R.drawable.ic_order_down_red)
                        }
                        else -> {
                            orderBy = "SALES_COUNT_ASC"
                            iv_sales_asc.setImageResource(R.drawable.ic_order_up_red)
                            iv_sales_desc.setImageResource(R.drawable.ic_order_down_gray)
                        }
                    }
                } else {
                    tv_complex.isSelected = false
                    tv_sales.isSelected = true
                    tv_price.isSelected = false
                    orderBy = "SALES_COUNT_DESC"
                    iv_sales_asc.setImageResource(R.drawable.ic_order_up_gray)
                    iv_sales_desc.setImageResource(R.drawable.ic_order_down_red)
                    iv_order_asc.setImageResource(R.drawable.ic_order_up_gray)
                    iv_order_desc.setImageResource(R.drawable.ic_order_down_gray)
                }
            }
            llyt_price -> {
                // Price follows the same cycle: first tap PRICE_DESC, then PRICE_ASC, then
                // PRICE_DESC again. The red arrow marks the active direction.
                if (tv_price.isSelected) {
                    when (orderBy) {
                        "PRICE_ASC" -> { // 升序
                            orderBy = "PRICE_DESC"
                            iv_order_asc.setImageResource(R.drawable.ic_order_up_gray)
                            iv_order_desc.setImageResource(R.drawable.ic_order_down_red)
                        }
                        else -> { // 降序
                            orderBy = "PRICE_ASC"
                            iv_order_asc.setImageResource(R.drawable.ic_order_up_red)
                            iv_order_desc.setImageResource(R.drawable.ic_order_down_gray)
                        }
                    }
                } else {
                    tv_complex.isSelected = false
                    tv_sales.isSelected = false
                    tv_price.isSelected = true
                    orderBy = "PRICE_DESC"
                    iv_order_asc.setImageResource(R.drawable.ic_order_up_gray)
                    iv_order_desc.setImageResource(R.drawable.ic_order_down_red)
                    iv_sales_asc.setImageResource(R.drawable.ic_order_up_gray)
                    iv_sales_desc.setImageResource(R.drawable.ic_order_down_gray)
                }
            }
        }
        // Every branch except a repeated default tap ends here. With an empty box, startSearch
        // returns at once, so only the arrows and selection change.
        startSearch()
    }

    /**
     * 结果回调
     */
    private fun initViewModel() {
        // 关键词商品搜索结果
        mSearchViewModel.itemService.getLiveData().searchData.observe(this, Observer {
            // Hands the parsed items and paginator to the controller, whose currentPage onRefresh
            // reads later. This is the same call onCreate makes with two nulls.
            listController.onDataLoaded(it.data.parse(), it.data?.paginator)
            recyclerView_keyword.visibility = View.GONE
            sort_layout.visibility = View.VISIBLE
            // 延迟滚动1像素，触发列表的滚动回调
            Handler().postDelayed({ recyclerView_product.recyclerView.smoothScrollBy(0, 1) }, 500)
            it.callback.handle(it.token)
        })

        // 关键词关联搜索结果
        mSearchViewModel.itemService.getLiveData().tagData.observe(this, Observer {
            val list = it.data.list
            // A null or empty suggestion list hides the dropdown and leaves the adapter's old data
            // untouched.
            if (!list.isNullOrEmpty()) {
                mKeywordAdapter.setNewData(it.data.list)
                recyclerView_keyword.visibility = View.VISIBLE
            } else {
                recyclerView_keyword.visibility = View.GONE
            }
            it.callback.handle(it.token)
        })
        // 关联页面与ViewModel
        bindViewModel(this, mSearchViewModel)
    }

    /**
     * 搜索关键词关联词
     */
    private fun searchSuggest(key: String) {
        // Builds a suggest request whose only field set here is the query, and runs it through the
        // view model. The reply arrives in the tagData observer.
        with(ItemSearchSuggestRequestModel()) {
            query = key
            with(mSearchViewModel.itemService.withItemSearchSuggest(this)) {
                execute(mSearchViewModel)
            }
        }
    }

    /**
     * 触发搜索
     */
    private fun startSearch() {
        // Whitespace-only text counts as empty, so it never starts a search.
        if (edt_search.text.toString().trim().isEmpty())
            return
        recyclerView_keyword.visibility = View.GONE
        KeyboardUtils.hideKeyboard(context, edt_search)
        // The page is reset before autoRefresh, so the next onRefresh reads the reset page instead
        // of the previous query's page.
        listController.resetPage()
        recyclerView_product.autoRefresh()
    }

    //分页回调
    override fun onRefresh(refresh: Boolean) {
        // Reads query and sort at call time, so later pages use whatever text and order are
        // current when they load. Replies arrive in the searchData observer.
        val model = ItemSearchRequestModel()
        model.currentPage = listController.currentPage
        model.query = edt_search.text.toString().trim()
        model.orderBy = orderBy
        with(mSearchViewModel.itemService.withItemSearch(model)) {
            execute(mSearchViewModel)
        }
    }

    override fun finishAfterTransition() {
        // 绑定要共享的view
        YcShareElement.finishAfterTransition(this, this)
        // YcShareElement is given the shared views before the default finish runs.
        super.finishAfterTransition()
    }

    // Names edt_search, the same view whose transition onCreate starts, so the search box animates
    // back on exit.
    override fun getShareElements(): Array<ShareElementInfo<*>> = arrayOf(
        ShareElementInfo<Parcelable>(edt_search)
    )
}
