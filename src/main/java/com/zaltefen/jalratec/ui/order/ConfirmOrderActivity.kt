/*
 * Shows an order-confirmation screen for a flat list of shop headers, items and bulk SKU rows
 * passed in the intent, and sends the confirmed order to payment. initData walks that list once,
 * inserts a ShopExtraInfo summary after each shop's rows and fills the piece count and goods
 * total, while ConfirmOrderAdapter draws the five row kinds. Freight, carrier names, the address
 * list and the red-packet amount arrive through the view models' live data. Each observer updates
 * the summaries in place and redraws them with payload-only bindings. selectedAddress and
 * queryingAddress are shared between the address picker, the freight observers and the buy button,
 * which refuses to pay while a freight query is running.
 */
package com.zaltefen.jalratec.ui.order

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import app.core.base.framework.ui.page.ActivityResultRouter
import app.core.base.framework.ui.page.BaseActivity
import ui.dialog.DialogBuilder
import app.framework.AppManager
import app.core.android.base.money.Money
import app.http.request.RequestContainer
import app.task.image.loader.ImageLoader2
import com.obrorio.android.core.text.CenterImageSpan
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zaltefen.jalratec.R
import com.zaltefen.jalratec.bean.OrderSourceType
import app.item.model.ItemAlbumList
import app.item.model.ItemDetailPage.DetailItem
import app.item.model.ItemDetailPage.DetailItem.DetailShop
import app.item.model.SkuList
import app.item.model.SkuList.SkuLink
import d.t.a.g.a.shopcart.model.data.ShopCartListResult.ShopGroup as ShopBean
import d.t.a.g.a.shopcart.model.data.ShopCartListResult.ShopGroup.ShopCartItem as ItemsBean
import d.t.a.g.a.shopcart.model.data.ShopCartListResult.ShopGroup.ShopCartItem.ShopCartSku as SkusBean
import d.t.a.g.a.shopcart.model.data.ShopCartListResult.ShopGroup.ShopCartItem.ShopCartSku.SkuAttribute as ItemAttributesBean
import app.jalratec.user.bean.AddressListResult.AddressListItem as AddressInfoListResponseBean
import com.zaltefen.jalratec.ui.order.ConfirmOrderActivity.ConfirmOrderAdapter.ShopExtraInfo
import com.zaltefen.jalratec.ui.order.viewmodel.ConfirmOrderViewModel
import com.zaltefen.jalratec.ui.setting.address.SelectAddressActivity
import app.cart.filter.ShopcartItemDecoration
import app.address.PayFailedResult
import app.address.PayViewModel
import app.address.ResourceHelper
import app.address.minus
import app.address.plus
import app.address.rmb
import app.address.toMoney
import kotlinx.android.synthetic.main.activity_confirm_order.*
import org.json.JSONObject

@SuppressLint("SetTextI18n")
class ConfirmOrderActivity : BaseActivity() {

    /**
     * calTotalFee, calTotalCount and calSkuCount read their rows from this adapter's data, so they
     * give useful results only after initData has called setNewData.
     */
    private val adapter by lazy { ConfirmOrderAdapter() }
    /**
     * Inflated against rv_shop without attaching, so it gets RecyclerView layout params; initView
     * adds it as the adapter's header, where it shows the receiver and opens the address picker on
     * click.
     */
    private val headerView by lazy {
        layoutInflater.inflate(R.layout.view_header_confirm_order, rv_shop, false)
    }
    /**
     * Footer holding the red-packet checkbox and its labels; every lookup of balancePayCb goes
     * through this view.
     */
    private val footerView by lazy {
        layoutInflater.inflate(R.layout.view_footer_confirm_order, rv_shop, false)
    }
    /**
     * Unchecked cast: the extra must be the list put in by createIntent, in shop header, item,
     * bulk SKU order. toMutableList gives a mutable list that initData can insert summary rows
     * into.
     */
    private val selectedItems by lazy {
        (this.intent.getSerializableExtra(SELECT_ITEMS_KEY) as List<MultiItemEntity>).toMutableList()
    }

    private val viewModel: ConfirmOrderViewModel by viewModels()
    private val payViewModel: PayViewModel by viewModels()

    /**
     * Receiver used for freight and payment; null until one comes from the intent, the picker or
     * the address list.
     */
    private var selectedAddress: AddressInfoListResponseBean? = null
    /**
     * True while a freight query started by selectAddress is running; cleared by the freight-fee
     * observer or by onFailed for the freight service, and checked before starting another query
     * and before paying.
     */
    private var queryingAddress = false

    override fun getToolbarTitle(): String {
        return "确认订单"
    }

    companion object {

        /**
         * SELECT_ITEMS_KEY holds the row list, ADDRESS_KEY an optional receiver, and
         * ORDER_SOURCE_KEY the OrderSourceType read when paying.
         */
        const val SELECT_ITEMS_KEY = "EXTRA_SELECT_ITEMS"
        const val ADDRESS_KEY = "EXTRA_ADDRESS"
        const val ORDER_SOURCE_KEY = "EXTRA_ORDER_SOURCE"

        /**
         * Builds the intent for a checkout from the shopping cart; the rows must already be in
         * display order, each shop header followed by its items and any bulk SKU rows. The caller
         * starts the returned intent.
         */
        fun createIntent(
            selectedItems: ArrayList<MultiItemEntity>,
            address: AddressInfoListResponseBean? = null
        ): Intent {
            val intent = Intent()
            intent.setClass(AppManager.getInstance().application, ConfirmOrderActivity::class.java)
            intent.putExtra(SELECT_ITEMS_KEY, selectedItems)
            intent.putExtra(ADDRESS_KEY, address)
            intent.putExtra(ORDER_SOURCE_KEY, OrderSourceType.SHOP_CART)

            return intent
        }

        /**
         * Builds the same row structure for one product bought from its detail page: a shop
         * header, an item and one SKU with the chosen amount. A bulk SKU becomes a separate row
         * after the item, while a non-bulk SKU is stored as the only entry in the item's skus,
         * which is where initData and the adapter look for it.
         */
        fun createShopDetailIntent(
            shopBean: DetailShop,
            albumBean: ItemAlbumList,
            itemBean: DetailItem,
            attrBean: SkuList,
            skuBean: SkuLink,
            amount: Int,
            address: AddressInfoListResponseBean? = null
        ): Intent {
            // Rows go into the list before their fields are set; the list holds these same
            // objects, so the later assignments still show up in it.
            val selectedItems = ArrayList<MultiItemEntity>()
            val shopItem = ShopBean()
            selectedItems.add(shopItem)
            shopItem.shopId = shopBean.id
            shopItem.shopName = shopBean.shopName

            val item = ItemsBean()
            selectedItems.add(item)
            item.id = itemBean.id
            item.shopId = shopBean.id
            item.bulk = skuBean.sku.bulk
            item.freightTemplateId = itemBean.freightTemplateId
            item.name = itemBean.name
            // The picture is the data URL of the first album entry whose data type is named
            // PICTURE, or null when there is none.
            item.picUrl = albumBean.albums.find {
                it.dataType.name == "PICTURE"
            }?.dataUrl

            val sku = SkusBean()
            if (skuBean.sku.bulk) {
                selectedItems.add(sku)
            } else {
                item.skus = listOf(sku)
            }

            sku.amount = amount
            sku.price = skuBean.sku.price
            sku.bulk = skuBean.sku.bulk
            sku.itemId = itemBean.id
            sku.shopId = shopBean.id
            sku.skuId = skuBean.sku.id
            sku.itemAttributes = ArrayList()

            // The chosen value ids are joined with underscores, e.g. "12_34" splits into ["12",
            // "34"].
            val attrValIds = skuBean.attrValIds.split("_")
            for (ele in attrBean.list) {
                for (value in ele.values) {
                    if (attrValIds.contains(value.id)) {
                        // Each match becomes an attribute built from its group but holding only
                        // the matching value, so the row lists only the chosen options; a group
                        // with two matching ids yields two attributes.
                        val attribute = ItemAttributesBean(ele)
                        attribute.values.clear()
                        attribute.values.add(value)
                        sku.itemAttributes!!.add(attribute)
                    }
                }
            }

            // putExtra replaces the SHOP_CART source set by createIntent, so payment sees
            // SHOP_DETAIL.
            return createIntent(selectedItems, address)
                .putExtra(ORDER_SOURCE_KEY, OrderSourceType.SHOP_DETAIL)
        }
    }


    /**
     * initView attaches the adapter, header and footer before initData puts the rows and totals
     * into them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_order)
        initView()
        initData()
        observeHttpLiveData()

        // initData has already stored the intent's address, so old and new are the same reference
        // here: this call only draws the header and shows the progress dialog, and it starts no
        // freight query.
        selectAddress(selectedAddress)
        showProgressDialog(null)
        // The item request gets the rows with the shop summaries already inserted.
        viewModel.loadItems(adapter.data)
    }

    /**
     * Runs on every start, also after returning from another screen such as the address picker, so
     * whatever loadData fetches is requested again each time.
     */
    override fun onStart() {
        super.onStart()
        viewModel.loadData()
    }

    /**
     * Opens the address picker. Only a RESULT_OK reply changes the address, and it goes through
     * selectAddress, so a changed receiver starts a new freight query.
     */
    private fun gotoSelectAddress() {
        ActivityResultRouter.startForResult(
            this,
            SelectAddressActivity.createIntent(),
            object :
                ActivityResultRouter.ResultCallback {
                override fun onResult(resultCode: Int, data: Intent?) {
                    if (resultCode == Activity.RESULT_OK) {
                        val item = SelectAddressActivity.getAddressFromIntent(data)
                        selectAddress(item)
                    }
                }
            })
    }

    /**
     * Reads the intent address, then walks the rows with a list iterator and inserts a
     * ShopExtraInfo summary after each shop's rows with that shop's pieces and goods fee. Example:
     * [A, itemA (non-bulk, 10.0 x2), B, itemB (bulk), skuB1 (3.5 x1), skuB2 (3.5 x2)] becomes [A,
     * itemA, Info(A, 2, 20.0), B, itemB, skuB1, skuB2, Info(B, 3, 10.5)], with 5 pieces and 30.5
     * in total.
     */
    private fun initData() {
        selectedAddress = intent.getSerializableExtra(ADDRESS_KEY) as AddressInfoListResponseBean?
        var resultCount = 0
        var sumSkuFee = Money(0.0)
        var shopSkuCount = 0
        var shopSkuFee = Money(0.0)
        var lastShopId: String? = null
        val listIterator = selectedItems.listIterator()
        while (listIterator.hasNext()) {
            when (val ele = listIterator.next()) {
                is ShopBean -> {
                    if (lastShopId != null && lastShopId != ele.shopId) {
                        // put the previous shop's summary in front of this shop's header
                        listIterator.previous()
                        listIterator.add(
                            ConfirmOrderAdapter.ShopExtraInfo(
                                lastShopId!!,
                                "",
                                "",
                                shopSkuCount,
                                shopSkuFee
                            )
                        )
                    }
                    // Folds the finished shop's counters into the totals and restarts them for
                    // this shop; on the first header they are still zero.
                    lastShopId = ele.shopId
                    resultCount += shopSkuCount
                    sumSkuFee = sumSkuFee.add(shopSkuFee)
                    shopSkuFee = Money(0.0)
                    shopSkuCount = 0
                }

                is ItemsBean -> {
                    // A bulk item's own row carries no price; its quantities come from the
                    // SkusBean rows after it. A non-bulk item keeps its one SKU in skus, and
                    // first() throws if that list is empty.
                    if (!ele.bulk) {
                        val sku = ele.skus.first()
                        shopSkuCount += sku.amount
                        shopSkuFee = shopSkuFee.add(Money(sku.price).multiply(sku.amount.toDouble()))
                    }
                }
                is SkusBean -> {
                    shopSkuCount += ele.amount
                    shopSkuFee = shopSkuFee.add(Money(ele.price).multiply(ele.amount.toDouble()))
                }
                else -> {}
            }
        }

        // The last shop has no following header, so its summary is appended at the end; an empty
        // list adds none and leaves both totals at zero.
        if (lastShopId != null) {
            resultCount += shopSkuCount
            sumSkuFee = sumSkuFee.add(shopSkuFee)
            selectedItems.add(
                ConfirmOrderAdapter.ShopExtraInfo(
                    lastShopId,
                    "",
                    "",
                    shopSkuCount,
                    shopSkuFee
                )
            )
        }

        // These are goods-only totals; the fee label is replaced with the total including freight
        // when the freight fees arrive.
        tv_total_count.text = "共" + resultCount + "件"
        tv_total_fee.text = "${rmb}$sumSkuFee"
        adapter.setNewData(selectedItems)
    }

    /**
     * Sets up the list, header and footer and wires the red-packet checkbox, its hint and the buy
     * button.
     */
    private fun initView() {
        rv_shop.layoutManager = LinearLayoutManager(this)
        rv_shop.adapter = adapter
        adapter.addHeaderView(headerView)
        headerView.setOnClickListener {
            gotoSelectAddress()
        }
        adapter.addFooterView(footerView)
        // The checkbox starts unchecked and not clickable; setupMaxAvailableCouponBalance makes it
        // clickable once a positive available amount is known.
        footerView.findViewById<CheckBox>(R.id.balancePayCb).isChecked = false
        footerView.findViewById<CheckBox>(R.id.balancePayCb).isClickable = false
        // Ticking shows the latest available amount as used and unticking shows zero; with no
        // calculation result yet, the label is left as it is.
        footerView.findViewById<CheckBox>(R.id.balancePayCb)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                viewModel.liveData.orderAmountCalculateLiveData.value?.apply {
                    if (isChecked) {
                        setUseCouponBalance(toMoney(data.availableAmount))
                    } else {
                        setUseCouponBalance(toMoney(0))
                    }
                }
            }
        footerView.findViewById<TextView>(R.id.tv_coupon_use).setOnClickListener {
            // The hint comes from the latest calculation result, with a fixed text when there is
            // none.
            val promit = viewModel.liveData.orderAmountCalculateLiveData.value?.data?.prompt
                ?: "商品不可全部使用红包支付，单个商品最低支付金额为0.01元"
            DialogBuilder.showMessage(this, "确定", {}, promit)
        }
        setUseCouponBalance(toMoney(0))

        rv_shop.addItemDecoration(ShopcartItemDecoration())
        // Paying needs, in this order, a receiver, no freight query in flight, both the carrier
        // and the freight maps loaded, and a calculation result. Each missing step stops the
        // click, but only the first two tell the user why.
        tv_buy.setOnClickListener {

            if (selectedAddress == null) {
                DialogBuilder.showOneButtonDialog(
                    this,
                    { gotoSelectAddress() },
                    "请添加收件地址"
                )
                return@setOnClickListener
            }
            if (queryingAddress) {
                showToast("运费计算中")
                return@setOnClickListener
            }
            if (viewModel.expressLiveData.value == null) {
                return@setOnClickListener
            }
            if (viewModel.expressFeeLiveData.value == null) {
                return@setOnClickListener
            }

            viewModel.liveData.orderAmountCalculateLiveData.value?.let { data ->
                val shopType = intent.getSerializableExtra(ORDER_SOURCE_KEY) as OrderSourceType
                val shopInfo = selectedItems.filterIsInstance<ShopExtraInfo>()
                val totalFee = calTotalFee()

                // Example: a total of 36.5 with 5.0 available and the box ticked gives payFee 31.5
                // and balanceFee 5.0; unticked, payFee is the whole total and balanceFee is zero.
                val useBalance = footerView.findViewById<CheckBox>(R.id.balancePayCb).isChecked
                var balanceFee = toMoney(0)
                var payFee = totalFee
                if (useBalance) {
                    payFee = totalFee.minus(toMoney(data.data.availableAmount))
                    balanceFee = toMoney(data.data.availableAmount)
                }

                // Summaries are keyed by shop id; if two summaries share an id, associateBy keeps
                // the later one.
                val payRequest = PayViewModel.PayRequest(
                    selectedAddress!!,
                    shopType,
                    selectedItems,
                    shopInfo.associateBy { it.shopId },
                    totalFee,
                    calTotalCount(),
                    payFee,
                    balanceFee
                )
                // Always pays through the WECHAT channel; the result comes back to the listener
                // registered in observeHttpLiveData.
                payViewModel.pay(this, payRequest, PayViewModel.PayChannel.WECHAT)
            }
        }

    }

    /**
     * Counts priced rows, not pieces: each non-bulk item and each bulk SKU row counts once. For
     * the initData example this gives 3, while calTotalCount gives 5.
     */
    private fun calSkuCount(): Int {
        return adapter.data.count {
            (it is ItemsBean && !it.bulk) || it is SkusBean
        }
    }

    /**
     * Sums the piece counts stored in the shop summaries.
     */
    private fun calTotalCount(): Int {
        return adapter.data.filterIsInstance<ShopExtraInfo>().sumBy {
            it.skuCount
        }
    }

    /**
     * Goods plus freight over all shop summaries, e.g. 20.0 with 6.0 freight and 10.5 with none
     * give 36.5. Freight counts as zero until the freight map has set it.
     */
    private fun calTotalFee(): Money {
        return adapter.data.filterIsInstance<ShopExtraInfo>().fold(
            Money(0.0),
            { a, b ->
                a + (b.totalSkuFee + b.expressFee)
            }).apply {
            return this
        }
    }

    private fun observeHttpLiveData() {
        bindViewModel(this, viewModel)
        bindViewModel(this, payViewModel)

        // Freight arrives as a map from shop id to fee. Each summary with an entry is updated and
        // redrawn with payload 1, which rewrites only the fee texts; headerLayoutCount is added
        // because the header takes the first adapter position. Shops without an entry keep their
        // old fee.
        viewModel.expressFeeLiveData.observe(this) {
            adapter.data.forEachIndexed { index, multiItemEntity ->
                if (multiItemEntity is ShopExtraInfo) {
                    val fee = it[multiItemEntity.shopId]
                    if (fee != null) {
                        multiItemEntity.expressFee = fee
                        adapter.notifyItemChanged(index + adapter.headerLayoutCount, 1)
                    }
                }
            }
            // The new total goes to the calculation request together with the row count, and
            // reaching this point is what ends the freight query.
            val totalFee = calTotalFee()
            viewModel.calculate(calSkuCount(), totalFee)
            tv_total_fee.text = "${rmb}$totalFee"
            queryingAddress = false
        }

        // Carrier names arrive keyed by shop id in the same way and are redrawn with payload 2,
        // which rewrites only the carrier text.
        viewModel.expressLiveData.observe(this) {
            adapter.data.forEachIndexed { index, multiItemEntity ->
                if (multiItemEntity is ShopExtraInfo) {
                    val express = it[multiItemEntity.shopId]
                    if (express != null) {
                        multiItemEntity.express = express
                        adapter.notifyItemChanged(index + adapter.headerLayoutCount, 2)
                    }
                }
            }
        }

        // A new calculation result changes both the shown maximum and whether the box can be
        // tapped.
        viewModel.liveData.orderAmountCalculateLiveData.observe(this) {
            setupMaxAvailableCouponBalance(toMoney(it.data.availableAmount))
            // A ticked red packet shows what it now takes off (buying takes the new amount).
            if (footerView.findViewById<CheckBox>(R.id.balancePayCb).isChecked) setUseCouponBalance(toMoney(it.data.availableAmount))
        }

        // With no receiver yet, the default address is taken; otherwise the address with the same
        // id is looked up in the new list, giving null when it is gone, which clears the header.
        // selectAddress starts a freight query only if the result differs from the current one.
        viewModel.addressState.addressLiveData.observe(this) {
            val oldSelect = selectedAddress
            val newAddress = if (oldSelect == null) {
                it.data.addressInfoList?.find { address ->
                    address.defaulted
                }
            } else {
                it.data.addressInfoList?.find { address ->
                    oldSelect.id == address.id
                }
            }
            selectAddress(newAddress)
            return@observe
        }
        // The screen closes on any pay result; a failure first routes to
        // /app/MyProductListActivity with tabIndex 1.
        payViewModel.addPayResultListener {
            if (it is PayFailedResult) {
                ARouter.getInstance().build("/app/MyProductListActivity")
                    .withInt("tabIndex", 1).navigation(this)
            }
            finish()
            return@addPayResultListener false
        }
    }

    /**
     * Shows either the receiver group or the empty-address hint. The address line joins province,
     * city, district, town and street with no separator and skips null or blank parts, e.g. "A",
     * "B", null, "", "C" gives "ABC".
     */
    private fun setupHeaderViewAddress() {
        headerView.findViewById<Group>(R.id.group_receiver_info).visibility =
            if (selectedAddress != null) View.VISIBLE else View.GONE
        headerView.findViewById<TextView>(R.id.tv_address_empty).visibility =
            if (selectedAddress == null) View.VISIBLE else View.GONE
        selectedAddress?.let {
            headerView.findViewById<TextView>(R.id.tv_receiver_name).text = it.name
            headerView.findViewById<TextView>(R.id.tv_receiver_phone).text = it.cell
            headerView.findViewById<TextView>(R.id.tv_receiver_address).text =
                StringBuilder().apply {
                    listOf(
                        it.provinceName,
                        it.cityName,
                        it.districtName,
                        it.townName,
                        it.address
                    ).forEach { value ->
                        if (!value.isNullOrBlank()) {
                            append(value)
                        }
                    }
                }.toString()
        }
    }

    /**
     * Writes the maximum usable amount with the amount in a coloured span. The checkbox is
     * clickable only for amounts above zero, so with nothing available it cannot be toggled by
     * tapping.
     */
    private fun setupMaxAvailableCouponBalance(money: Money) {
        val couponAvailbleTv = footerView.findViewById<TextView>(R.id.tv_coupon_available)
        couponAvailbleTv.text = buildSpannedString {
            append("最多可使用")
            inSpans(ForegroundColorSpan(Color.parseColor("#FFBA00"))) {
                append(rmb)
                append(money.toString())
            }
        }
        footerView.findViewById<CheckBox>(R.id.balancePayCb).isClickable =
            money > Money(0.0)
    }

    /**
     * Stores the address, then redraws the header and shows the progress dialog on every call. A
     * freight query starts only when the address changed, is not null, and no query is running, so
     * a change made while a query runs starts no new one.
     */
    private fun selectAddress(address: AddressInfoListResponseBean?) {
        val oldAddress = selectedAddress
        selectedAddress = address
        setupHeaderViewAddress()
        showProgressDialog(null)
        selectedAddress.let {
            if (oldAddress != address && it != null && !queryingAddress) {
                // Set before the request, so a second call and the buy button both see the query
                // as running.
                queryingAddress = true

                viewModel.loadFreight(it, adapter.data)
            }
        }
    }

    /**
     * Only the label changes here; the amount used when paying is read from the checkbox and the
     * calculation result.
     */
    private fun setUseCouponBalance(money: Money) {
        val tv = footerView.findViewById<TextView>(R.id.tv_coupon_use)
        tv.text = "红包支付（$rmb$money）"
    }

    /**
     * Clears the running-freight flag when the failed request is the freight service, so buying is
     * not blocked after a freight error; every failure then goes on to the base handling.
     */
    @Throws(Exception::class)
    override fun onFailed(request: RequestContainer, jsonObject: JSONObject, netFailed: Boolean) {
        if (request.getParam("service") == "FreightCalculate") {
            queryingAddress = false
        }
        super.onFailed(request, jsonObject, netFailed)
    }

    /**
     * Draws the flat row list with one layout per view type: 1 shop header, 2 item with one SKU, 3
     * bulk item, 4 bulk SKU row, 7 shop summary. Each convert branch casts the row to the class it
     * expects, so a row's item type must match its class.
     */
    class ConfirmOrderAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

        companion object {
            const val SHOP_TYPE = 1
            const val ITEM_SKU_TYPE = 2
            const val EXTRA_INFO_TYPE = 7
        }

        init {
            addItemType(SHOP_TYPE, R.layout.item_confirm_order_shop)
            addItemType(ITEM_SKU_TYPE, R.layout.item_confirm_order_item_with_sku)
            // Types 3 and 4 have no named constants; the same numbers are used in convert and
            // setupBulkSku.
            addItemType(3, R.layout.item_confirm_order_item_bulk)
            addItemType(4, R.layout.item_confirm_order_item_bulk_sku)
            addItemType(EXTRA_INFO_TYPE, R.layout.item_confirm_order_extra_info)
        }

        /**
         * Full bind of one row by its view type; partial refreshes go through onBindViewHolder
         * with payloads instead.
         */
        override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
            when (helper.itemViewType) {
                SHOP_TYPE -> {
                    item as ShopBean

                    helper.setText(
                        R.id.tv_shop_name,
                        item.shopName
                    )
                }
                ITEM_SKU_TYPE -> {
                    item as ItemsBean

                    // An item without a SKU leaves the recycled row as it was.
                    val sku = item.skus.firstOrNull() ?: return
                    ImageLoader2.instance().load(item.picUrl).crop(true)
                        .placeholder(R.drawable.ic_image_error)
                        .into(helper.getView(R.id.iv_item))

                    helper.setText(R.id.tv_item_name, item.name)
                        .setText(R.id.tv_item_single_price, "¥${Money(sku.price)}")
                        .setText(R.id.tv_sku_count, "X${sku.amount}")
                    setupSku(helper, item)
                }
                3 -> {
                    item as ItemsBean
                    ImageLoader2.instance().load(item.picUrl).crop(true)
                        .placeholder(R.drawable.ic_image_error)
                        .into(helper.getView(R.id.iv_item))
                    // The name is prefixed with a marker text drawn with the bulk icon, followed
                    // by a space.
                    helper.setText(
                        R.id.tv_item_name,
                        buildSpannedString {
                            inSpans(CenterImageSpan(ResourceHelper.getDrawable(R.drawable.ic_bulk))) {
                                append("[散装]")
                            }
                            append(" ")
                            append(item.name)
                        }
                    )
                }
                4 -> {
                    item as SkusBean
                    item.itemAttributes?.let {
                        // The row is filled only when the first attribute has a values list;
                        // otherwise it keeps whatever a recycled view showed.
                        if (it.firstOrNull()?.values != null) {
                            setupBulkSku(helper, item)
                            helper.setText(
                                R.id.tv_item_single_price,
                                "¥${Money(item.price)}"
                            )
                                .setText(R.id.tv_sku_count, "X${item.amount}")
                        }
                    }
                }
                EXTRA_INFO_TYPE -> {
                    item as ShopExtraInfo
                    setupExpressFee(helper, item)
                    setupExpress(helper, item)
                    helper.setText(
                        R.id.tv_all_sku_count,
                        "共${item.skuCount}件"
                    )
                    // The remark box shows the summary's stored remark on each full bind.
                    val editText = helper.getView<EditText>(R.id.et_remark)
                    editText.setText(item.remark)
                    // The watcher is kept in the view's tag so a recycled EditText gets only one
                    // listener, not one per bind; it writes to the shop the row shows now.
                    if (editText.tag !is TextWatcher) {
                        val watcher = object : TextWatcher {
                            override fun beforeTextChanged(
                                s: CharSequence?,
                                start: Int,
                                count: Int,
                                after: Int
                            ) {

                            }

                            override fun onTextChanged(
                                s: CharSequence?,
                                start: Int,
                                before: Int,
                                count: Int
                            ) {
                            }

                            // Looks up the row at the moment of the edit, minus the header, and
                            // writes the text only if that row is a summary.
                            override fun afterTextChanged(s: Editable?) {
                                (getItem(helper.adapterPosition - headerLayoutCount) as? ShopExtraInfo)?.remark = s?.toString()
                            }
                        }
                        editText.addTextChangedListener(watcher)
                        editText.tag = watcher
                    }
                }
            }
        }

        /**
         * Payloads 1 and 2 refresh only the fee or carrier texts of a summary row and leave the
         * remark EditText untouched; any other payload does nothing, and an empty payload list
         * falls back to the full convert bind.
         */
        override fun onBindViewHolder(
            holder: BaseViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
            } else {
                // Adapter positions include the header, so the header count is subtracted to reach
                // the row; a null row ends the bind.
                val item = getItem(position - headerLayoutCount) ?: return

                for (payload in payloads) {
                    when (payload) {
                        1 -> {
                            setupExpressFee(holder, item)
                        }
                        2 -> {
                            setupExpress(holder, item)
                        }
                    }
                }

            }
        }

        /**
         * Zero freight shows the free-shipping text; the second text is the shop's goods plus
         * freight, e.g. 20.0 and 6.0 give 26.0.
         */
        private fun setupExpressFee(helper: BaseViewHolder, item: MultiItemEntity) {
            if (helper.itemViewType == EXTRA_INFO_TYPE) {
                item as ShopExtraInfo
                helper.setText(
                    R.id.tv_express_fee,
                    if (item.expressFee.isEqualTo(Money(0.0))) {
                        "快递 免邮"
                    } else {
                        "快递 $rmb${item.expressFee}"
                    }
                )
                helper.setText(
                    R.id.tv_all_sku_fee,
                    "${rmb}${item.totalSkuFee + item.expressFee}"
                )
            }
        }

        /**
         * Both setters check the view type first, so a payload sent to a row that is not a summary
         * changes nothing.
         */
        private fun setupExpress(helper: BaseViewHolder, item: MultiItemEntity) {
            if (helper.itemViewType == EXTRA_INFO_TYPE) {
                item as ShopExtraInfo
                helper.setText(R.id.tv_express, item.express)
            }
        }

        /**
         * Shows the attributes of the item's first SKU; an item with no SKU or no attribute list
         * leaves the attribute area untouched.
         */
        private fun setupSku(helper: BaseViewHolder, item: ItemsBean) {
            if (helper.itemViewType != ITEM_SKU_TYPE) {
                return
            }
            item.skus.firstOrNull()?.itemAttributes?.apply {
                setupSkuAttributes(
                    helper,
                    this
                )
            }
        }

        private fun setupBulkSku(helper: BaseViewHolder, item: SkusBean) {
            if (helper.itemViewType != 4) {
                return
            }
            setupSkuAttributes(helper, item.itemAttributes)
        }

        /**
         * A null or empty list hides the attribute area. Otherwise the first value of each
         * attribute is joined with a full-width semicolon, e.g. "Red" and "XL" give "Red；XL", and
         * tv_item_sku is registered as a child click target; first() throws for an attribute with
         * no values.
         */
        private fun setupSkuAttributes(
            helper: BaseViewHolder,
            attrs: List<ItemAttributesBean>?
        ) {
            if (attrs.isNullOrEmpty()) {
                helper.setVisible(R.id.fl_item_sku, false)
            } else {
                helper.setVisible(R.id.fl_item_sku, true)

                helper.addOnClickListener(R.id.tv_item_sku)
                helper.setText(R.id.tv_item_sku, attrs.joinToString("；") {
                    it.values.first().value
                })
            }
        }

        /**
         * One summary row per shop, placed after that shop's rows by initData. shopId keys the
         * freight and carrier maps. express and expressFee are filled from live data after
         * creation and remark from the EditText, while skuCount (pieces) and totalSkuFee (goods
         * only) are fixed when the row is built.
         */
        data class ShopExtraInfo(
            val shopId: String,
            var express: String,
            var remark: String?,
            val skuCount: Int,
            val totalSkuFee: Money,
            var expressFee: Money = Money(0.0)
        ) : MultiItemEntity {
            override fun getItemType(): Int = EXTRA_INFO_TYPE
        }
    }
}
