/*
 * Drives the confirm-order page's address-book, freight and red-packet amount requests and is the
 * callback for each one. A permanent observer catches each freight answer, stores that shop's fee
 * and starts the next shop's query, so shops are priced strictly one at a time. Once the queue is
 * empty, fees and delivery labels are published together.
 */
package com.zaltefen.jalratec.ui.order.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.address.onFailed
import app.cart.filter.OrderServiceProvider
import app.core.android.base.money.Money
import app.framework.service.ActivityRequestTask
import app.item.detail.UserServiceProvider
import app.jalratec.user.bean.AddressListResult.AddressListItem
import app.request.api.ApiCallback
import app.request.api.ApiResponseFalseModel
import app.request.api.ApiValidateErrorModel
import app.request.model.RequestViewModel
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zaltefen.jalratec.service.api.order.interf.request.FreightCalculateRequestModel
import com.zaltefen.jalratec.service.api.order.interf.request.OrderCouponPayAmountCalculateRequestModel
import com.zaltefen.jalratec.service.api.user.interf.request.Address_deliveryAddressQueryRequestModel
import d.t.a.g.a.shopcart.model.data.ShopCartListResult.ShopGroup
import d.t.a.g.a.shopcart.model.data.ShopCartListResult.ShopGroup.ShopCartItem
import d.t.a.g.a.shopcart.model.data.ShopCartListResult.ShopGroup.ShopCartItem.ShopCartSku

/**
 * The confirm-order page's data: the address book, the freight of each shop for the chosen
 * address, and how much red-packet balance the total may use.
 */
class ConfirmOrderViewModel : RequestViewModel(), ApiCallback {

    private val orderService by lazy { OrderServiceProvider() }
    private val userService by lazy { UserServiceProvider() }

    val liveData = AmountState()
    val addressState = AddressState()

    /** Freight per shop id, and the way each shop sends. */
    val expressFeeLiveData = MutableLiveData<Map<String, Money>>()
    val expressLiveData = MutableLiveData<Map<String, String>>()

    inner class AmountState {
        val orderAmountCalculateLiveData: MutableLiveData<ActivityRequestTask<app.order.api.model.AvailableAmountInfo>>
            get() = orderService.liveData.availableAmountInfo
    }

    inner class AddressState {
        val addressLiveData: MutableLiveData<ActivityRequestTask<app.jalratec.user.bean.AddressListResult>>
            get() = userService.liveData.deliveryAddressQuery
    }

    /**
     * Queue of (shop id, freight line string) pairs still to be priced. Its head is the shop whose
     * answer is awaited.
     */
    private var freightShops = ArrayList<Pair<String, String>>()
    private var fees = HashMap<String, Money>()
    private val freightObserver = Observer<ActivityRequestTask<app.order.api.model.FeeInfo>> { task ->
        task.callback.handle(task.token)
        // An answer that arrives after the queue was emptied, for example by a failure, is
        // acknowledged but not stored.
        if (freightShops.isEmpty()) return@Observer
        // Answers are matched to the head of the queue by order alone, which only works because
        // requests go out one at a time.
        fees[freightShops.removeAt(0).first] = Money(task.data.totalFee)
        nextFreight()
    }
    private var region = ""

    /** Takes the address book's answer after the page's own observer: that ends the request (and the page's progress). */
    private val addressTaken = Observer<ActivityRequestTask<app.jalratec.user.bean.AddressListResult>> { it.callback.handle(it.token) }

    fun loadData() {
        // Removing before adding leaves a single registration however often loadData runs.
        addressState.addressLiveData.removeObserver(addressTaken)
        addressState.addressLiveData.observeForever(addressTaken)
        userService.queryDeliveryAddress(Address_deliveryAddressQueryRequestModel()).execute(this)
    }

    /** The cart rows are already in hand: nothing to fetch until an address asks for freight. */
    fun loadItems(rows: List<MultiItemEntity>) {
        onFinishRequest(0)
    }

    /** One freight query per shop for the address, one after the other; the answers come together. */
    fun loadFreight(address: AddressListItem, rows: List<MultiItemEntity>) {
        // The freight observer is registered only while feeInfo has no observers at all.
        if (!orderService.liveData.feeInfo.hasObservers()) orderService.liveData.feeInfo.observeForever(freightObserver)
        // Null parts become empty strings, so "A", "B" and a null district give "AB".
        region = listOf(address.provinceName, address.cityName, address.districtName).joinToString("") { it ?: "" }
        val lines = LinkedHashMap<String, MutableList<String>>()
        for (row in rows) {
            // A shop group row only registers its shop. A non-bulk cart item adds its first SKU, a
            // bulk item adds none, and a bare SKU row adds itself.
            val skus = when (row) {
                is ShopGroup -> { lines.getOrPut(row.shopId) { ArrayList() }; emptyList() }
                is ShopCartItem -> if (row.bulk) emptyList() else row.skus.orEmpty().take(1)
                is ShopCartSku -> listOf(row)
                else -> emptyList()
            }
            // SKUs without a shop id are skipped. Each line is itemId,amount,skuId, so item 7, 2
            // pieces and SKU 9 give "7,2,9".
            for (sku in skus) lines.getOrPut(sku.shopId ?: continue) { ArrayList() }.add("${sku.itemId},${sku.amount},${sku.skuId}")
        }
        // One shop's lines are joined with "|", as in "7,2,9|8,1,3". The LinkedHashMap keeps shops
        // in first-seen order.
        freightShops = ArrayList(lines.map { it.key to it.value.joinToString("|") })
        fees = HashMap()
        onStartRequest()
        nextFreight()
    }

    private fun nextFreight() {
        val shop = freightShops.firstOrNull()
        if (shop == null) {
            // Every priced shop gets the same label, 快递 (express), keyed like the fees.
            expressLiveData.value = fees.mapValues { "快递" }
            expressFeeLiveData.value = fees
            return
        }
        val model = FreightCalculateRequestModel()
        model.shopId = shop.first
        model.freightList = shop.second
        model.region = region
        orderService.freightCalculate(model).execute(this)
    }

    /** How much of the total the red-packet balance may pay. */
    fun calculate(skuCount: Int, totalFee: Money) {
        val model = OrderCouponPayAmountCalculateRequestModel()
        model.skuCount = skuCount.toString()
        model.totalAmount = totalFee.toString()
        orderService.orderCouponPayAmountCalculate(model).execute(this)
    }

    override fun onApiRequestFinish(stateCode: Int) {
        onFinishRequest(stateCode)
    }

    override fun onApiResponseFalse(model: ApiResponseFalseModel) {
        // Emptying the queue stops the freight chain, so one failed shop ends the run without
        // publishing any fees.
        freightShops.clear()
        onFailed(model)
    }

    override fun onValidateError(model: ApiValidateErrorModel) {
    }

    override fun onCleared() {
        orderService.liveData.feeInfo.removeObserver(freightObserver)
        addressState.addressLiveData.removeObserver(addressTaken)
        super.onCleared()
    }
}
