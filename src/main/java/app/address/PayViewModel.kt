/*
 * Pays one or more orders through a chain of server calls on an order service. Each step waits for
 * the next value of one of the service's live data holders before it starts the next call. If the
 * request carries an order and has no number, pay creates the order first, then records the split
 * between balance and WeChat. Then it either pays from the balance, or gets WeChat parameters,
 * pays through the WeChat channel and confirms with the server. publish ends every path: it clears
 * the running request, opens the success page on success and tells the listeners.
 */
package app.address

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.core.android.base.money.Money
import app.jalratec.user.bean.AddressListResult.AddressListItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zaltefen.jalratec.bean.OrderSourceType
import com.zaltefen.jalratec.service.api.order.interf.request.OrderCreateRequestModel
import com.zaltefen.jalratec.ui.order.ConfirmOrderActivity.ConfirmOrderAdapter.ShopExtraInfo
import com.zaltefen.jalratec.ui.order.PaySuccessActivity
import d.t.a.g.a.shopcart.model.data.ShopCartListResult.ShopGroup
import d.t.a.g.a.shopcart.model.data.ShopCartListResult.ShopGroup.ShopCartItem.ShopCartSku
import app.framework.ServiceRegistry
import app.framework.service.ActivityRequestTask
import app.order.api.model.AvailableAmountInfo
import app.request.api.ApiCallback
import app.request.api.ApiResponseFalseModel
import app.request.api.ApiValidateErrorModel
import app.request.model.RequestViewModel
import app.wxapi.WxEntryActivity
import app.wxapi.WxPayHandler
import com.obrorio.android.core.app.toast.ToastUtil
import com.zaltefen.jalratec.service.api.order.interf.IOrderService
import com.zaltefen.jalratec.service.api.order.interf.request.ModifyOrderPayInfoRequestModel
import com.zaltefen.jalratec.service.api.order.interf.request.OrderBalancePayRequestModel
import com.zaltefen.jalratec.service.api.order.interf.request.OrderCouponPayAmountCalculateRequestModel
import com.zaltefen.jalratec.service.api.order.interf.request.OrderPayApplyRequestModel
import com.zaltefen.jalratec.service.api.order.interf.request.OrderPayRequestModel
import pay.channel.PayCallback
import pay.channel.PayChannel as Channel
import pay.order.PayOrder
import pay.wechat.WechatPayChannel

/**
 * Pays orders that exist: asks how much red-packet balance an order may use, records the split
 * between balance and WeChat, then pays the balance part on the server and the rest through WeChat.
 * Each outcome goes to the result listeners as a PaySuccessResult or a PayFailedResult.
 */
class PayViewModel : RequestViewModel(), ApiCallback {

    enum class PayChannel { WECHAT }

    /** The orders to pay (one, or a checkout's, as "NO1,NO2"): what goes to WeChat and what comes off the balance. */
    class PayRequest(var orderNo: String, val payFee: Money, val balanceFee: Money) {
        /** A new order from the confirm page, made on the server before it is paid. */
        var order: OrderCreateRequestModel? = null

        /**
         * Builds the create-order model from the confirm page's rows. The empty order number is
         * what tells pay to create this order before paying it. Rows are read in order: each
         * ShopGroup opens a new supplier entry, and the goods rows that follow are added to the
         * last entry opened. So the rows must start with a shop row.
         */
        constructor(
            address: AddressListItem, source: OrderSourceType, rows: List<MultiItemEntity>,
            shops: Map<String, ShopExtraInfo>, totalFee: Money, totalCount: Int, payFee: Money, balanceFee: Money
        ) : this("", payFee, balanceFee) {
            val model = OrderCreateRequestModel()
            model.deliveryAddress = OrderCreateRequestModel.ReceiverAddress().apply {
                addressId = address.id
                receiver = address.name
                cell = address.cell
                // The area is the parts joined with no separator, and a null part becomes empty:
                // "P", "C", null, "T" gives "PCT".
                area = listOf(address.provinceName, address.cityName, address.districtName, address.townName).joinToString("") { it ?: "" }
                this.address = address.address
            }
            model.orderSourceType = source.name
            model.balancePayAmount = balanceFee.toString()
            model.weChatPayAmount = payFee.toString()
            model.subtotal = totalFee.toString()
            model.totalCount = totalCount
            model.orderSupplierClients = ArrayList()
            model.shopcartIds = ArrayList()
            for (row in rows) {
                // A shop row adds only its supplier entry. A non-bulk item adds its first SKU,
                // paired with the item so the item's freight template can be used. A bulk item
                // adds nothing here. A lone SKU row has no item, so its freight template stays
                // null.
                val skus = when (row) {
                    is ShopGroup -> {
                        val shop = shops[row.shopId]
                        model.orderSupplierClients.add(OrderCreateRequestModel.OrderSupplierClient().apply {
                            supplierId = row.shopId
                            supplierName = row.shopName
                            memo = shop?.remark
                            logisticsFee = shop?.expressFee?.toString()
                            // The shop's subtotal is its SKU total plus its express fee. With no
                            // extra info for the shop, the subtotal, fee and memo are all null.
                            subtotal = shop?.let { it.totalSkuFee + it.expressFee }?.toString()
                            orderGoodsClients = ArrayList()
                        })
                        emptyList()
                    }
                    is ShopGroup.ShopCartItem -> if (row.bulk) emptyList() else row.skus.orEmpty().take(1).map { row to it }
                    is ShopCartSku -> listOf(null to row)
                    else -> emptyList()
                }
                for ((item, sku) in skus) {
                    model.orderSupplierClients.last().orderGoodsClients.add(OrderCreateRequestModel.OrderSupplierClient.OrderGoodsClient().apply {
                        goodsId = sku.itemId
                        skuId = sku.skuId
                        bulk = sku.bulk
                        logisticsTemplateId = item?.freightTemplateId
                        // Attributes are joined by "；" and each attribute's values by ", ". For
                        // example, values [red] and [L, XL] give "red；L, XL".
                        specs = sku.itemAttributes.orEmpty().joinToString("；") { a -> a.values.joinToString { it.value } }
                        goodAmount = sku.price
                        goodsCount = sku.amount
                    })
                    // A SKU with no cart id is still ordered, but it adds nothing to shopcartIds.
                    sku.shopCartId?.let { model.shopcartIds.add(it) }
                }
            }
            order = model
        }
    }

    /**
     * The registry's order service, with newOrder applied to it. Its live data holders are where
     * the answer to every step of the pay chain arrives.
     */
    private val service: IOrderService =
        (ServiceRegistry.getInstance().getService(IOrderService::class.java.name) as IOrderService).newOrder()

    /** The balance an order may use, the answer to payOrder. */
    val availableAmount: MutableLiveData<ActivityRequestTask<AvailableAmountInfo>>
        get() = service.liveData.availableAmountInfo

    /**
     * Listeners that answer true are removed after they hear a result. The others stay for later
     * payments.
     */
    private val listeners = ArrayList<(PayResult) -> Boolean>()
    private var current: PayRequest? = null
    /** The page that asked to pay: it opens the pay success page. */
    private var payer: Activity? = null
    /**
     * Removes the observer of the step that is now waiting, so a failed request can cancel that
     * step. It is null when no step waits.
     */
    private var waiting: (() -> Unit)? = null

    /** A listener that answers true is dropped after it heard the result. */
    fun addPayResultListener(listener: (PayResult) -> Boolean) {
        listeners.add(listener)
    }

    /** Asks the balance that the order may use; the answer comes to availableAmount. */
    fun payOrder(orderNo: String, skuCount: Int, totalAmount: Money) {
        val model = OrderCouponPayAmountCalculateRequestModel()
        model.orderNo = orderNo
        model.skuCount = skuCount.toString()
        model.totalAmount = totalAmount.toString()
        onStartRequest()
        service.orderCouponPayAmountCalculate(model).execute(this)
    }

    fun pay(activity: Activity, request: PayRequest, channel: PayChannel) {
        current = request
        payer = activity
        val order = request.order
        // A confirm page order that has no number yet is created first. The created numbers are
        // joined by commas into orderNo, and pay runs again, this time on the split branch. For
        // example, ["A1","A2"] becomes "A1,A2".
        if (order != null && request.orderNo.isEmpty()) {
            onStartRequest()
            service.orderCreate(order).execute(this)
            once(service.liveData.orderIdFilter) {
                request.orderNo = it.orderNos.joinToString(",")
                pay(activity, request, channel)
            }
            return
        }
        // The split between balance and WeChat is recorded on the server before any money moves,
        // and the next step waits for that answer.
        val split = ModifyOrderPayInfoRequestModel()
        split.orderNo = request.orderNo
        split.balancePayAmount = request.balanceFee.toString()
        split.weChatPayAmount = request.payFee.toString()
        onStartRequest()
        service.modifyOrderPayInfo(split).execute(this)
        once(service.liveData.availableInfo) {
            // A positive WeChat fee goes to WeChat. A zero fee means the balance covers the whole
            // order: a payFee of 0.00 leads to payByBalance.
            if (request.payFee.amount.signum() > 0) applyWechatPay(request) else payByBalance(request)
        }
    }

    /** The whole order comes off the balance. */
    private fun payByBalance(request: PayRequest) {
        val model = OrderBalancePayRequestModel()
        // The balance call takes the order numbers as one comma-joined string. The WeChat calls
        // below take them as a list instead.
        model.orderNos = request.orderNo
        service.orderBalancePay(model).execute(this)
        once(service.liveData.amountInfo) {
            publish(PaySuccessResult(request.orderNo.split(","), Money(it.totalAmount), false))
        }
    }

    /** Gets WeChat's pay parameters for the order and hands them to WeChat. */
    private fun applyWechatPay(request: PayRequest) {
        val model = OrderPayApplyRequestModel()
        model.orderNos = request.orderNo.split(",")
        service.orderPayApply(model).execute(this)
        once(service.liveData.orderGoodsList) {
            val order = PayOrder()
            order.depositUrl = it.depositUrl
            // WxEntryActivity is given a pay handler and is set to the pay type before the channel
            // starts paying.
            WxEntryActivity.register(WxEntryActivity.PAY_TYPE, WxPayHandler())
            WxEntryActivity.setType(WxEntryActivity.PAY_TYPE)
            WechatPayChannel().pay(order, object : PayCallback {
                override fun onSuccess(channel: Channel, params: String) {
                    // The channel is cleared on both outcomes before the result is handled.
                    channel.clear()
                    confirmPaid(request)
                }

                override fun onError(channel: Channel, params: String) {
                    channel.clear()
                    // A WeChat error is shown as a toast and published as a failure, with no
                    // further server call.
                    ToastUtil.show(params)
                    publish(PayFailedResult(params))
                }
            })
        }
    }

    /** WeChat answered paid: the server settles the order. */
    private fun confirmPaid(request: PayRequest) {
        val model = OrderPayRequestModel()
        model.orderNos = request.orderNo.split(",")
        service.orderPay(model).execute(this)
        once(service.liveData.totalAmountInfo) {
            publish(PaySuccessResult(request.orderNo.split(","), Money(it.totalAmount), false))
        }
    }

    /** Runs the step on the holder's next answer (not on the one it holds now), once. */
    private fun <T> once(holder: MutableLiveData<ActivityRequestTask<T>>, step: (T) -> Unit) {
        // observeForever hands an observer the holder's current value at once. That value is an
        // answer left over from an earlier call, so it is kept here and skipped by identity, and
        // only a new task runs the step.
        val stale = holder.value
        val observer = object : Observer<ActivityRequestTask<T>> {
            override fun onChanged(task: ActivityRequestTask<T>) {
                if (task === stale) return
                // The observer removes itself before the step runs, so the step fires once.
                // waiting is cleared so that a later failure does not try to cancel a step that
                // has finished.
                holder.removeObserver(this)
                waiting = null
                // The task's token goes to its callback before the step uses the data, which may
                // start the next call.
                task.callback.handle(task.token)
                step(task.data)
            }
        }
        // Only the most recent step can be cancelled, because each call to once replaces waiting.
        waiting = { holder.removeObserver(observer) }
        holder.observeForever(observer)
    }

    private fun publish(result: PayResult) {
        current = null
        // The success page opens from the paying activity before that reference is dropped.
        if (result is PaySuccessResult) payer?.startActivity(PaySuccessActivity.createIntent(result.totalAmount, result.gotoOrderListAfterPay))
        payer = null
        // Every listener is called once, over a copy of the list, so a listener that adds another
        // does not disturb the walk. The listeners that answered true are then removed.
        listeners.removeAll(ArrayList(listeners).filter { it(result) })
    }

    override fun onApiRequestFinish(stateCode: Int) {
        onFinishRequest(stateCode)
    }

    /**
     * Any failed call ends the chain: the waiting step is cancelled. A failure is published only
     * while a payment runs, so a failed payOrder calculation publishes nothing. The message is the
     * response's error.message, or empty when there is none.
     */
    override fun onApiResponseFalse(model: ApiResponseFalseModel) {
        onFailed(model.request, model.response, model.netFailed)
        waiting?.invoke()
        waiting = null
        if (current != null) publish(PayFailedResult(model.response?.optJSONObject("error")?.optString("message") ?: ""))
    }

    override fun onValidateError(model: ApiValidateErrorModel) {
    }
}
