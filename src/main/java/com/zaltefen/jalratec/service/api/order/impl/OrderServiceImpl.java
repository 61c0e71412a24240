/*
 * Builds and sends requests for each OrderApi endpoint, then publishes each parsed reply into one
 * shared holder that callers observe. Every request method stamps its model with the class the
 * reply should be parsed into, turns on JSON requests, stores an OrderApi constant and passes the
 * model to the inherited sendRequest. Each one returns this so calls can be chained. Replies
 * arrive through handleResponse, which forwards the raw JSON to the inherited handleJsonResponse,
 * and through dispatchRequest, which switches on the same OrderApi constant to choose the holder
 * field. The requests holder is the only state, and the class named in setGsonClazz must match the
 * cast in the matching case.
 */
package com.zaltefen.jalratec.service.api.order.impl;

import android.app.Activity;

import com.alibaba.android.arouter.facade.annotation.ServiceImpl;
import com.zaltefen.jalratec.service.api.order.interf.IOrderService;
import com.zaltefen.jalratec.service.api.order.interf.request.FreightCalculateRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.FreightTemplateQueryRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.Home_tagCrateRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.LogisticsCompanyQueryRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.ModifyOrderDeliveryAddressRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.ModifyOrderPayInfoRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderBalancePayRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderCancelRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderCouponPayAmountCalculateRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderCreateRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderDetailQueryRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderExtendReceiveRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderGoodsSnapshotDetailQueryRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderListQueryByStatusRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderLogisticsQueryRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderPayApplyRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderPayRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReceiveRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsApplyConsultRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsApplyRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsBuyerDeliveryRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsCancelRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsConsultRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsDetailRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsEnabledModifyRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsImageUploadRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsListQueryRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsLogisticsInfoRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsLogisticsModifyRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsLogisticsQueryRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderReturnsModifyRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderSettleConsultRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.OrderTradeSnapshotListQueryRequestModel;
import com.zaltefen.jalratec.service.api.order.interf.request.SellerReturnAddressQueryRequestModel;

import app.framework.service.ActivityRequestTask;
import app.framework.service.ActivityServiceBase;
import app.framework.service.PayExtensionCouponResponse;
import app.http.request.RequestContainer;
import app.order.api.holder.OrderLiveData;
import app.order.api.model.AmountInfo;
import app.order.api.model.AvailableAmountInfo;
import app.order.api.model.FeeInfo;
import app.order.api.model.GoodsSnapshotHolder;
import app.order.api.model.ImageInfo;
import app.order.api.model.LogisticsCompanyList;
import app.order.api.model.LogisticsDetailResult;
import app.order.api.model.LogisticsDetailResult2;
import app.order.api.model.OrderDetailResult;
import app.order.api.model.OrderIdFilter;
import app.order.api.model.OrderListResult;
import app.order.api.model.OrderPayApplyResult;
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
import app.order.api.path.OrderApi;

import org.json.JSONObject;

@ServiceImpl
public class OrderServiceImpl extends ActivityServiceBase implements IOrderService {

    /**
     * One observable slot per endpoint. dispatchRequest writes a new ActivityRequestTask into a
     * slot for each reply, and getLiveData returns this same object rather than a copy. The field
     * is public and not final, so assigning a new holder would leave anyone who fetched the old
     * one watching slots that no longer receive replies.
     */
    public OrderLiveData requests = new OrderLiveData();

    /**
     * This hook, and the other activity, foreground and login hooks through onUserLogoutSuccess,
     * leave requests untouched. A result posted before a logout or an activity destroy stays in
     * its slot until the same endpoint replies again or other code replaces it.
     */
    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Creates a separate instance with its own, empty requests holder. Replies to calls made
     * through the returned object land in that holder, not in this one, so callers must observe
     * the returned object's getLiveData.
     */
    @Override
    public IOrderService newOrder() {
        return new OrderServiceImpl();
    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityCreate(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }

    @Override
    public void onActivityDestroy(Activity activity) {

    }

    @Override
    public void onAppInForeground() {

    }

    @Override
    public void onAppInBackground() {

    }

    @Override
    public void onUserLoginSuccess() {

    }

    @Override
    public void onUserLogoutSuccess() {

    }

    @Override
    public void getName() {

    }

    /**
     * Observers registered on this holder see every reply dispatched by this instance, because
     * each request method returns this and its reply is posted into this same holder.
     */
    @Override
    public OrderLiveData getLiveData() {
        return requests;
    }

    /**
     * Reply is parsed as FeeInfo and posted to requests.feeInfo under _FREIGHT_CALCULATE. A null
     * model throws NullPointerException at the first setter, so nothing is sent for it.
     */
    @Override
    public IOrderService freightCalculate(FreightCalculateRequestModel freightCalculateRequestModel){
        freightCalculateRequestModel.setGsonClazz(FeeInfo.class);
        freightCalculateRequestModel.setUseJsonRequest(true);
        freightCalculateRequestModel.setRequestServiceName(OrderApi._FREIGHT_CALCULATE);
        sendRequest(freightCalculateRequestModel);
        return this;
    }

    /**
     * Reply is parsed as TitleInfo and lands in requests.titleInfo. Changing the class here also
     * requires changing the TitleInfo cast in dispatchRequest, or that cast throws
     * ClassCastException.
     */
    @Override
    public IOrderService freightTemplateQuery(FreightTemplateQueryRequestModel freightTemplateQueryRequestModel){
        freightTemplateQueryRequestModel.setGsonClazz(TitleInfo.class);
        freightTemplateQueryRequestModel.setUseJsonRequest(true);
        freightTemplateQueryRequestModel.setRequestServiceName(OrderApi.FREIGHT_TEMPLATE_QUERY);
        sendRequest(freightTemplateQueryRequestModel);
        return this;
    }

    /**
     * Reply is parsed as PayExtensionCouponResponse and posted to requests.balanceInfo. Many
     * endpoints share this reply type, so observers tell this reply apart only by the field it
     * reaches.
     */
    @Override
    public IOrderService homeTagCreate(Home_tagCrateRequestModel home_tagCrateRequestModel){
        home_tagCrateRequestModel.setGsonClazz(PayExtensionCouponResponse.class);
        home_tagCrateRequestModel.setUseJsonRequest(true);
        home_tagCrateRequestModel.setRequestServiceName(OrderApi.HOME_TAG_CRATE);
        sendRequest(home_tagCrateRequestModel);
        return this;
    }

    /**
     * Reply is parsed as LogisticsCompanyList and posted to requests.logisticsCompanyList under
     * the LOGISTICS_COMPANY_QUERY case.
     */
    @Override
    public IOrderService logisticsCompanyQuery(LogisticsCompanyQueryRequestModel logisticsCompanyQueryRequestModel){
        logisticsCompanyQueryRequestModel.setGsonClazz(LogisticsCompanyList.class);
        logisticsCompanyQueryRequestModel.setUseJsonRequest(true);
        logisticsCompanyQueryRequestModel.setRequestServiceName(OrderApi.LOGISTICS_COMPANY_QUERY);
        sendRequest(logisticsCompanyQueryRequestModel);
        return this;
    }

    /**
     * Shares the PayExtensionCouponResponse reply type with several other calls. Its result
     * reaches requests.promptInfo, so an observer of another PayExtensionCouponResponse slot does
     * not see it.
     */
    @Override
    public IOrderService modifyOrderDeliveryAddress(ModifyOrderDeliveryAddressRequestModel modifyOrderDeliveryAddressRequestModel){
        modifyOrderDeliveryAddressRequestModel.setGsonClazz(PayExtensionCouponResponse.class);
        modifyOrderDeliveryAddressRequestModel.setUseJsonRequest(true);
        modifyOrderDeliveryAddressRequestModel.setRequestServiceName(OrderApi.MODIFY_ORDER_DELIVERY_ADDRESS);
        sendRequest(modifyOrderDeliveryAddressRequestModel);
        return this;
    }

    /**
     * Reply is parsed as PayExtensionCouponResponse and delivered to requests.availableInfo
     * through the MODIFY_ORDER_PAY_INFO case.
     */
    @Override
    public IOrderService modifyOrderPayInfo(ModifyOrderPayInfoRequestModel modifyOrderPayInfoRequestModel){
        modifyOrderPayInfoRequestModel.setGsonClazz(PayExtensionCouponResponse.class);
        modifyOrderPayInfoRequestModel.setUseJsonRequest(true);
        modifyOrderPayInfoRequestModel.setRequestServiceName(OrderApi.MODIFY_ORDER_PAY_INFO);
        sendRequest(modifyOrderPayInfoRequestModel);
        return this;
    }

    /**
     * Reply is parsed as AmountInfo and posted to requests.amountInfo. Because the method returns
     * this, a caller can chain a follow-up request on the same instance and watch both results in
     * one holder.
     */
    @Override
    public IOrderService orderBalancePay(OrderBalancePayRequestModel orderBalancePayRequestModel){
        orderBalancePayRequestModel.setGsonClazz(AmountInfo.class);
        orderBalancePayRequestModel.setUseJsonRequest(true);
        orderBalancePayRequestModel.setRequestServiceName(OrderApi.ORDER_BALANCE_PAY);
        sendRequest(orderBalancePayRequestModel);
        return this;
    }

    /**
     * Reply is parsed as PayExtensionCouponResponse and posted to requests.stockInfo under
     * ORDER_CANCEL.
     */
    @Override
    public IOrderService orderCancel(OrderCancelRequestModel orderCancelRequestModel){
        orderCancelRequestModel.setGsonClazz(PayExtensionCouponResponse.class);
        orderCancelRequestModel.setUseJsonRequest(true);
        orderCancelRequestModel.setRequestServiceName(OrderApi.ORDER_CANCEL);
        sendRequest(orderCancelRequestModel);
        return this;
    }

    /**
     * Reply is parsed as AvailableAmountInfo and posted to requests.availableAmountInfo. The class
     * set here and the cast in the ORDER_COUPON_PAY_AMOUNT_CALCULATE case must name the same type.
     */
    @Override
    public IOrderService orderCouponPayAmountCalculate(OrderCouponPayAmountCalculateRequestModel orderCouponPayAmountCalculateRequestModel){
        orderCouponPayAmountCalculateRequestModel.setGsonClazz(AvailableAmountInfo.class);
        orderCouponPayAmountCalculateRequestModel.setUseJsonRequest(true);
        orderCouponPayAmountCalculateRequestModel.setRequestServiceName(OrderApi.ORDER_COUPON_PAY_AMOUNT_CALCULATE);
        sendRequest(orderCouponPayAmountCalculateRequestModel);
        return this;
    }

    /**
     * Reply is parsed as OrderIdFilter and posted to requests.orderIdFilter. Observers of that
     * slot receive the created order's reply wrapped together with this service and the request
     * container.
     */
    @Override
    public IOrderService orderCreate(OrderCreateRequestModel orderCreateRequestModel){
        orderCreateRequestModel.setGsonClazz(OrderIdFilter.class);
        orderCreateRequestModel.setUseJsonRequest(true);
        orderCreateRequestModel.setRequestServiceName(OrderApi.ORDER_CREATE);
        sendRequest(orderCreateRequestModel);
        return this;
    }

    /**
     * Reply is parsed as OrderDetailResult and published in requests.orderDetailResult. A second
     * query replaces the earlier task in that slot rather than adding another.
     */
    @Override
    public IOrderService orderDetailQuery(OrderDetailQueryRequestModel orderDetailQueryRequestModel){
        orderDetailQueryRequestModel.setGsonClazz(OrderDetailResult.class);
        orderDetailQueryRequestModel.setUseJsonRequest(true);
        orderDetailQueryRequestModel.setRequestServiceName(OrderApi.ORDER_DETAIL_QUERY);
        sendRequest(orderDetailQueryRequestModel);
        return this;
    }

    /**
     * Reply is parsed as PayExtensionCouponResponse and posted to requests.payInfo under
     * ORDER_EXTEND_RECEIVE.
     */
    @Override
    public IOrderService orderExtendReceive(OrderExtendReceiveRequestModel orderExtendReceiveRequestModel){
        orderExtendReceiveRequestModel.setGsonClazz(PayExtensionCouponResponse.class);
        orderExtendReceiveRequestModel.setUseJsonRequest(true);
        orderExtendReceiveRequestModel.setRequestServiceName(OrderApi.ORDER_EXTEND_RECEIVE);
        sendRequest(orderExtendReceiveRequestModel);
        return this;
    }

    /**
     * Reply is parsed as GoodsSnapshotHolder and posted to requests.goodsSnapshotHolder.
     */
    @Override
    public IOrderService orderGoodsSnapshotDetailQuery(OrderGoodsSnapshotDetailQueryRequestModel orderGoodsSnapshotDetailQueryRequestModel){
        orderGoodsSnapshotDetailQueryRequestModel.setGsonClazz(GoodsSnapshotHolder.class);
        orderGoodsSnapshotDetailQueryRequestModel.setUseJsonRequest(true);
        orderGoodsSnapshotDetailQueryRequestModel.setRequestServiceName(OrderApi.ORDER_GOODS_SNAPSHOT_DETAIL_QUERY);
        sendRequest(orderGoodsSnapshotDetailQueryRequestModel);
        return this;
    }

    /**
     * Reply is parsed as OrderListResult and posted to requests.orderListResult. Queries for
     * different statuses share that one slot, so the last reply dispatched is the one observers
     * hold.
     */
    @Override
    public IOrderService orderListQueryByStatus(OrderListQueryByStatusRequestModel orderListQueryByStatusRequestModel){
        orderListQueryByStatusRequestModel.setGsonClazz(OrderListResult.class);
        orderListQueryByStatusRequestModel.setUseJsonRequest(true);
        orderListQueryByStatusRequestModel.setRequestServiceName(OrderApi.ORDER_LIST_QUERY_BY_STATUS);
        sendRequest(orderListQueryByStatusRequestModel);
        return this;
    }

    /**
     * Reply is parsed as LogisticsDetailResult. Its result goes to requests.logisticsDetailResult,
     * while the returns logistics query uses LogisticsDetailResult2 and a different slot.
     */
    @Override
    public IOrderService orderLogisticsQuery(OrderLogisticsQueryRequestModel orderLogisticsQueryRequestModel){
        orderLogisticsQueryRequestModel.setGsonClazz(LogisticsDetailResult.class);
        orderLogisticsQueryRequestModel.setUseJsonRequest(true);
        orderLogisticsQueryRequestModel.setRequestServiceName(OrderApi.ORDER_LOGISTICS_QUERY);
        sendRequest(orderLogisticsQueryRequestModel);
        return this;
    }

    /**
     * Reply is parsed as TotalAmountInfo and posted to requests.totalAmountInfo under ORDER_PAY.
     */
    @Override
    public IOrderService orderPay(OrderPayRequestModel orderPayRequestModel){
        orderPayRequestModel.setGsonClazz(TotalAmountInfo.class);
        orderPayRequestModel.setUseJsonRequest(true);
        orderPayRequestModel.setRequestServiceName(OrderApi.ORDER_PAY);
        sendRequest(orderPayRequestModel);
        return this;
    }

    /**
     * Reply is parsed as OrderPayApplyResult, and dispatchRequest posts it to
     * requests.orderGoodsList. Observers must watch that slot for this call's outcome.
     */
    @Override
    public IOrderService orderPayApply(OrderPayApplyRequestModel orderPayApplyRequestModel){
        orderPayApplyRequestModel.setGsonClazz(OrderPayApplyResult.class);
        orderPayApplyRequestModel.setUseJsonRequest(true);
        orderPayApplyRequestModel.setRequestServiceName(OrderApi.ORDER_PAY_APPLY);
        sendRequest(orderPayApplyRequestModel);
        return this;
    }

    /**
     * Reply is parsed as PayExtensionCouponResponse and delivered to requests.refundInfo through
     * the ORDER_RECEIVE case.
     */
    @Override
    public IOrderService orderReceive(OrderReceiveRequestModel orderReceiveRequestModel){
        orderReceiveRequestModel.setGsonClazz(PayExtensionCouponResponse.class);
        orderReceiveRequestModel.setUseJsonRequest(true);
        orderReceiveRequestModel.setRequestServiceName(OrderApi.ORDER_RECEIVE);
        sendRequest(orderReceiveRequestModel);
        return this;
    }

    /**
     * Reply is parsed as ReturnsNoInfo and posted to requests.returnsNoInfo.
     */
    @Override
    public IOrderService orderReturnsApply(OrderReturnsApplyRequestModel orderReturnsApplyRequestModel){
        orderReturnsApplyRequestModel.setGsonClazz(ReturnsNoInfo.class);
        orderReturnsApplyRequestModel.setUseJsonRequest(true);
        orderReturnsApplyRequestModel.setRequestServiceName(OrderApi.ORDER_RETURNS_APPLY);
        sendRequest(orderReturnsApplyRequestModel);
        return this;
    }

    /**
     * Reply is parsed as ReturnsApplyInfo and posted to requests.returnsApplyInfo under
     * ORDER_RETURNS_APPLY_CONSULT.
     */
    @Override
    public IOrderService orderReturnsApplyConsult(OrderReturnsApplyConsultRequestModel orderReturnsApplyConsultRequestModel){
        orderReturnsApplyConsultRequestModel.setGsonClazz(ReturnsApplyInfo.class);
        orderReturnsApplyConsultRequestModel.setUseJsonRequest(true);
        orderReturnsApplyConsultRequestModel.setRequestServiceName(OrderApi.ORDER_RETURNS_APPLY_CONSULT);
        sendRequest(orderReturnsApplyConsultRequestModel);
        return this;
    }

    /**
     * Reply is parsed as PayExtensionCouponResponse and posted to requests.returnsStatus.
     */
    @Override
    public IOrderService orderReturnsBuyerDelivery(OrderReturnsBuyerDeliveryRequestModel orderReturnsBuyerDeliveryRequestModel){
        orderReturnsBuyerDeliveryRequestModel.setGsonClazz(PayExtensionCouponResponse.class);
        orderReturnsBuyerDeliveryRequestModel.setUseJsonRequest(true);
        orderReturnsBuyerDeliveryRequestModel.setRequestServiceName(OrderApi.ORDER_RETURNS_BUYER_DELIVERY);
        sendRequest(orderReturnsBuyerDeliveryRequestModel);
        return this;
    }

    /**
     * Reply is parsed as PayExtensionCouponResponse and posted to requests.returnsCheckStatus.
     * This is a different slot from returnsCheck, which the returns consult call fills.
     */
    @Override
    public IOrderService orderReturnsCancel(OrderReturnsCancelRequestModel orderReturnsCancelRequestModel){
        orderReturnsCancelRequestModel.setGsonClazz(PayExtensionCouponResponse.class);
        orderReturnsCancelRequestModel.setUseJsonRequest(true);
        orderReturnsCancelRequestModel.setRequestServiceName(OrderApi.ORDER_RETURNS_CANCEL);
        sendRequest(orderReturnsCancelRequestModel);
        return this;
    }

    /**
     * Reply is parsed as ReturnsCheckInfo and posted to requests.returnsCheck under
     * ORDER_RETURNS_CONSULT.
     */
    @Override
    public IOrderService orderReturnsConsult(OrderReturnsConsultRequestModel orderReturnsConsultRequestModel){
        orderReturnsConsultRequestModel.setGsonClazz(ReturnsCheckInfo.class);
        orderReturnsConsultRequestModel.setUseJsonRequest(true);
        orderReturnsConsultRequestModel.setRequestServiceName(OrderApi.ORDER_RETURNS_CONSULT);
        sendRequest(orderReturnsConsultRequestModel);
        return this;
    }

    /**
     * Reply is parsed as ReturnApplyResult and posted to requests.refundDetail.
     */
    @Override
    public IOrderService orderReturnsDetail(OrderReturnsDetailRequestModel orderReturnsDetailRequestModel){
        orderReturnsDetailRequestModel.setGsonClazz(ReturnApplyResult.class);
        orderReturnsDetailRequestModel.setUseJsonRequest(true);
        orderReturnsDetailRequestModel.setRequestServiceName(OrderApi.ORDER_RETURNS_DETAIL);
        sendRequest(orderReturnsDetailRequestModel);
        return this;
    }

    /**
     * Reply is parsed as PayExtensionCouponResponse and posted to requests.refundStatus under
     * ORDER_RETURNS_ENABLED_MODIFY.
     */
    @Override
    public IOrderService orderReturnsEnabledModify(OrderReturnsEnabledModifyRequestModel orderReturnsEnabledModifyRequestModel){
        orderReturnsEnabledModifyRequestModel.setGsonClazz(PayExtensionCouponResponse.class);
        orderReturnsEnabledModifyRequestModel.setUseJsonRequest(true);
        orderReturnsEnabledModifyRequestModel.setRequestServiceName(OrderApi.ORDER_RETURNS_ENABLED_MODIFY);
        sendRequest(orderReturnsEnabledModifyRequestModel);
        return this;
    }

    /**
     * Reply is parsed as ImageInfo and posted to requests.returnsDetail. The upload content
     * travels in the model the caller fills; this method only sets the reply type, the JSON flag
     * and the endpoint.
     */
    @Override
    public IOrderService orderReturnsImageUpload(OrderReturnsImageUploadRequestModel orderReturnsImageUploadRequestModel){
        orderReturnsImageUploadRequestModel.setGsonClazz(ImageInfo.class);
        orderReturnsImageUploadRequestModel.setUseJsonRequest(true);
        orderReturnsImageUploadRequestModel.setRequestServiceName(OrderApi.ORDER_RETURNS_IMAGE_UPLOAD);
        sendRequest(orderReturnsImageUploadRequestModel);
        return this;
    }

    /**
     * Reply is parsed as OrderReturnsPage and posted to requests.logisticsInfo. Each page that
     * arrives replaces the previous one in that slot.
     */
    @Override
    public IOrderService orderReturnsListQuery(OrderReturnsListQueryRequestModel orderReturnsListQueryRequestModel){
        orderReturnsListQueryRequestModel.setGsonClazz(OrderReturnsPage.class);
        orderReturnsListQueryRequestModel.setUseJsonRequest(true);
        orderReturnsListQueryRequestModel.setRequestServiceName(OrderApi.ORDER_RETURNS_LIST_QUERY);
        sendRequest(orderReturnsListQueryRequestModel);
        return this;
    }

    /**
     * Reply is parsed as OrderReturnsLogistics and posted to requests.logisticsTrace under
     * ORDER_RETURNS_LOGISTICS_INFO.
     */
    @Override
    public IOrderService orderReturnsLogisticsInfo(OrderReturnsLogisticsInfoRequestModel orderReturnsLogisticsInfoRequestModel){
        orderReturnsLogisticsInfoRequestModel.setGsonClazz(OrderReturnsLogistics.class);
        orderReturnsLogisticsInfoRequestModel.setUseJsonRequest(true);
        orderReturnsLogisticsInfoRequestModel.setRequestServiceName(OrderApi.ORDER_RETURNS_LOGISTICS_INFO);
        sendRequest(orderReturnsLogisticsInfoRequestModel);
        return this;
    }

    /**
     * Reply is parsed as PayExtensionCouponResponse and posted to requests.receiptInfo.
     */
    @Override
    public IOrderService orderReturnsLogisticsModify(OrderReturnsLogisticsModifyRequestModel orderReturnsLogisticsModifyRequestModel){
        orderReturnsLogisticsModifyRequestModel.setGsonClazz(PayExtensionCouponResponse.class);
        orderReturnsLogisticsModifyRequestModel.setUseJsonRequest(true);
        orderReturnsLogisticsModifyRequestModel.setRequestServiceName(OrderApi.ORDER_RETURNS_LOGISTICS_MODIFY);
        sendRequest(orderReturnsLogisticsModifyRequestModel);
        return this;
    }

    /**
     * Reply is parsed as LogisticsDetailResult2 and posted to requests.returnsInfo. It must not be
     * swapped with LogisticsDetailResult, since the ORDER_RETURNS_LOGISTICS_QUERY case casts to
     * LogisticsDetailResult2.
     */
    @Override
    public IOrderService orderReturnsLogisticsQuery(OrderReturnsLogisticsQueryRequestModel orderReturnsLogisticsQueryRequestModel){
        orderReturnsLogisticsQueryRequestModel.setGsonClazz(LogisticsDetailResult2.class);
        orderReturnsLogisticsQueryRequestModel.setUseJsonRequest(true);
        orderReturnsLogisticsQueryRequestModel.setRequestServiceName(OrderApi.ORDER_RETURNS_LOGISTICS_QUERY);
        sendRequest(orderReturnsLogisticsQueryRequestModel);
        return this;
    }

    /**
     * Reply is parsed as PayExtensionCouponResponse and posted to requests.sellerInfo under
     * ORDER_RETURNS_MODIFY.
     */
    @Override
    public IOrderService orderReturnsModify(OrderReturnsModifyRequestModel orderReturnsModifyRequestModel){
        orderReturnsModifyRequestModel.setGsonClazz(PayExtensionCouponResponse.class);
        orderReturnsModifyRequestModel.setUseJsonRequest(true);
        orderReturnsModifyRequestModel.setRequestServiceName(OrderApi.ORDER_RETURNS_MODIFY);
        sendRequest(orderReturnsModifyRequestModel);
        return this;
    }

    /**
     * Reply is parsed as OrderSkuSummary and posted to requests.orderReturns.
     */
    @Override
    public IOrderService orderSettleConsult(OrderSettleConsultRequestModel orderSettleConsultRequestModel){
        orderSettleConsultRequestModel.setGsonClazz(OrderSkuSummary.class);
        orderSettleConsultRequestModel.setUseJsonRequest(true);
        orderSettleConsultRequestModel.setRequestServiceName(OrderApi.ORDER_SETTLE_CONSULT);
        sendRequest(orderSettleConsultRequestModel);
        return this;
    }

    /**
     * Reply is parsed as OrderTradeSnapshotList and posted to requests.returnsLogistics under
     * ORDER_TRADE_SNAPSHOT_LIST_QUERY.
     */
    @Override
    public IOrderService orderTradeSnapshotListQuery(OrderTradeSnapshotListQueryRequestModel orderTradeSnapshotListQueryRequestModel){
        orderTradeSnapshotListQueryRequestModel.setGsonClazz(OrderTradeSnapshotList.class);
        orderTradeSnapshotListQueryRequestModel.setUseJsonRequest(true);
        orderTradeSnapshotListQueryRequestModel.setRequestServiceName(OrderApi.ORDER_TRADE_SNAPSHOT_LIST_QUERY);
        sendRequest(orderTradeSnapshotListQueryRequestModel);
        return this;
    }

    /**
     * Reply is parsed as ReturnAddressHolder and posted to requests.returnsLogisticsDetail, the
     * slot handled by the last case of the switch.
     */
    @Override
    public IOrderService sellerReturnAddressQuery(SellerReturnAddressQueryRequestModel sellerReturnAddressQueryRequestModel){
        sellerReturnAddressQueryRequestModel.setGsonClazz(ReturnAddressHolder.class);
        sellerReturnAddressQueryRequestModel.setUseJsonRequest(true);
        sellerReturnAddressQueryRequestModel.setRequestServiceName(OrderApi.SELLER_RETURN_ADDRESS_QUERY);
        sendRequest(sellerReturnAddressQueryRequestModel);
        return this;
    }

    @Override
    public void handleResponse(RequestContainer requestContainer, Object requestK, boolean isSuccess) {
        // A reply object that is not a JSONObject makes this cast throw ClassCastException. A null
        // reply passes the cast as null and reaches handleJsonResponse unchanged.
        JSONObject response = (JSONObject) requestK;
        handleJsonResponse(requestContainer, response, isSuccess);
    }

    // Posts the parsed response to the holder field that belongs to the request's service name.
    @Override
    public void dispatchRequest(RequestContainer requestContainer, Object requestK) {
        // Casting getServiceInfo to OrderApi throws ClassCastException for any other type, and a
        // null value throws NullPointerException when the switch runs. Each case is keyed by a
        // constant that one request method above stores with setRequestServiceName.
        switch ((OrderApi) requestContainer.getServiceInfo()) {
            case _FREIGHT_CALCULATE:
                // The FeeInfo cast relies on freightCalculate having set FeeInfo as the parse
                // class. Each task pairs the parsed result with this service and the originating
                // container, and setValue replaces whatever task the slot held before.
                requests.feeInfo.setValue(new ActivityRequestTask<FeeInfo>((FeeInfo)requestK, this,requestContainer));
                break;
            case FREIGHT_TEMPLATE_QUERY:
                requests.titleInfo.setValue(new ActivityRequestTask<TitleInfo>((TitleInfo)requestK, this,requestContainer));
                break;
            case HOME_TAG_CRATE:
                // From here on, several cases cast to PayExtensionCouponResponse. Since the type
                // cannot tell those replies apart, the field written in each case is the only link
                // between an endpoint and its observers.
                requests.balanceInfo.setValue(new ActivityRequestTask<PayExtensionCouponResponse>((PayExtensionCouponResponse)requestK, this,requestContainer));
                break;
            case LOGISTICS_COMPANY_QUERY:
                requests.logisticsCompanyList.setValue(new ActivityRequestTask<LogisticsCompanyList>((LogisticsCompanyList)requestK, this,requestContainer));
                break;
            case MODIFY_ORDER_DELIVERY_ADDRESS:
                requests.promptInfo.setValue(new ActivityRequestTask<PayExtensionCouponResponse>((PayExtensionCouponResponse)requestK, this,requestContainer));
                break;
            case MODIFY_ORDER_PAY_INFO:
                requests.availableInfo.setValue(new ActivityRequestTask<PayExtensionCouponResponse>((PayExtensionCouponResponse)requestK, this,requestContainer));
                break;
            case ORDER_BALANCE_PAY:
                requests.amountInfo.setValue(new ActivityRequestTask<AmountInfo>((AmountInfo)requestK, this,requestContainer));
                break;
            case ORDER_CANCEL:
                requests.stockInfo.setValue(new ActivityRequestTask<PayExtensionCouponResponse>((PayExtensionCouponResponse)requestK, this,requestContainer));
                break;
            case ORDER_COUPON_PAY_AMOUNT_CALCULATE:
                requests.availableAmountInfo.setValue(new ActivityRequestTask<AvailableAmountInfo>((AvailableAmountInfo)requestK, this,requestContainer));
                break;
            case ORDER_CREATE:
                requests.orderIdFilter.setValue(new ActivityRequestTask<OrderIdFilter>((OrderIdFilter)requestK, this,requestContainer));
                break;
            case ORDER_DETAIL_QUERY:
                requests.orderDetailResult.setValue(new ActivityRequestTask<OrderDetailResult>((OrderDetailResult)requestK, this,requestContainer));
                break;
            case ORDER_EXTEND_RECEIVE:
                requests.payInfo.setValue(new ActivityRequestTask<PayExtensionCouponResponse>((PayExtensionCouponResponse)requestK, this,requestContainer));
                break;
            case ORDER_GOODS_SNAPSHOT_DETAIL_QUERY:
                requests.goodsSnapshotHolder.setValue(new ActivityRequestTask<GoodsSnapshotHolder>((GoodsSnapshotHolder)requestK, this,requestContainer));
                break;
            case ORDER_LIST_QUERY_BY_STATUS:
                requests.orderListResult.setValue(new ActivityRequestTask<OrderListResult>((OrderListResult)requestK, this,requestContainer));
                break;
            case ORDER_LOGISTICS_QUERY:
                requests.logisticsDetailResult.setValue(new ActivityRequestTask<LogisticsDetailResult>((LogisticsDetailResult)requestK, this,requestContainer));
                break;
            case ORDER_PAY:
                requests.totalAmountInfo.setValue(new ActivityRequestTask<TotalAmountInfo>((TotalAmountInfo)requestK, this,requestContainer));
                break;
            case ORDER_PAY_APPLY:
                // The OrderPayApplyResult cast matches the class set in orderPayApply. The task
                // goes to orderGoodsList, so renaming or moving this slot also changes what that
                // call's observers see.
                requests.orderGoodsList.setValue(new ActivityRequestTask<OrderPayApplyResult>((OrderPayApplyResult)requestK, this,requestContainer));
                break;
            case ORDER_RECEIVE:
                requests.refundInfo.setValue(new ActivityRequestTask<PayExtensionCouponResponse>((PayExtensionCouponResponse)requestK, this,requestContainer));
                break;
            case ORDER_RETURNS_APPLY:
                requests.returnsNoInfo.setValue(new ActivityRequestTask<ReturnsNoInfo>((ReturnsNoInfo)requestK, this,requestContainer));
                break;
            case ORDER_RETURNS_APPLY_CONSULT:
                requests.returnsApplyInfo.setValue(new ActivityRequestTask<ReturnsApplyInfo>((ReturnsApplyInfo)requestK, this,requestContainer));
                break;
            case ORDER_RETURNS_BUYER_DELIVERY:
                requests.returnsStatus.setValue(new ActivityRequestTask<PayExtensionCouponResponse>((PayExtensionCouponResponse)requestK, this,requestContainer));
                break;
            case ORDER_RETURNS_CANCEL:
                requests.returnsCheckStatus.setValue(new ActivityRequestTask<PayExtensionCouponResponse>((PayExtensionCouponResponse)requestK, this,requestContainer));
                break;
            case ORDER_RETURNS_CONSULT:
                requests.returnsCheck.setValue(new ActivityRequestTask<ReturnsCheckInfo>((ReturnsCheckInfo)requestK, this,requestContainer));
                break;
            case ORDER_RETURNS_DETAIL:
                requests.refundDetail.setValue(new ActivityRequestTask<ReturnApplyResult>((ReturnApplyResult)requestK, this,requestContainer));
                break;
            case ORDER_RETURNS_ENABLED_MODIFY:
                requests.refundStatus.setValue(new ActivityRequestTask<PayExtensionCouponResponse>((PayExtensionCouponResponse)requestK, this,requestContainer));
                break;
            case ORDER_RETURNS_IMAGE_UPLOAD:
                requests.returnsDetail.setValue(new ActivityRequestTask<ImageInfo>((ImageInfo)requestK, this,requestContainer));
                break;
            case ORDER_RETURNS_LIST_QUERY:
                // The OrderReturnsPage cast matches orderReturnsListQuery. Posting to
                // logisticsInfo means a list reply and a logistics-trace reply never share a slot
                // here.
                requests.logisticsInfo.setValue(new ActivityRequestTask<OrderReturnsPage>((OrderReturnsPage)requestK, this,requestContainer));
                break;
            case ORDER_RETURNS_LOGISTICS_INFO:
                requests.logisticsTrace.setValue(new ActivityRequestTask<OrderReturnsLogistics>((OrderReturnsLogistics)requestK, this,requestContainer));
                break;
            case ORDER_RETURNS_LOGISTICS_MODIFY:
                requests.receiptInfo.setValue(new ActivityRequestTask<PayExtensionCouponResponse>((PayExtensionCouponResponse)requestK, this,requestContainer));
                break;
            case ORDER_RETURNS_LOGISTICS_QUERY:
                // The LogisticsDetailResult2 cast requires orderReturnsLogisticsQuery to keep that
                // class. Parsing into LogisticsDetailResult instead would throw ClassCastException
                // at this line.
                requests.returnsInfo.setValue(new ActivityRequestTask<LogisticsDetailResult2>((LogisticsDetailResult2)requestK, this,requestContainer));
                break;
            case ORDER_RETURNS_MODIFY:
                requests.sellerInfo.setValue(new ActivityRequestTask<PayExtensionCouponResponse>((PayExtensionCouponResponse)requestK, this,requestContainer));
                break;
            case ORDER_SETTLE_CONSULT:
                requests.orderReturns.setValue(new ActivityRequestTask<OrderSkuSummary>((OrderSkuSummary)requestK, this,requestContainer));
                break;
            case ORDER_TRADE_SNAPSHOT_LIST_QUERY:
                requests.returnsLogistics.setValue(new ActivityRequestTask<OrderTradeSnapshotList>((OrderTradeSnapshotList)requestK, this,requestContainer));
                break;
            case SELLER_RETURN_ADDRESS_QUERY:
                // The ReturnAddressHolder cast matches sellerReturnAddressQuery. This is the last
                // mapped endpoint, so a new OrderApi request method also needs its own case added
                // above the default.
                requests.returnsLogisticsDetail.setValue(new ActivityRequestTask<ReturnAddressHolder>((ReturnAddressHolder)requestK, this,requestContainer));
                break;
            // An OrderApi constant with no case is ignored: no slot changes, so observers waiting
            // on that endpoint receive no update.
            default:
                break;
        }
    }
}
