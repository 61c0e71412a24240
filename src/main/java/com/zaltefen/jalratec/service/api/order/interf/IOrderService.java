/*
 * Declares the order service contract: one method per order, payment, logistics and after-sales
 * operation, each taking its own request model and returning IOrderService, so calls can be
 * chained on the returned object. The interface extends ExternalService and ICommonApi, so any
 * implementation also carries those contracts. None of the operation methods returns response
 * data; getLiveData is the one member with a different return type. Request models such as
 * FreightCalculateRequestModel are plain public-field holders that add two fixed version headers
 * in addRequestHeader.
 */
package com.zaltefen.jalratec.service.api.order.interf;

import com.obrorio.android.core.framework.ExternalService;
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

import app.framework.service.ICommonApi;
import app.order.api.holder.OrderLiveData;

public interface IOrderService extends ExternalService, ICommonApi {

    /**
     * Takes no request model, unlike the operation methods below, and returns an IOrderService on
     * which those operations can be chained.
     */
    IOrderService newOrder();

    /**
     * Its model carries the goods entries as one String, freightList, not as a list, so the caller
     * encodes the entries before setting that field.
     */
    IOrderService freightCalculate(FreightCalculateRequestModel freightCalculateRequestModel);

    IOrderService freightTemplateQuery(FreightTemplateQueryRequestModel freightTemplateQueryRequestModel);

    IOrderService homeTagCreate(Home_tagCrateRequestModel home_tagCrateRequestModel);

    IOrderService logisticsCompanyQuery(LogisticsCompanyQueryRequestModel logisticsCompanyQueryRequestModel);

    /**
     * Takes a whole AddressListResult.AddressListItem from the user module rather than an address
     * id, plus a logistics fee kept as a String, for the order named by orderId.
     */
    IOrderService modifyOrderDeliveryAddress(ModifyOrderDeliveryAddressRequestModel modifyOrderDeliveryAddressRequestModel);

    /**
     * Splits an order's payment between a balance amount and a WeChat amount, both Strings, and
     * names the order by orderNo rather than orderId.
     */
    IOrderService modifyOrderPayInfo(ModifyOrderPayInfoRequestModel modifyOrderPayInfoRequestModel);

    /**
     * Its model names the orders in one String field, orderNos, whereas orderPay and orderPayApply
     * take a List of order numbers.
     */
    IOrderService orderBalancePay(OrderBalancePayRequestModel orderBalancePayRequestModel);

    IOrderService orderCancel(OrderCancelRequestModel orderCancelRequestModel);

    IOrderService orderCouponPayAmountCalculate(OrderCouponPayAmountCalculateRequestModel orderCouponPayAmountCalculateRequestModel);

    IOrderService orderCreate(OrderCreateRequestModel orderCreateRequestModel);

    IOrderService orderDetailQuery(OrderDetailQueryRequestModel orderDetailQueryRequestModel);

    IOrderService orderExtendReceive(OrderExtendReceiveRequestModel orderExtendReceiveRequestModel);

    IOrderService orderGoodsSnapshotDetailQuery(OrderGoodsSnapshotDetailQueryRequestModel orderGoodsSnapshotDetailQueryRequestModel);

    /**
     * Pages by currentPage and pageSize, both Strings in this model, while orderReturnsListQuery
     * takes currentPage as an int and has no page size.
     */
    IOrderService orderListQueryByStatus(OrderListQueryByStatusRequestModel orderListQueryByStatusRequestModel);

    IOrderService orderLogisticsQuery(OrderLogisticsQueryRequestModel orderLogisticsQueryRequestModel);

    /**
     * Its model matches the one orderPay takes, apart from an extra appId String.
     */
    IOrderService orderPayApply(OrderPayApplyRequestModel orderPayApplyRequestModel);

    IOrderService orderPay(OrderPayRequestModel orderPayRequestModel);

    IOrderService orderReceive(OrderReceiveRequestModel orderReceiveRequestModel);

    /**
     * Picks one goods line by orderNo plus orderGoodsLinkId and adds returnsType;
     * orderReturnsApply takes those same three fields plus the application details.
     */
    IOrderService orderReturnsApplyConsult(OrderReturnsApplyConsultRequestModel orderReturnsApplyConsultRequestModel);

    IOrderService orderReturnsApply(OrderReturnsApplyRequestModel orderReturnsApplyRequestModel);

    /**
     * Keyed by the after-sales number returnsNo, not by order; the logistics company id here is a
     * long, while other ids in these models are Strings.
     */
    IOrderService orderReturnsBuyerDelivery(OrderReturnsBuyerDeliveryRequestModel orderReturnsBuyerDeliveryRequestModel);

    IOrderService orderReturnsCancel(OrderReturnsCancelRequestModel orderReturnsCancelRequestModel);

    IOrderService orderReturnsConsult(OrderReturnsConsultRequestModel orderReturnsConsultRequestModel);

    IOrderService orderReturnsDetail(OrderReturnsDetailRequestModel orderReturnsDetailRequestModel);

    IOrderService orderReturnsEnabledModify(OrderReturnsEnabledModifyRequestModel orderReturnsEnabledModifyRequestModel);

    /**
     * The image travels in one String field, imageData, so the caller turns the image bytes into
     * text first.
     */
    IOrderService orderReturnsImageUpload(OrderReturnsImageUploadRequestModel orderReturnsImageUploadRequestModel);

    IOrderService orderReturnsListQuery(OrderReturnsListQueryRequestModel orderReturnsListQueryRequestModel);

    IOrderService orderReturnsLogisticsInfo(OrderReturnsLogisticsInfoRequestModel orderReturnsLogisticsInfoRequestModel);

    IOrderService orderReturnsLogisticsModify(OrderReturnsLogisticsModifyRequestModel orderReturnsLogisticsModifyRequestModel);

    IOrderService orderReturnsLogisticsQuery(OrderReturnsLogisticsQueryRequestModel orderReturnsLogisticsQueryRequestModel);

    IOrderService orderReturnsModify(OrderReturnsModifyRequestModel orderReturnsModifyRequestModel);

    IOrderService orderSettleConsult(OrderSettleConsultRequestModel orderSettleConsultRequestModel);

    IOrderService orderTradeSnapshotListQuery(OrderTradeSnapshotListQueryRequestModel orderTradeSnapshotListQueryRequestModel);

    IOrderService sellerReturnAddressQuery(SellerReturnAddressQueryRequestModel sellerReturnAddressQueryRequestModel);

    /**
     * The only member that does not return IOrderService; the request methods above give back no
     * response objects of their own.
     */
    OrderLiveData getLiveData();

}
