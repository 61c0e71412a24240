/*
 * Each load registers the observers once and resets the accumulator. It then queues the item
 * requests on the item service as one batch and, when a user is logged in, the address query as a
 * second batch, counting each batch in pageBatches. Observers on the services' LiveData merge each
 * task's data into zipData and hand the token back to the task's callback. onApiRequestFinish
 * counts the batches down and publishes zipData when none is left open. Cart adds and snapshots
 * use their own LiveData and leave the page data alone.
 */
package app.item.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.request.model.RequestViewModel
import app.framework.service.ActivityRequestTask
import app.item.model.ItemAlbumList
import app.item.model.ItemCommentEntry
import app.item.model.ItemContent
import app.item.model.ItemDetailPage
import app.item.model.RecommendList
import app.item.model.SkuList
import app.order.api.model.GoodsSnapshotHolder
import app.jalratec.user.bean.AddressListResult
import app.request.api.ApiCallback
import app.request.api.ApiResponseFalseModel
import app.request.api.ApiValidateErrorModel
import com.zaltefen.jalratec.service.api.item.interf.request.ItemAlbumQueryRequestModel
import com.zaltefen.jalratec.service.api.item.interf.request.ItemAttributeQueryRequestModel
import com.zaltefen.jalratec.service.api.item.interf.request.ItemContentQueryRequestModel
import com.zaltefen.jalratec.service.api.item.interf.request.ItemDetailQueryRequestModel
import com.zaltefen.jalratec.service.api.item.interf.request.ItemNewCommentQueryRequestModel
import com.zaltefen.jalratec.service.api.item.interf.request.RecommendItemQueryRequestModel
import com.zaltefen.jalratec.service.api.order.interf.request.OrderGoodsSnapshotDetailQueryRequestModel
import com.zaltefen.jalratec.service.api.shopcart.interf.request.ShopCartAddRequestModel
import com.zaltefen.jalratec.service.api.user.interf.request.Address_deliveryAddressQueryRequestModel
import com.zaltefen.jalratec.util.AppUtils
import d.t.a.g.a.shopcart.model.data.ShopCartAddResult

/**
 * The item page's data: detail, album, SKUs, content, newest comment, recommended items and the
 * default address are asked for in one batch and published together on zipLiveData when the batch
 * has finished. The view model is the lifecycle owner of its own observers. A page bound to it
 * (bindViewModel) also hears each finished batch and each failure.
 */
class ItemDetailViewModel : RequestViewModel(), LifecycleOwner, ApiCallback {

    /**
     * An immutable snapshot. Every field starts null and each answer fills one through copy, so a
     * field whose request was not made, or has not answered, stays null.
     */
    data class ItemAlbumDetailCommentContent(
        val detail: ItemDetailPage? = null,
        val album: ItemAlbumList? = null,
        val skuList: SkuList? = null,
        val content: ItemContent? = null,
        val comment: ItemCommentEntry? = null,
        val recommend: RecommendList? = null,
        val address: AddressListResult.AddressListItem? = null
    )

    class Result<T>(val liveData: MutableLiveData<ActivityRequestTask<T>> = MutableLiveData())

    /**
     * Started as RESUMED so that LiveData observers registered with this owner are active at once;
     * LiveData only delivers to an owner that is at least STARTED.
     */
    private val lifecycleRegistry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    val zipLiveData = MutableLiveData<ItemAlbumDetailCommentContent>()
    val detailLiveData: MutableLiveData<ItemAlbumDetailCommentContent> get() = zipLiveData

    /** Code of each finished batch, and each failed request, for the page's progress and toasts. */
    val requestFinish = MutableLiveData<Int>()
    val requestFailure = MutableLiveData<ApiResponseFalseModel>()

    val addShopcartResult = Result<ShopCartAddResult>()

    private val snapshotPage = Result<GoodsSnapshotHolder>()

    /**
     * The accumulator that each answer merges into and that is published whole; it is reset at the
     * start of each load.
     */
    private var zipData = ItemAlbumDetailCommentContent()

    /** Page-data batches still open: their data is published together when the last one finishes. */
    private var pageBatches = 0

    private val itemService by lazy { ItemServiceProvider() }
    private val userService by lazy { UserServiceProvider() }
    /**
     * The observer is registered as the service is created, so it is in place before the first add
     * request is queued.
     */
    private val shopcartService by lazy {
        ShopcartServiceProvider().also { service ->
            service.liveData.shopCartAdd.observe(this, Observer {
                // Hands the token back to the task's callback before passing the task on, as each
                // observer in this class does.
                it.callback.handle(it.token)
                addShopcartResult.liveData.value = it
            })
        }
    }

    private val orderService by lazy {
        OrderServiceProvider().also { service ->
            service.liveData.goodsSnapshotHolder.observe(this, Observer {
                it.callback.handle(it.token)
                snapshotPage.liveData.value = it
            })
        }
    }

    /**
     * Evaluated only for its side effect. The first access registers one observer per LiveData and
     * later accesses do nothing, so repeated loads never stack observers.
     */
    private val observed by lazy {
        val repository = itemService.liveData
        observe(repository.detailData) { copy(detail = it) }
        observe(repository.albumData) { copy(album = it) }
        observe(repository.skuData) { copy(skuList = it) }
        observe(repository.contentData) { copy(content = it) }
        observe(repository.commentData) { copy(comment = it) }
        observe(repository.recommendData) { copy(recommend = it) }
        observe(userService.liveData.deliveryAddressQuery) { result ->
            val list = result.addressInfoList.orEmpty()
            // The default address first, else the first address, else null. For example, [A,
            // B(default)] gives B, [A, B] gives A, and a null or empty list gives null.
            copy(address = list.firstOrNull { it.defaulted } ?: list.firstOrNull())
        }
        true
    }

    private fun <T> observe(
        liveData: MutableLiveData<ActivityRequestTask<T>>,
        merge: ItemAlbumDetailCommentContent.(T) -> ItemAlbumDetailCommentContent
    ) {
        // Each answer replaces zipData with a copy that has one more field set, so the answers may
        // arrive in any order.
        liveData.observe(this, Observer { task ->
            zipData = zipData.merge(task.data)
            task.callback.handle(task.token)
        })
    }

    fun loadItemDetail(itemId: String, loadComment: Boolean = true, loadAddress: Boolean = true) {
        // Forces the observers to be registered before any request is sent.
        observed
        // Cleared so nothing from an earlier item survives; with loadComment false, the comment
        // stays null.
        zipData = ItemAlbumDetailCommentContent()
        val detail = ItemDetailQueryRequestModel().apply { id = itemId }
        val album = ItemAlbumQueryRequestModel().apply { id = itemId }
        val attribute = ItemAttributeQueryRequestModel().apply { id = itemId }
        itemService.withItemDetailQuery(detail).withItemAlbumQuery(album).withItemAttributeQuery(attribute)
            .withItemContentQuery(ItemContentQueryRequestModel().apply { id = itemId })
            .withRecommendItemQuery(RecommendItemQueryRequestModel().apply { id = itemId })
        if (loadComment) {
            itemService.withItemNewCommentQuery(ItemNewCommentQueryRequestModel().apply { id = itemId })
        }
        // Counted before execute, so the batch is open before its finish can be reported.
        pageBatches++
        itemService.execute(this)
        // The address book is asked for only when someone is logged in.
        if (loadAddress && AppUtils.checkLogin(false)) {
            // When logged in, two batches are open. The first finish takes pageBatches from 2 to 1
            // and publishes nothing; the second takes it to 0 and publishes.
            pageBatches++
            userService.queryDeliveryAddress(Address_deliveryAddressQueryRequestModel()).execute(this)
        }
    }

    /** The goods snapshot of one order line, for the snapshot page. */
    fun getPage(): Result<GoodsSnapshotHolder> = snapshotPage

    fun loadSnapshot(orderGoodsLinkId: String?) {
        val request = OrderGoodsSnapshotDetailQueryRequestModel().apply { this.orderGoodsLinkId = orderGoodsLinkId }
        orderService.orderGoodsSnapshotDetailQuery(request).execute(this)
    }

    fun addToShopcart(skuId: String, count: Int) {
        val request = ShopCartAddRequestModel().apply {
            this.skuId = skuId
            amount = count
        }
        shopcartService.addItem(request).execute(this)
    }

    override fun onApiRequestFinish(stateCode: Int) {
        // An add to cart or a snapshot brings no page data, and publishes none.
        if (pageBatches > 0 && --pageBatches == 0) zipLiveData.value = zipData
        // Set on every finish, whether it closes a page batch or not.
        requestFinish.value = stateCode
        onFinishRequest(stateCode)
    }

    override fun onApiResponseFalse(model: ApiResponseFalseModel) {
        requestFailure.value = model
        onFailed(model.request, model.response, model.netFailed)
    }

    /**
     * Validation errors reach neither requestFailure nor the base class.
     */
    override fun onValidateError(model: ApiValidateErrorModel) {
    }

    override fun onCleared() {
        // DESTROYED makes LiveData remove every observer this owner registered, so the services'
        // LiveData stop delivering to this view model.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        super.onCleared()
    }
}
