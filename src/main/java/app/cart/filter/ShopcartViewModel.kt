package app.cart.filter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.framework.service.ActivityRequestTask
import app.framework.service.PayExtensionCouponResponse
import app.item.model.SkuList
import app.order.api.model.OrderSkuSummary
import app.request.api.ApiCallback
import app.request.api.ApiResponseFalseModel
import app.request.api.ApiValidateErrorModel
import app.request.model.RequestViewModel
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zaltefen.jalratec.service.api.item.interf.request.ItemAttributeQueryRequestModel
import com.zaltefen.jalratec.service.api.order.interf.request.OrderSettleConsultRequestModel
import com.zaltefen.jalratec.service.api.shopcart.interf.request.ShopCartCleanRequestModel
import com.zaltefen.jalratec.service.api.shopcart.interf.request.ShopCartDeleteRequestModel
import com.zaltefen.jalratec.service.api.shopcart.interf.request.ShopCartInvalidItemPageQueryRequestModel
import com.zaltefen.jalratec.service.api.shopcart.interf.request.ShopCartModifyRequestModel
import com.zaltefen.jalratec.service.api.shopcart.interf.request.ShopCartValidItemQueryRequestModel
import d.t.a.g.a.shopcart.model.data.ShopCartItemPageResult
import d.t.a.g.a.shopcart.model.data.ShopCartListResult
import d.t.a.g.a.shopcart.model.data.ShopCartListResult.ShopGroup
import d.t.a.g.a.shopcart.model.data.ShopCartListResult.ShopGroup.ShopCartItem
import d.t.a.g.a.shopcart.model.data.ShopCartListResult.ShopGroup.ShopCartItem.ShopCartSku

/**
 * The cart screen's requests: the cart list, the pages of invalid items, amount and SKU changes,
 * removal, clearing the invalid items, the SKU list of an item and the settlement consult. Each
 * result is acknowledged as it arrives and passed on through the repositories the screen observes;
 * a failure goes to [failures].
 */
class ShopcartViewModel : RequestViewModel(), ApiCallback {

    class ShopcartRepository(
        val shopcartListData: MutableLiveData<ActivityRequestTask<ShopCartListResult>>,
        val itemPageData: MutableLiveData<ActivityRequestTask<ShopCartItemPageResult>>,
        val updateAmountData: MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>>,
        val deleteData: MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>>
    )

    class SkuRepository(val skuListData: MutableLiveData<ActivityRequestTask<SkuList>>)

    class SettleRepository(val confirmOrderData: MutableLiveData<ActivityRequestTask<OrderSkuSummary>>)

    private val shopcartService by lazy(ShopcartServiceProvider)
    private val itemService by lazy(ItemServiceProvider)
    private val orderService by lazy(OrderServiceProvider)
    private val removers = mutableListOf<() -> Unit>()

    /** The last page of invalid items loaded; 0 before the first. */
    private var itemPage = 0

    private val shopcartRepo by lazy {
        val group = shopcartService.liveData
        relay(group.shopCartClean) {
            itemPage = 0
            loadItemPage()
        }
        ShopcartRepository(
            relay(group.shopCartValidItemQuery),
            relay(group.shopCartInvalidItemPageQuery) { itemPage = it.data.paginator?.page ?: itemPage },
            relay(group.shopCartModify),
            relay(group.shopCartDelete)
        )
    }
    private val skuRepo by lazy { SkuRepository(relay(itemService.liveData.skuData)) }
    private val settleRepo by lazy { SettleRepository(relay(orderService.liveData.orderReturns)) }

    fun getShopcartRepository() = shopcartRepo

    fun getItemRepository() = skuRepo

    fun getOrderRepository() = settleRepo

    /** Passes each result of the source on once acknowledged, then runs [then]. */
    private fun <T> relay(
        source: MutableLiveData<ActivityRequestTask<T>>,
        then: (ActivityRequestTask<T>) -> Unit = {}
    ): MutableLiveData<ActivityRequestTask<T>> {
        val target = MutableLiveData<ActivityRequestTask<T>>()
        val observer = Observer<ActivityRequestTask<T>> { task ->
            task.callback.handle(task.token)
            target.value = task
            then(task)
        }
        source.observeForever(observer)
        removers.add { source.removeObserver(observer) }
        return target
    }

    fun loadShopcartList() {
        shopcartRepo
        shopcartService.queryValidItems(ShopCartValidItemQueryRequestModel()).execute(this)
    }

    /** The page after the last one loaded. */
    fun loadItemPage() {
        shopcartRepo
        val model = ShopCartInvalidItemPageQueryRequestModel()
        model.currentPage = (itemPage + 1).toString()
        model.pageSize = PAGE_SIZE.toString()
        shopcartService.queryInvalidItemPage(model).execute(this)
    }

    /** The cart list and the first page of invalid items again. */
    fun refresh() {
        itemPage = 0
        loadShopcartList()
        loadItemPage()
    }

    /** The row at [index] keeps its place; only its amount changes. */
    fun updateSkuAmount(sku: ShopCartSku, index: Int, amount: Int) {
        val model = ShopCartModifyRequestModel()
        model.index = index
        model.id = sku.shopCartId
        model.skuId = sku.skuId
        model.amount = amount.toString()
        modify(model)
    }

    /** Another SKU for the cart line; the index stays -1, so the screen reloads the list. */
    fun changeSku(shopcartId: String, skuId: String, amount: Int) {
        val model = ShopCartModifyRequestModel()
        model.id = shopcartId
        model.skuId = skuId
        model.amount = amount.toString()
        modify(model)
    }

    private fun modify(model: ShopCartModifyRequestModel) {
        shopcartRepo
        shopcartService.modifyItem(model).execute(this)
    }

    fun removeSku(sku: ShopCartSku) {
        shopcartRepo
        val model = ShopCartDeleteRequestModel()
        model.ids = listOf(sku.shopCartId)
        shopcartService.deleteItem(model).execute(this)
    }

    fun clearInvalidItems() {
        shopcartRepo
        shopcartService.clearCart(ShopCartCleanRequestModel()).execute(this)
    }

    /** The attribute values now chosen ([attrValueMap], attribute id to value id) travel with the request. */
    fun querySkuList(shopcartId: String, itemId: String, imageUrl: String?, attrValueMap: Map<String, String>) {
        skuRepo
        val model = ItemAttributeQueryRequestModel()
        model.id = itemId
        model.shopcartId = shopcartId
        model.imageUrl = imageUrl
        model.setExtraData(attrValueMap)
        itemService.withItemAttributeQuery(model).execute(this)
    }

    /**
     * Asks the server to settle the selected cart lines ([selected], cart ids), grouped by shop. The
     * rows for the order page (each shop, then its lines, a bulk item's header before its skus) in
     * the order the cart shows them travel with the request.
     */
    fun checkout(selected: List<String>, data: List<MultiItemEntity>) {
        settleRepo
        val picked = selected.mapNotNull { id -> data.firstOrNull { skuOf(it)?.shopCartId == id } }
        val lines = picked.sortedWith(IndexComparator<MultiItemEntity>(picked, data))
        val rows = ArrayList<MultiItemEntity>()
        val model = OrderSettleConsultRequestModel()
        model.supplierClients = ArrayList()
        for (line in lines) {
            val sku = skuOf(line)!!
            val shop = data.first { it is ShopGroup && it.shopId == sku.shopId } as ShopGroup
            if (shop !in rows) {
                rows.add(shop)
                model.supplierClients.add(OrderSettleConsultRequestModel.SupplierClient().apply {
                    supplierId = shop.shopId
                    supplierName = shop.shopName
                    goodsClients = ArrayList()
                })
            }
            if (line is ShopCartSku) {
                val item = data.first { it is ShopCartItem && it.id == line.itemId }
                if (item !in rows) rows.add(item)
            }
            rows.add(line)
            model.supplierClients.last().goodsClients.add(OrderSettleConsultRequestModel.SupplierClient.GoodsClient().apply {
                goodsId = sku.itemId
                skuId = sku.skuId
                goodsCount = sku.amount
                goodsAmount = sku.price
            })
        }
        model.setExtraData(rows)
        orderService.orderSettleConsult(model).execute(this)
    }

    private fun skuOf(row: MultiItemEntity): ShopCartSku? = when (row) {
        is ShopCartSku -> row
        is ShopCartItem -> row.skus?.firstOrNull()
        else -> null
    }

    override fun onApiRequestFinish(stateCode: Int) {
        onFinishRequest(stateCode)
    }

    override fun onApiResponseFalse(model: ApiResponseFalseModel) {
        onFailed(model.request, model.response, model.netFailed)
    }

    override fun onValidateError(model: ApiValidateErrorModel) {
    }

    override fun onCleared() {
        removers.forEach { it() }
        super.onCleared()
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
