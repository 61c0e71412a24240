/*
 * Shows the shopping cart screen: one adapter list holds the cart rows (shop headers, items and,
 * for bulk items, their SKUs), followed by a paged section of title and page rows. User actions on
 * the list call view model methods, and the results come back through repository LiveData
 * observers. Each observer rebuilds or patches mAdapter.data, filtering rows by type so that the
 * cart part and the paged part survive each other's updates. After each change the empty view, the
 * bottom bar and the selected count and fee are refreshed. onViewCreated must read mLazyObservers
 * before it starts the first loads, so the observers are in place when results arrive.
 */
package com.zaltefen.jalratec.ui.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.commonui.swipe.EasySwipeMenuLayout
import app.ui.fragment.BaseFragment
import app.core.base.framework.ui.page.BaseActivity
import app.core.android.base.money.Money
import app.framework.LoginManager
import app.framework.service.ActivityRequestTask
import app.framework.service.PayExtensionCouponResponse
import app.ui.recycler.OnRefreshListener
import com.obrorio.android.core.view.recyclerview.PullRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.config.AppIds
import com.zaltefen.jalratec.R
import app.item.model.SkuList
import app.order.api.model.OrderSkuSummary
import d.t.a.g.a.shopcart.model.data.ShopCartItemPageResult
import d.t.a.g.a.shopcart.model.data.ShopCartListResult
import app.address.setEmptyView
import app.itemdetail.TextViewUtils
import com.zaltefen.jalratec.ui.item.SkuSelectorDialog
import app.cart.filter.ShopcartAdapter
import app.cart.filter.ShopcartItemDecoration
import app.cart.filter.ShopcartViewModel
import com.zaltefen.jalratec.ui.order.ConfirmOrderActivity
import com.zaltefen.jalratec.util.AppUtils
import com.zaltefen.jalratec.util.registerLoginStatusListener

/**
 * 购物车页面
 * 未登陆提示登陆
 */
@SuppressLint("SetTextI18n")
@Keep
class PurchasecarFragment : BaseFragment(), OnRefreshListener {

    /**
     * Created on first access, and handed to setHttpErrorAndHttpStatusObservers in the same step,
     * so that call happens once per fragment instance.
     */
    private val mViewModel: ShopcartViewModel by lazy {
        val viewModel = viewModels<ShopcartViewModel>().value
        setHttpErrorAndHttpStatusObservers(viewModel)
        viewModel
    }

    private val mAdapter: ShopcartAdapter by lazy {
        ShopcartAdapter()
    }

    /**
     * Reading this runs observeHttpLiveData only the first time; the observers are tied to the
     * fragment's lifecycle, so a recreated view does not register them twice.
     */
    private val mLazyObservers by lazy {
        observeHttpLiveData()
    }

    /**
     * 未登陆view
     */
    private val mNotLoginView: View by lazy {
        // The pull recycler is passed only as the parent for layout params (attachToRoot is
        // false); because it uses requireView, the first access must come after the view exists.
        layoutInflater.inflate(
            R.layout.view_shopcart_not_login,
            (requireView().findViewById(AppIds.ViewIds.pr_cart) as PullRecyclerView?),
            false
        )
    }

    private val mEmptyView: View by lazy {
        layoutInflater.inflate(
            R.layout.base_widget_empty_layout,
            (requireView().findViewById(AppIds.ViewIds.pr_cart) as PullRecyclerView?),
            false
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_purchase_car
    }

    /**
     * Adds price × amount and amount for each selected key the adapter resolves to a SKU, skipping
     * keys with no SKU. Example: selected SKUs at 12.5 × 2 and 3 × 1 give (3, 28.0); an empty
     * selection gives (0, 0.0).
     */
    private fun calSelectedItemCountAndFee(): Pair<Int, Money> {
        var itemFee = Money(0.0)
        var itemCount = 0
        mAdapter.getSelectedItems().forEach { longi ->
            mAdapter.getSku(longi)?.let {
                itemFee = itemFee.add(Money(it.price).multiply(it.amount.toDouble()))
                itemCount += it.amount
            }
        }
        return Pair(itemCount, itemFee)
    }
    /**
     * 监听网络请求
     */
    private fun observeHttpLiveData() {
        // On login it only turns pull-to-refresh back on, which was turned off at startup when
        // logged out; on logout it drops all rows and shows the not-logged-in view.
        val loginManager = LoginManager.getInstance()
        loginManager.registerLoginStatusListener(this, object : LoginManager.LoginListener {
            override fun onLoginSuccess() {
                val pullRecyclerView =(requireView().findViewById(AppIds.ViewIds.pr_cart) as PullRecyclerView?)
                pullRecyclerView?.setRefreshEnable(true)
            }

            override fun onLogoutSuccess() {
                mAdapter.setNewData(null)
                showNotLoginView()
            }
        })
        // Flattens each shop group into its header, then each item, then (for bulk items only)
        // that item's SKUs as their own rows. Example: a shop with a normal item A and a bulk item
        // B that has one SKU gives [shop, A, B, B's SKU], followed by the existing paged rows.
        mViewModel.getShopcartRepository().shopcartListData.observe(this, object : Observer<ActivityRequestTask<ShopCartListResult>> {
            override fun onChanged(result: ActivityRequestTask<ShopCartListResult>) {
                val allShopCartItems = mutableListOf<MultiItemEntity>()

                result.data.list?.forEach { shopItem ->
                    allShopCartItems.add(shopItem)
                    // Copies the shop id onto items and the shop and item ids onto SKUs, so each
                    // row can be traced to its group after flattening.
                    shopItem.items.forEach { item ->
                        item.shopId = shopItem.shopId
                        allShopCartItems.add(item)
                        item.skus.forEach { sku ->
                            sku.shopId = shopItem.shopId
                            sku.itemId = item.id
                        }
                        if (item.bulk) {
                            allShopCartItems.addAll(item.skus)
                            // Bulk SKUs are cleared from the item once they are added as top-level
                            // rows, so the item no longer also holds them.
                            item.skus.clear()
                        }
                    }
                }

                // Title and page rows are taken from the current data before it is replaced, so
                // the paged section stays after the new cart rows.
                val originalShopCartData = mAdapter
                    .data
                    .filter {
                        it is ShopCartItemPageResult.ShopCartTitleItem || it is ShopCartItemPageResult.ShopCartPageItem
                    }

                allShopCartItems.addAll(originalShopCartData)

                mAdapter.removeAllHeaderView()
                mAdapter.setNewData(allShopCartItems)
                showEmptyLayout()
                showSelectedItemCountAndFee()
            }
        })
        // Paged-section observer. A missing paginator counts as page 0, so it is handled like the
        // first page.
        mViewModel.getShopcartRepository().itemPageData.observe(this, object : Observer<ActivityRequestTask<ShopCartItemPageResult>> {
            override fun onChanged(result: ActivityRequestTask<ShopCartItemPageResult>) {
                requireView().findViewById<PullRecyclerView>(AppIds.ViewIds.pr_cart).setRefreshing(false)
                val newShopCartData = mutableListOf<MultiItemEntity>()
                val currentPageNo = result.data.paginator?.page ?: 0

                // On later pages, all current rows are kept and the last paged row, if any, is
                // found; on the first page, only cart rows are kept and null is returned, so a
                // fresh title row is added below.
                val originalShopCartTitle: MultiItemEntity? = if (currentPageNo > 1) {
                    newShopCartData.addAll(mAdapter.data)
                    mAdapter.data
                        .lastOrNull {
                            it is ShopCartItemPageResult.ShopCartPageItem || it is ShopCartItemPageResult.ShopCartTitleItem
                        }										// 查找最后一条购物车相关数据
                } else {
                    val shopcartData = mAdapter
                        .data
                        .filter {
                            it !is ShopCartItemPageResult.ShopCartPageItem && it !is ShopCartItemPageResult.ShopCartTitleItem
                        }
                    newShopCartData.addAll(shopcartData)
                    null
                }

                //购物车数据为空情况下的处理办法
                if (result.data.list.isNullOrEmpty() && (result.data.paginator?.page
                        ?: 0) <= 1
                ) {
                    // An empty first page removes the old paged rows in place and leaves the cart
                    // rows as they are.
                    val originalShopCartDataExceptShopCart = mAdapter
                        .data
                        .filter {
                            it is ShopCartItemPageResult.ShopCartPageItem || it is ShopCartItemPageResult.ShopCartTitleItem
                        }

                    if (originalShopCartDataExceptShopCart.isNotEmpty()) {
                        mAdapter.data.removeAll(originalShopCartDataExceptShopCart)
                        mAdapter.notifyDataSetChanged()
                    }
                } else {
                    val shopcartData: MutableList<MultiItemEntity> =
                        result.data.list.orEmpty().map { it as MultiItemEntity }.toMutableList()
                    // A title is added only at the start of the section. Example: page 1 with
                    // e1–e3 gives cart rows + [title, e1, e2, e3]; page 2 with e4 and e5 appends
                    // just e4 and e5.
                    if (originalShopCartTitle == null && shopcartData.isNotEmpty()) {
                        shopcartData.add(0, ShopCartItemPageResult.ShopCartTitleItem())
                    }
                    newShopCartData.addAll(shopcartData)
                    mAdapter.setNewData(newShopCartData)
                }
                showEmptyLayout()
                mAdapter.loadMoreComplete()
                // A null paginator or a page with no next page ends loading more; onRefresh turns
                // it back on.
                if (result.data.paginator?.hasNextPage() != true) {
                    mAdapter.loadMoreEnd()
                    mAdapter.setEnableLoadMore(false)
                }
            }
        })
        // Reads the amount, index and cart id back from the request that was sent.
        mViewModel.getShopcartRepository().updateAmountData.observe(this, object : Observer<ActivityRequestTask<PayExtensionCouponResponse>> {
            override fun onChanged(result: ActivityRequestTask<PayExtensionCouponResponse>) {
                requireView().findViewById<PullRecyclerView>(AppIds.ViewIds.pr_cart).setRefreshing(false)
                val amount = result.request.getString("amount")
                val index = result.request.getInt("index")
                val shopcartId = result.request.getString("id") //购物车编号

                // With an index of 0 or more, only the matching row is patched; a negative index
                // reloads the whole cart list.
                if (index > -1) {
                    // The lambda's index is the adapter position and hides the request's index;
                    // the bare returns leave onChanged, because forEachIndexed is inline.
                    mAdapter.data.forEachIndexed { index, any ->
                        mAdapter.getSku(any)?.let {
                            if (it.shopCartId == shopcartId) {
                                if (amount.toInt() == it.amount) {
                                    return  //数据没有改变
                                }
                                // Example: amount "3" on a line holding 2 stores 3 and redraws
                                // position index + header count with payload 2; going down instead
                                // sends payload 3.
                                val isIncrease = (amount.toInt() > it.amount)
                                it.amount = amount.toInt()
                                mAdapter.notifyItemChanged(
                                    index + mAdapter.headerLayoutCount,
                                    if (isIncrease) 2 else 3
                                )
                                showSelectedItemCountAndFee()
                                return
                            }
                        }
                    }
                } else {
                    showProgressDialog(null)
                    mViewModel.loadShopcartList()
                }
            }
        })
        mViewModel.getShopcartRepository().deleteData.observe(this, object : Observer<ActivityRequestTask<PayExtensionCouponResponse>> {
            override fun onChanged(result: ActivityRequestTask<PayExtensionCouponResponse>) {
                // The request carries the ids as a JSON array string; Gson turns it into a list,
                // which is spread into removeItems as varargs.
                val shopcartIds: List<String> =
                    Gson().fromJson(result.request.getString("ids"), object : TypeToken<List<String>>() {}.type)

                mAdapter.removeItems(
                    *shopcartIds.toTypedArray<String>()
                )
                showSelectedItemCountAndFee()
                showEmptyLayout()
            }
        })
        mViewModel.getItemRepository().skuListData.observe(this, object : Observer<ActivityRequestTask<SkuList>> {
            override fun onChanged(result: ActivityRequestTask<SkuList>) {
                // These values are read from the request that asked for the SKU list, so the
                // dialog opens for the same cart line and item.
                val shopcartId = result.request.getString("shopcartId") //购物车编号
                val itemId = result.request.getString("id") //商品编号
                val url = result.request.getString("imageUrl")
                // The extra data is cast to Map<String, String> without a check; it pre-selects
                // attribute values in the dialog.
                val attrValueMap = result.request.getExtraData() as Map<String, String>
                val dialog = SkuSelectorDialog(mActivity as BaseActivity, url, itemId, result.data)
                dialog.onConfirmClickListener = { sku, amount ->
                    showProgressDialog(null)
                    // The dialog hides its counter (show(2)): the line keeps its amount.
                    mViewModel.changeSku(shopcartId, sku.sku.id, mAdapter.getSku(shopcartId)?.amount ?: amount)
                }
                dialog.setSelectedAttrValueMap(attrValueMap)
                    .show(2)
            }
        })
        mViewModel.getOrderRepository().confirmOrderData.observe(this, object : Observer<ActivityRequestTask<OrderSkuSummary>> {
            override fun onChanged(result: ActivityRequestTask<OrderSkuSummary>) {
                // The rows stored in the checkout request's extra data are cast back to a list and
                // passed to the confirm-order screen.
                startActivity(ConfirmOrderActivity.createIntent(result.request.getExtraData() as ArrayList<MultiItemEntity>))
            }
        })
    }

    private fun showEmptyLayout() {
        // With no rows at all, sets mEmptyView and then calls the setEmptyView extension with the
        // list, the text and the icon.
        if (mAdapter.data.isEmpty()) {
            mAdapter.setEmptyView(mEmptyView)
            mAdapter.setEmptyView(
                requireView().findViewById<PullRecyclerView>(AppIds.ViewIds.pr_cart),
                "购物车为空",
                R.drawable.ic_shopcart_empty
            )
        }

        val bottomContainer = (requireView().findViewById(AppIds.ViewIds.ll_shopcart_bottom) as LinearLayout?)!!
        // The bar is hidden when every row is a title or page row, meaning there are no cart rows.
        // Example: [title, p1] gives 2 ≤ 2, so it is hidden.
        bottomContainer.visibility = if (mAdapter.data.size <= mAdapter.data.filter {
                it is ShopCartItemPageResult.ShopCartTitleItem || it is ShopCartItemPageResult.ShopCartPageItem
            }.size) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * 显示未登陆的界面
     */
    private fun showNotLoginView() {
        mAdapter.setEmptyView(mNotLoginView)
        // The listener is set again on each call; this is the only place that calls checkLogin
        // with true, while every other call passes false.
        mNotLoginView.findViewById<Button>(AppIds.ViewIds.btn_login).setOnClickListener {
            AppUtils.checkLogin(true)
        }
        // The bar is hidden whatever the adapter holds.
        val bottomContainer = (requireView().findViewById(AppIds.ViewIds.ll_shopcart_bottom) as LinearLayout?)!!
        bottomContainer.visibility = View.GONE
    }

    /**
     * 显示选中项的数量和总金额
     */
    private fun showSelectedItemCountAndFee() {
        // Example: a count of 3 shows "结算(3)" with the button enabled; a count of 0 shows "结算"
        // with it disabled.
        val countAndFee = calSelectedItemCountAndFee()
        (requireView().findViewById(AppIds.ViewIds.tv_total_fee) as TextView?)!!.text = "¥" + countAndFee.second.format()
        (requireView().findViewById(AppIds.ViewIds.tv_buy) as Button?)!!.text =
            if (countAndFee.first == 0) "结算" else "结算(" + countAndFee.first + ")"
        (requireView().findViewById(AppIds.ViewIds.tv_buy) as Button?)!!.isEnabled = countAndFee.first != 0
    }



    /**
     * 刷新购物车数据
     */
    fun doRefresh() {
        // Does nothing unless the fragment is visible. It is called from onResume, onHiddenChanged
        // and setUserVisibleHint, so it can run several times when the screen is shown.
        if (isVisible) {
            if (AppUtils.checkLogin(false)) {
                (requireView().findViewById(AppIds.ViewIds.pr_cart) as PullRecyclerView?)?.autoRefresh()
            } else {
                // Logged out: drops all rows, both cart and paged, before showing the
                // not-logged-in view.
                mAdapter.setNewData(null)
                showNotLoginView()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Closes any swipe menu left open in the cache before the fragment goes away.
        EasySwipeMenuLayout.getViewCache()?.closeMenu()
        super.onDestroy()

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        doRefresh()
    }


    override fun onCreateView() {
        // This is the base class hook without parameters, and it works on rootView; it hides the
        // back icon and sets the title.
        rootView.findViewById<View>(R.id.backIv).visibility = View.GONE
        (rootView.findViewById<View>(R.id.activityTitleTv) as TextView).text = "购物车"
    }
    /**
     * 用户下拉刷新
     */
    override fun onRefresh(pullToRefresh: Boolean) {
        // Load more was turned off when the last page arrived, so it is turned back on before
        // reloading.
        mAdapter.setEnableLoadMore(true)
        if (AppUtils.checkLogin(false)) {
            // Only the view model's refresh runs here; the spinner is stopped right after, whether
            // or not a request was sent.
            mViewModel.refresh()
        }
        (requireView().findViewById<PullRecyclerView>(AppIds.ViewIds.pr_cart)).setRefreshing(false)
    }

    override fun onResume() {
        super.onResume()
        doRefresh()
    }


    /**
     * Remembers a hide request made before the view exists; onViewCreated applies it.
     */
    private var mShowTitleLayout = true

    fun hideTitleLayout() {
        mShowTitleLayout = false
        // Null-safe, so calling this before the view exists only sets the flag.
        view?.apply {
            findViewById<View>(R.id.fl_title)?.apply {
                isVisible = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!mShowTitleLayout) {
            hideTitleLayout()
        }
        view.findViewById<View>(R.id.titleLayout).setBackgroundResource(R.color.white)
        val titleTv = view.findViewById<TextView>(R.id.activityTitleTv)
        TextViewUtils.setTextColorRes(titleTv, R.color.text_color_normal)


        (mActivity as BaseActivity).initStatusBar()
        // Reading the lazy property registers the observers before the loads at the end of this
        // method.
        mLazyObservers
        val recyclerView: RecyclerView = requireView().findViewById<PullRecyclerView>(AppIds.ViewIds.pr_cart).findViewById<RecyclerView>(R.id.recycleList)
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        requireView().findViewById<PullRecyclerView>(AppIds.ViewIds.pr_cart).setLayoutManager(LinearLayoutManager(requireActivity()))
        requireView().findViewById<PullRecyclerView>(AppIds.ViewIds.pr_cart).setAdapter(mAdapter)
        // The decoration is added only when the list has none, so decorations do not stack.
        if (recyclerView.getItemDecorationCount() == 0) {
            requireView().findViewById<PullRecyclerView>(AppIds.ViewIds.pr_cart).addItemDecoration(ShopcartItemDecoration())
        }
        requireView().findViewById<PullRecyclerView>(AppIds.ViewIds.pr_cart).setOnRefreshListener(this)
        requireView().findViewById<Button>(AppIds.ViewIds.tv_buy).setOnClickListener {
            showProgressDialog(null)
            // Sends a copy of the selected keys along with the whole row list.
            mViewModel.checkout(mAdapter.getSelectedItems().toList(), mAdapter.data)
        }
        requireView().findViewById<CheckBox>(AppIds.ViewIds.cb_select_all).setOnClickListener { 			//全选
            val cbSelectAll = (requireView().findViewById(AppIds.ViewIds.cb_select_all) as CheckBox?)
            // The checked state is set from what selectAll returns, not from the click alone.
            cbSelectAll!!.isChecked = mAdapter.selectAll(cbSelectAll.isChecked)
        }
        mAdapter.setOnSelectAllChangedListener { isSelected: Boolean ->
            showSelectedItemCountAndFee()
            (requireView().findViewById(AppIds.ViewIds.cb_select_all) as CheckBox).setChecked(isSelected) 			//购物车全选
        }
        mAdapter.setOnClearInvalidListener {
            showProgressDialog(null)
            mViewModel.clearInvalidItems()
        }
        mAdapter.setOnUpdateSkuCountListener { sku: ShopCartListResult.ShopGroup.ShopCartItem.ShopCartSku, index: Int, amount: Int ->
            showProgressDialog(null)
            // The progress dialog is always shown, but a request is sent only when the amount
            // differs from the line's current amount.
            if (sku.amount != amount) {
                mViewModel.updateSkuAmount(sku, index, amount)
            }
        }
        mAdapter.setOnRemoveSkuListener { it: ShopCartListResult.ShopGroup.ShopCartItem.ShopCartSku ->
            showProgressDialog(null)
            mViewModel.removeSku(it)
        }
        mAdapter.setOnShowSkuDialogListener { shopcartId: String, itemId: String, imageUrl: String?, map: Map<String, String> ->
            showProgressDialog(null)
            mViewModel.querySkuList(shopcartId, itemId, imageUrl, map)
        }
        // Loads more only for a logged-in user; the listener is bound to the inner RecyclerView.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { // 上拉加载更多
            if (AppUtils.checkLogin(false)) {
                mViewModel.loadItemPage()
            }
        }, recyclerView)

        // A touch down closes any open swipe menu; returning false lets the touch go on to normal
        // scrolling and refresh.
        requireView().findViewById<PullRecyclerView>(AppIds.ViewIds.pr_cart).setOnTouchListener { _: View?, event: MotionEvent ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                EasySwipeMenuLayout.getViewCache()?.closeMenu()
            }
            false
        }

        // Zero durations make row changes, such as amount payload updates, appear at once without
        // animation.
        recyclerView.itemAnimator?.addDuration = 0
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.itemAnimator?.removeDuration = 0
        recyclerView.itemAnimator?.moveDuration = 0
        // Logged in: loads the cart list and the first paged section. Logged out: pull-to-refresh
        // stays off until the login listener turns it back on.
        if (AppUtils.checkLogin(false)) {
            mViewModel.loadShopcartList()
            mViewModel.loadItemPage()
        } else {
            showNotLoginView()
            (requireView().findViewById(AppIds.ViewIds.pr_cart) as PullRecyclerView?)!!.setRefreshEnable(false)
        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Visibility changes on a pager page also go through doRefresh, which does nothing unless
        // the fragment is visible.
        doRefresh()
    }
}
