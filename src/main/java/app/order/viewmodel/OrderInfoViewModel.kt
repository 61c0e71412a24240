/*
 * Backs the order info screens by sending order actions (cancel, confirm receipt, extend receipt,
 * change delivery address, freight query) through an IOrderService taken from ServiceRegistry,
 * with itself as the ApiCallback. It also formats countdown text on TextViews whose tag holds a
 * deadline in epoch milliseconds. Expired countdowns are reported through the LiveData fields
 * countDownEndList and detailCountDownEnd. The two handleData overloads walk an order's goods list
 * in order and set per-item display flags that depend on each item's neighbours. The detail
 * overload then derives each item's after-sale button text through getDrawBackStr, which must run
 * after endToSaleAfter is set.
 */
package app.order.viewmodel

import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.framework.ServiceRegistry
import app.order.model.AfterSaleStatus
import app.order.model.OrderStatus2
import app.jalratec.user.bean.AddressListResult.AddressListItem
import app.order.api.model.OrderDetail
import app.order.api.model.OrderGoodsItem
import app.request.api.ApiCallback
import app.request.api.ApiResponseFalseModel
import app.request.api.ApiValidateErrorModel
import app.request.model.RequestViewModel
import com.zaltefen.jalratec.service.api.order.interf.IOrderService
import com.zaltefen.jalratec.service.api.order.interf.request.FreightCalculateRequestModel
import com.zaltefen.jalratec.service.api.order.interf.request.ModifyOrderDeliveryAddressRequestModel
import com.zaltefen.jalratec.service.api.order.interf.request.OrderCancelRequestModel
import com.zaltefen.jalratec.service.api.order.interf.request.OrderExtendReceiveRequestModel
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReceiveRequestModel
import java.text.SimpleDateFormat
import java.util.Locale

class OrderInfoViewModel : RequestViewModel(), ApiCallback {
    override fun onValidateError(model: ApiValidateErrorModel) {

    }


    /**
     * 订单物流是空状态
     */
    var LogisticsNotExit = MutableLiveData<Boolean>()

    /**
     * Resolved once per view model by looking the service up in the registry under the interface's
     * class name, casting it and calling newOrder() on the result; every request method below
     * sends through this instance.
     */
    var service: IOrderService = (ServiceRegistry.getInstance().getService(IOrderService::class.java.name) as IOrderService).newOrder()


    /**
     * Forwards the finished state code to the base class's onFinishRequest.
     */
    override fun onApiRequestFinish(stateCode: Int) {
        this.onFinishRequest(stateCode)
    }

    /**
     * Hands the request token to callback first, then inspects the JSON body. An error named
     * ORDER_LOGISTICS_NOT_FOUND is dropped without calling onFailed, any other named error goes to
     * onFailed, and a body with no error key reaches neither. JSON lookups that throw, such as a
     * missing name field, are caught and only printed.
     */
    override fun onApiResponseFalse(model: ApiResponseFalseModel) {
        model.apply {
            callback.handle(request.token)
            try {
                if(model.response.has("error")){
                    val error = model.response.getJSONObject("error")
                    when (error.getString("name")) {
                        "ORDER_LOGISTICS_NOT_FOUND" -> {
                            return
                        }
                        else -> onFailed(request,response,netFailed)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each request method fills a fresh request model with the order id and executes it with this
     * as the callback, so false responses come back through onApiResponseFalse.
     */
    fun cancelOrderRequest(orderId: String) {
        val requestModel = OrderCancelRequestModel()
        requestModel.orderId = orderId
        service.orderCancel(requestModel).execute(this)
    }

    fun receiveOrderRequest(orderId: String) {
        val requestModel = OrderReceiveRequestModel()
        requestModel.orderId = orderId
        service.orderReceive(requestModel).execute(this)
    }

    fun delayOrderRequest(orderId: String) {
        val requestModel = OrderExtendReceiveRequestModel()
        requestModel.orderId = orderId
        service.orderExtendReceive(requestModel).execute(this)
    }

    /**
     * 时间戳
     */
    fun timeStrToLong(timeStr: String): Long {
        // Parses in the device's default time zone and returns epoch milliseconds;
        // SimpleDateFormat.parse throws ParseException when the text does not match the pattern.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        val date = simpleDateFormat.parse(timeStr)
        return date.time
    }

    /**
     * The fee string, address item and order id are passed unchanged into one request.
     */
    fun modifyOrderDeliveryAddress(logisticsFee:String, deliveryAddress: AddressListItem,orderId:String) {
        val requestModel = ModifyOrderDeliveryAddressRequestModel()
        requestModel.orderId=orderId
        requestModel.deliveryAddress=deliveryAddress
        requestModel.logisticsFee=logisticsFee
        service.modifyOrderDeliveryAddress(requestModel).execute(this)

    }

    /**
     * countDownEndListTemp gathers one true per expired view found by setCountDownText, and
     * countDownEndList receives a copy of it about a second later; detailCountDownEnd is set by
     * the detail countdown.
     */
    var countDownEndList = MutableLiveData<List<Boolean>>()
    var detailCountDownEnd = MutableLiveData<Boolean>()
    var countDownEndListTemp = arrayListOf<Boolean>()

    /**
     * 倒计时
     */
    fun updateCountDown(countDownViewList: ArrayList<TextView>) {
        // Meant to be called on each timer tick; each view is refreshed independently from its own
        // tag.
        countDownViewList.forEach {
            setCountDownText(it)
        }
    }


    /**
     * 倒计时
     */
    fun setCountDownText(textView:TextView) {
        // A view tagged -1 is left untouched; otherwise the tag must be a Long deadline in epoch
        // milliseconds, or the cast throws.
        if (textView.tag == -1) return
        val countDown= textView.tag as Long-System.currentTimeMillis()
        if (countDown > 0) {
            textView.text = longToTimeStr(countDown)
        } else {
            // Only the first expired view since the last flush schedules a post on its own view
            // 1000 ms later. Expiries found before that post runs just grow the list, so a tick
            // with three expired views publishes one list of three trues. Clearing afterwards lets
            // the next expiry schedule again.
            countDownEndListTemp.add(true)
            if(countDownEndListTemp.size ==1) {
                textView.postDelayed({
                    countDownEndList.value = countDownEndListTemp.toList()
                    countDownEndListTemp.clear()
                }, 1000)
            }
        }
    }

    /**
     * 倒计时 明细
     */
    fun setDetailCountDownText(textView:TextView, appendText:String) {
        // Here a null tag means no countdown; once the deadline passes, detailCountDownEnd is set
        // to true on every call while the view stays expired.
        if (textView.tag == null) return
        val countDown= textView.tag as Long-System.currentTimeMillis()
        if (countDown > 0) {
            textView.text = longToTimeStrDetail(countDown)+appendText
        } else {
            detailCountDownEnd.value=true
        }
    }


    /**
     * 倒计时文字格式
     */
    private fun longToTimeStr(longTime: Long): String {
        // Partial seconds are truncated, hours are not capped at 24, and only seconds are
        // zero-padded. For example, 3725000 ms gives 3725 s, hour 1, minute 2, second 5, so "付款
        // 1:2:05", and 65000 ms gives "付款 1:05".
        val times = longTime / 1000
        val hour = times / 3600
        val minute = (times - 3600 * hour) / 60
        val builder = StringBuilder("付款 ")
        val sec = (times - 3600 * hour - 60 * minute).toString()
        val secCount = if (sec.length == 1) {
            "0$sec"
        } else {
            sec
        }
        if (hour > 0) {
            builder.append(hour).append(":").append(minute).append(":").append(secCount)
        } else {
            builder.append(minute).append(":").append(secCount)
        }
        return builder.toString()
    }

    /**
     * 倒计时文字格式
     */
    private fun longToTimeStrDetail(longTime: Long): String {
        // Splits the remaining time into days, hours, minutes and seconds and drops leading zero
        // units. For example, 90061000 ms is 90061 s, which is 1 day plus 3661 s, so
        // "剩余1天1小时1分01秒". Under an hour, only minutes and seconds appear, with seconds padded to
        // two digits.
        val times = longTime / 1000
        val day = times / (3600*24)
        val hour = (times - (3600*24) * day)/ 3600
        val minute = (times - (3600*24) * day-3600 * hour) / 60
        val seconds = times - (3600*24) * day-3600 * hour - 60 * minute
        val builder = StringBuilder("剩余")
        val sec = seconds.toString()
        val secCount = if (sec.length == 1) {
            "0$sec"
        } else {
            sec
        }
        if (day>0) {
            builder.append(day).append("天").append(hour).append("小时").append(minute).append("分").append(secCount).append("秒")
        } else {
            if (hour>0) {
                builder.append(hour).append("小时").append(minute).append("分").append(secCount).append("秒")
            }else{
                builder.append(minute).append("分").append(secCount).append("秒")
            }
        }
        return builder.toString()
    }

    /**
     * 查询运费
     * @param provinceName 省
     * @param cityName 市
     * @param triples 每一项按","拼接，项之间用"|"分隔
     */
    fun queryFreightFee(provinceName:String,cityName:String?,triples:List<Triple<String,Int,String>>) {
        // The region is the province and city joined with a hyphen. Each triple becomes its three
        // values joined by commas, and triples are joined by |, so ("a",2,"x") and ("b",1,"y")
        // give "a,2,x|b,1,y".
        val requestModel = FreightCalculateRequestModel()

          requestModel.region="$provinceName-$cityName"
          requestModel.freightList= triples.joinToString(separator = "|") { triple ->
              triple.toList().joinToString(separator = ",") { it.toString() }
            }
        service.freightCalculate(requestModel).execute(this)


    }



    /**
     * 设置商品的显示标记
     * @param orderId:订单id
     * @param data:商品item

     */
    fun handleData(orderId: String,data:List<OrderGoodsItem>) {


        // A single pass in list order compares each item with its previous and next neighbour. For
        // example, for bulk, bulk, normal, showProductInfo becomes true, false, true, and only the
        // second item gets showCutLine false.
        data.let {
            val gSize =  it.size
            var upBean:OrderGoodsItem? = null
            for (i in 0 until gSize) {
                val bean =  it[i]
                bean.orderId =orderId
                /**
                 * 连续散货中只有第一个显示商品信息
                 */
                bean.showProductInfo = if(bean.bulk) {
                    if(upBean!= null) {
                        if(!upBean.bulk) {
                            true
                        }else{
                            false
                        }
                    }else{
                        true
                    }
                }else{
                    true
                }

                /**
                 * 下一个商品
                 */
                val nextBean:OrderGoodsItem? =if (it.size>i+1) {
                    it[i+1]
                }else{
                    null
                }

                /**
                 * 连续散货中的最后一个不显示分割线：
                 * 1、是散货且没有下一个
                 * 2、是散货且下一个不是散货
                 */
                    if (bean.bulk) {
                        // showCutLine is only ever cleared here, never set to true, so other items
                        // keep whatever value they already had.
                        if((nextBean!=null && !nextBean.bulk) || nextBean==null){
                            bean.showCutLine=false
                        }
                    }
                // Remembered so the next iteration can tell whether it continues a bulk run.
                upBean=bean
            }
        }

    }


    /**
     * 处理数据
     * @param orderDetailClient:订单详情

     */
    fun handleData(orderDetailClient: OrderDetail) {


        // Applies the same neighbour rules as the list overload, and also copies the order number,
        // sets the after-sale end flag and fills the button text for each goods snapshot item.
        val data = orderDetailClient.orderGoodsSnapshotSimpleClients
        val gSize = data.size
        var upBean: OrderGoodsItem? = null
        for (i in 0 until gSize) {
            val bean = data[i]
            bean.orderId =orderDetailClient.orderId
            bean.orderNo =orderDetailClient.orderNo
                    /**
                     * 连续散货中只有第一个显示商品信息
                     */
            bean.showProductInfo = if (bean.bulk) {
                if (upBean != null) {
                    if (!upBean.bulk) {
                        true
                    } else {
                        false
                    }
                } else {
                    true
                }
            } else {
                true
            }

                    /**
                     * 下一个商品
                     */
                    val nextBean: OrderGoodsItem? = if (data.size > i + 1) {
                        data[i + 1]
                    } else {
                        null
                    }

                    /**
                     * 连续散货中的最后一个不显示分割线：
                     * 1、是散货且没有下一个
                     * 2、是散货且下一个不是散货
                     */
            if (bean.bulk) {
                if ((nextBean != null && !nextBean.bulk) || nextBean == null) {
                    bean.showCutLine = false
                }
            }


            //订单已结束或交易关闭时标记售后已结束
            if (orderDetailClient.orderStatus.name == OrderStatus2.END_ACTIVIST.name) {
                bean.endToSaleAfter = true
            } else if (orderDetailClient.orderStatus.name == OrderStatus2.TRADING_CLOSE.name) {
                bean.endToSaleAfter = true
            }

            // Must follow the endToSaleAfter assignment above, because getDrawBackStr reads it;
            // endToSaleAfter is never reset to false here, so a true value already on the item
            // stays.
            bean.drawbackTvStr=getDrawBackStr(bean)

            upBean = bean
        }


    }

    /**
     * Starts from a base text chosen by payment and receipt: unpaid gives empty, paid but not
     * received gives 退款, and received gives 申请维权 unless after-sale has ended. A non-null
     * afterStatus can then override it, with statuses matched by name.
     */
    fun getDrawBackStr(bean: OrderGoodsItem) =run {
        val afterStr = if (bean.paid) {
            if (!bean.received) {//已支付未收货确认
                "退款"
            } else {
                if(bean.endToSaleAfter) {
                   ""
                }else{
                    "申请维权"
                }
            }
        } else {
            ""
        }

        //正常状态维权
        if (bean.afterStatus == null) {
            afterStr
        }  else {

            // In-progress statuses map to 退款中 and AFTER_SUCCESS maps to 退款成功. After a failed or
            // cancelled after-sale, a received item can re-apply unless after-sale has ended, and
            // an unreceived one shows 退款 even when unpaid. INIT always yields the same text as the
            // base, and any other status falls back to it.
            when (bean.afterStatus?.name) {
                AfterSaleStatus.INIT.name -> {
                    //未确认收货正常退款
                    if (bean.paid && !bean.received) {
                        "退款"
                    } else {
                        afterStr
                    }

                }AfterSaleStatus.AFTER_FAILED.name, AfterSaleStatus.CANCEL_AFTER.name -> {
                    //已收货 未收货
                    if (bean.received) {
                        if(bean.endToSaleAfter) {
                            ""
                        }else{
                            "申请维权"
                        }
                        //维权失败再次申请
                    } else {
                        "退款"
                    }

                }
                AfterSaleStatus.WAIT_AUDIT.name, AfterSaleStatus.REFUNDING.name, AfterSaleStatus.WAIT_SELLER_HANDLE.name
                    , AfterSaleStatus.WAIT_BUYER_DELIVERY.name -> {
                    "退款中"
                }
                AfterSaleStatus.AFTER_SUCCESS.name -> {//售后成功
                    "退款成功"
                }
                else -> {
                    afterStr
                }
            }

        }

    }
}
