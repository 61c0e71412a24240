/*
 * Gathers the observable result channels for order-module requests in one object. Each public
 * field is an Android MutableLiveData whose value is an ActivityRequestTask wrapping one response
 * model, so when a request sets the matching field, that field's observers see the new value.
 * Eleven fields share the PayExtensionCouponResponse type argument, so for those it is the field,
 * not the payload type, that tells which request a value came from. Fields are created eagerly per
 * instance and hold no value until something sets them.
 */
package app.order.api.holder;

import androidx.lifecycle.MutableLiveData;

import app.framework.service.ActivityRequestTask;
import app.framework.service.PayExtensionCouponResponse;
import app.order.api.model.AmountInfo;
import app.order.api.model.AvailableAmountInfo;
import app.order.api.model.FeeInfo;
import app.order.api.model.GoodsSnapshotHolder;
import app.order.api.model.ImageInfo;
import app.order.api.model.LogisticsCompanyList;
import app.order.api.model.LogisticsDetailResult;
import app.order.api.model.LogisticsDetailResult2;
import app.order.api.model.OrderDetailResult;
import app.order.api.model.OrderPayApplyResult;
import app.order.api.model.OrderIdFilter;
import app.order.api.model.OrderListResult;
import app.order.api.model.OrderReturnsLogistics;
import app.order.api.model.OrderReturnsPage;
import app.order.api.model.OrderSkuSummary;
import app.order.api.model.OrderTradeSnapshotList;
import app.order.api.model.ReturnAddressHolder;
import app.order.api.model.ReturnApplyResult;
import app.order.api.model.ReturnsApplyInfo;
import app.order.api.model.ReturnsCheckInfo;
import app.order.api.model.ReturnsNoInfo;
import app.order.api.model.TitleInfo;
import app.order.api.model.TotalAmountInfo;

/**
 * Each OrderLiveData object keeps its own channels, so a producer and its observers must reach the
 * same instance for values to arrive. The fields are public and non-final: assigning a new
 * MutableLiveData to one leaves observers already attached to the old object without further
 * updates.
 */
public class OrderLiveData {

    //运费价格
    public MutableLiveData<ActivityRequestTask<FeeInfo>> feeInfo = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<TitleInfo>> titleInfo = new MutableLiveData<>();
    /**
     * balanceInfo, promptInfo, availableInfo, stockInfo and the other PayExtensionCouponResponse
     * fields below carry the same payload type. Posting to the wrong one of them still compiles,
     * but it notifies the wrong observers.
     */
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> balanceInfo = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<LogisticsCompanyList>> logisticsCompanyList = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> promptInfo = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> availableInfo = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<AmountInfo>> amountInfo = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> stockInfo = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<AvailableAmountInfo>> availableAmountInfo = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<OrderIdFilter>> orderIdFilter = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<OrderDetailResult>> orderDetailResult = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> payInfo = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<GoodsSnapshotHolder>> goodsSnapshotHolder = new MutableLiveData<>();
    /**
     * orderListResult and orderDetailResult both deliver OrderDetail objects: a page of them in
     * orderSimpleClients here, and a single one in orderDetailClient there.
     */
    public MutableLiveData<ActivityRequestTask<OrderListResult>> orderListResult = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<LogisticsDetailResult>> logisticsDetailResult = new MutableLiveData<>();
    /**
     * TotalAmountInfo has the same single totalAmount field as the AmountInfo behind amountInfo,
     * yet the two are distinct types, so a value meant for one field cannot be posted to the
     * other.
     */
    public MutableLiveData<ActivityRequestTask<TotalAmountInfo>> totalAmountInfo = new MutableLiveData<>();
    /**
     * The type argument, not the field name, sets what observers receive: orderGoodsList delivers
     * an OrderPayApplyResult. Likewise returnsDetail, logisticsInfo, returnsInfo, orderReturns and
     * the returns-logistics fields carry the types named in their declarations.
     */
    public MutableLiveData<ActivityRequestTask<OrderPayApplyResult>> orderGoodsList = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> refundInfo = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<ReturnsNoInfo>> returnsNoInfo = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<ReturnsApplyInfo>> returnsApplyInfo = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> returnsStatus = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> returnsCheckStatus = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<ReturnsCheckInfo>> returnsCheck = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<ReturnApplyResult>> refundDetail = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> refundStatus = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<ImageInfo>> returnsDetail = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<OrderReturnsPage>> logisticsInfo = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<OrderReturnsLogistics>> logisticsTrace = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> receiptInfo = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<LogisticsDetailResult2>> returnsInfo = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<PayExtensionCouponResponse>> sellerInfo = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<OrderSkuSummary>> orderReturns = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<OrderTradeSnapshotList>> returnsLogistics = new MutableLiveData<>();
    public MutableLiveData<ActivityRequestTask<ReturnAddressHolder>> returnsLogisticsDetail = new MutableLiveData<>();
}
