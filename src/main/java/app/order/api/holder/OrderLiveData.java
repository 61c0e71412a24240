package app.order.api.holder;

import b.s.z;

import app.base.result.ActivityRequestTask;
import app.base.result.PayExtensionCouponResponse;
import app.order.api.model.AmountInfo;
import app.order.api.model.AvailableAmountInfo;
import app.order.api.model.FeeInfo;
import app.order.api.model.GoodsSnapshotHolder;
import app.order.api.model.ImageInfo;
import app.order.api.model.LogisticsCompanyList;
import app.order.api.model.LogisticsDetailResult;
import app.order.api.model.LogisticsDetailResult2;
import app.order.api.model.OrderDetailResult;
import app.order.api.model.OrderGoodsList;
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
 * One holder per response. Each field is built with the object, so it is non-null unless
 * reassigned; the fields are public and not final.
 */
public class OrderLiveData {

    //运费价格
    public z<ActivityRequestTask<FeeInfo>> feeInfo = new z<>();
    /**
     * Pick the field by its name, not its type. Many fields share a payload type, so posting to
     * the wrong one still compiles.
     */
    public z<ActivityRequestTask<TitleInfo>> titleInfo = new z<>();
    /**
     * balanceInfo, promptInfo, availableInfo, stockInfo, payInfo and others all carry
     * PayExtensionCouponResponse and differ only by field name.
     */
    public z<ActivityRequestTask<PayExtensionCouponResponse>> balanceInfo = new z<>();
    public z<ActivityRequestTask<LogisticsCompanyList>> logisticsCompanyList = new z<>();
    public z<ActivityRequestTask<PayExtensionCouponResponse>> promptInfo = new z<>();
    public z<ActivityRequestTask<PayExtensionCouponResponse>> availableInfo = new z<>();
    public z<ActivityRequestTask<AmountInfo>> amountInfo = new z<>();
    public z<ActivityRequestTask<PayExtensionCouponResponse>> stockInfo = new z<>();
    public z<ActivityRequestTask<AvailableAmountInfo>> availableAmountInfo = new z<>();
    public z<ActivityRequestTask<OrderIdFilter>> orderIdFilter = new z<>();
    public z<ActivityRequestTask<OrderDetailResult>> orderDetailResult = new z<>();
    public z<ActivityRequestTask<PayExtensionCouponResponse>> payInfo = new z<>();
    public z<ActivityRequestTask<GoodsSnapshotHolder>> goodsSnapshotHolder = new z<>();
    public z<ActivityRequestTask<OrderListResult>> orderListResult = new z<>();
    public z<ActivityRequestTask<LogisticsDetailResult>> logisticsDetailResult = new z<>();
    public z<ActivityRequestTask<TotalAmountInfo>> totalAmountInfo = new z<>();
    public z<ActivityRequestTask<OrderGoodsList>> orderGoodsList = new z<>();
    public z<ActivityRequestTask<PayExtensionCouponResponse>> refundInfo = new z<>();
    public z<ActivityRequestTask<ReturnsNoInfo>> returnsNoInfo = new z<>();
    public z<ActivityRequestTask<ReturnsApplyInfo>> returnsApplyInfo = new z<>();
    public z<ActivityRequestTask<PayExtensionCouponResponse>> returnsStatus = new z<>();
    public z<ActivityRequestTask<PayExtensionCouponResponse>> returnsCheckStatus = new z<>();
    public z<ActivityRequestTask<ReturnsCheckInfo>> returnsCheck = new z<>();
    public z<ActivityRequestTask<ReturnApplyResult>> refundDetail = new z<>();
    public z<ActivityRequestTask<PayExtensionCouponResponse>> refundStatus = new z<>();
    /**
     * Here the payload type does not follow the field name: returnsDetail carries ImageInfo.
     */
    public z<ActivityRequestTask<ImageInfo>> returnsDetail = new z<>();
    /**
     * logisticsInfo carries OrderReturnsPage, not a logistics model.
     */
    public z<ActivityRequestTask<OrderReturnsPage>> logisticsInfo = new z<>();
    public z<ActivityRequestTask<OrderReturnsLogistics>> logisticsTrace = new z<>();
    public z<ActivityRequestTask<PayExtensionCouponResponse>> receiptInfo = new z<>();
    /**
     * returnsInfo carries LogisticsDetailResult2.
     */
    public z<ActivityRequestTask<LogisticsDetailResult2>> returnsInfo = new z<>();
    public z<ActivityRequestTask<PayExtensionCouponResponse>> sellerInfo = new z<>();
    public z<ActivityRequestTask<OrderSkuSummary>> orderReturns = new z<>();
    /**
     * returnsLogistics carries OrderTradeSnapshotList. Observers must expect that type.
     */
    public z<ActivityRequestTask<OrderTradeSnapshotList>> returnsLogistics = new z<>();
    /**
     * returnsLogisticsDetail carries ReturnAddressHolder.
     */
    public z<ActivityRequestTask<ReturnAddressHolder>> returnsLogisticsDetail = new z<>();
}
